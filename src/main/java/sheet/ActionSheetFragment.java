/*
 * Bottom sheet dialog that shows a title, a message, an action label and, when one is given, a
 * neutral label; each click dismisses the sheet before reporting to a ConfirmDialogListener.
 * Instances come from the two factory methods, which store the texts and callback in fields.
 * onViewCreated later copies those texts into the inflated views and wires the clicks. The message
 * view triggers the first action, the action view the second and the neutral view the third. The
 * callback is cleared on detach, so later clicks dismiss without notifying anyone.
 */
package sheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callback.ConfirmDialogListener;

public class ActionSheetFragment extends BottomSheetDialogFragment {

    /**
     * Set only by the factories and never saved to a Bundle, so it is null after the fragment is
     * recreated from saved state and after onDetach.
     */
    private ConfirmDialogListener callback;

    private void onFirstButtonClick(View view) {
        // Dismissing first closes the sheet even when no callback is set.
        dismiss();
        if (callback != null) {
            callback.onFirstAction();
        }
    }

    private void onSecondButtonClick(View view) {
        dismiss();
        if (callback != null) {
            callback.onSecondAction();
        }
    }

    private void onThirdButtonClick(View view) {
        dismiss();
        if (callback != null) {
            callback.onThirdAction();
        }
    }

    /**
     * Empty defaults keep the neutral row hidden unless createWithNeutral supplies a non-empty
     * value.
     */
    private String titleText = "";
    private String messageText = "";
    private String neutralText = "";
    private String actionText = "";

    public static ActionSheetFragment createWithNeutral(String titleText, String messageText, String neutralText, String actionText, ConfirmDialogListener callback) {
        ActionSheetFragment sheet = new ActionSheetFragment();
        sheet.titleText = titleText;
        sheet.messageText = messageText;
        sheet.neutralText = neutralText;
        sheet.actionText = actionText;
        sheet.callback = callback;
        return sheet;
    }

    /**
     * Leaves neutralText empty, so the neutral row keeps the visibility it has in the inflated
     * layout.
     */
    public static ActionSheetFragment createBasic(String titleText, String messageText, String actionText, ConfirmDialogListener callback) {
        ActionSheetFragment sheet = new ActionSheetFragment();
        sheet.titleText = titleText;
        sheet.messageText = messageText;
        sheet.actionText = actionText;
        sheet.callback = callback;
        return sheet;
    }

    @Override
    public int getTheme() {
        return 2132017163;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558428, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callback cleared, any later click only dismisses the sheet.
        callback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(2131363594);
        TextView messageView = view.findViewById(2131363628);
        View neutralContainer = view.findViewById(2131362759);
        TextView neutralView = view.findViewById(2131363629);
        TextView actionView = view.findViewById(2131363602);

        titleView.setText(titleText);
        messageView.setText(messageText);
        actionView.setText(actionText);

        // The message view, not a separate button, fires the first action.
        messageView.setOnClickListener(this::onFirstButtonClick);
        actionView.setOnClickListener(this::onSecondButtonClick);
        neutralView.setOnClickListener(this::onThirdButtonClick);
        // A null or empty neutralText leaves the container and view at their layout visibility,
        // although the neutral click listener is still set above.
        if(!TextUtils.isEmpty(neutralText)) {
            neutralContainer.setVisibility(View.VISIBLE);
            neutralView.setText(neutralText);
            neutralView.setVisibility(View.VISIBLE);
        }
    }
}
