/*
 * Shows the app's dialogs: bottom action sheets, a plain AlertDialog with tinted buttons, and
 * hand-built Dialogs sized from the display. Those are a phone-number chooser, a confirm box and a
 * video guide. The static helpers keep no state. The instance methods each inflate a view binding
 * into a fresh Dialog, wire its click and back-key handlers, size the window and show it. The
 * guide dialog owns an ExoPlayer that lives only as long as the dialog and is released on dismiss.
 * Errors inside button and show callbacks are logged through AppLogger under one tag rather than
 * thrown.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.RepeatModeUtil;
import com.google.android.exoplayer2.util.Util;
import in.weldalix.vitunes.R;

import app.binding.CheckBoxListBinding;
import app.binding.ConfirmDialogBinding;
import app.binding.ItemTextBinding;
import app.binding.VideoPlayerBinding;
import app.callback.ConfirmDialogListener;
import app.callback.ItemClickListener;
import app.prefs.AppSettings;
import app.prefs.ContactNumberChoiceStore;

import in.weldalix.vitunes.model.PhoneNumber;
import in.weldalix.vitunes.view.activity.MainActivity;
import in.weldalix.vitunes.view.adapter.PhoneNumberAdapter;

import java.util.ArrayList;

import sheet.ActionSheetFragment;

public class DialogUtils {

    /**
     * One log tag shared by every AppLogger call in this class.
     */
    private static final String logTag = "ec.p1";

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Builds the two-button (neutral) sheet variant, shows it under a fixed fragment tag and
     * returns it so the caller can dismiss it later.
     */
    public static ActionSheetFragment showActionBottomSheet(FragmentActivity activity, String title, String description, String btnGallery, String btnCamera, ConfirmDialogListener dialogCallback) {
        ActionSheetFragment actionBottomDialog = ActionSheetFragment.createWithNeutral( title, description, btnGallery, btnCamera, dialogCallback);
        actionBottomDialog.show(activity.getSupportFragmentManager(), "ActionBottomDialogFragment");
        return actionBottomDialog;
    }

    /**
     * Single-button variant of the sheet above, shown under the same fragment tag.
     */
    public static ActionSheetFragment showActionSheet(FragmentActivity activity, String title, String description, String btnText, ConfirmDialogListener dialogCallback) {
        ActionSheetFragment actionBottomDialog = ActionSheetFragment.createBasic(title, description,btnText, dialogCallback);
        actionBottomDialog.show(activity.getSupportFragmentManager(), "ActionBottomDialogFragment");
        return actionBottomDialog;
    }

    /**
     * titleText must be non-null because isEmpty is called on it. The other texts go straight into
     * the inflated item layout.
     */
    public static void showAlertDialog(Context context,
                                       String titleText, String statusText, String messageText,
                                       String positiveButton, String negativeButton,
                                       OnConfirmListener listener) {
        // crash safety: if context is gone, skip
        if (context == null) return;

        ItemTextBinding binding = ItemTextBinding
                .inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(binding.getRoot());

        // An empty title removes the title view with GONE, so it takes no space in the layout.
        if (titleText.isEmpty()) {
            binding.primaryText.setVisibility(View.GONE);
        } else {
            binding.primaryText.setText(titleText);
        }
        binding.statusText.setText(statusText);
        binding.secondaryText.setText(messageText);

        // Tapping outside or pressing back cancels the dialog without calling the listener; only
        // the positive button reaches onConfirm.
        builder.setCancelable(true)
                .setPositiveButton(positiveButton, (d, w) -> dismissAndConfirm(listener, d, w))
                .setNegativeButton(negativeButton, (d, w) -> dismissSafely(d, w));

        AlertDialog dialog = builder.create();
        // The dialog's buttons exist only once it is shown, so tinting is done in the show
        // listener rather than before show().
        dialog.setOnShowListener(d -> tintDialogButtons(dialog, context, d));
        dialog.show();
    }

    /**
     * The dialog is dismissed before the listener runs. Any exception from either step, including
     * a null listener, is logged instead of reaching the click dispatcher.
     */
    private static void dismissAndConfirm(OnConfirmListener listener, DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
            listener.onConfirm();
        } catch (Exception ex) {
            AppLogger.logException(logTag, ex);
        }
    }

    private static void dismissSafely(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            AppLogger.debug(logTag, "dialog error " + ex);
        }
    }

    /**
     * Both buttons receive the same colour resource; a failure to find a button or the colour is
     * only logged.
     */
    private static void tintDialogButtons(AlertDialog dialog, Context ctx, DialogInterface d) {
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ctx.getResources().getColor(2131100534));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ctx.getResources().getColor(2131100534));
        } catch (Exception ex) {
            AppLogger.logException(logTag, ex);
        }
    }


    /**
     * Portrait keeps the full display width as the base, while landscape uses two thirds of it.
     * The window later takes 6/7 of that base. For a 1080-pixel portrait width that is 1080*6/7 =
     * 925 pixels; for a 2340-pixel landscape width it is 2340*6/9 = 1560, then 1560*6/7 = 1337.
     */
    public void showPhoneNumberDialog(Context context, int viewId, String methodName, long contactId, ArrayList<PhoneNumber> phoneNumbers, ItemClickListener<PhoneNumber> listener) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display dm = windowManager.getDefaultDisplay();
        int width = dm.getWidth();
        int height = dm.getHeight();
        int dialogWidth;
        int dialogHeight;
        if (height > width) {
            dialogWidth = width * 6 / 6;
        } else {
            dialogWidth = width * 6 / 9;
            dialogHeight = height * 4 / 5;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CheckBoxListBinding binding = CheckBoxListBinding.inflate(inflater);
        dialog.setContentView(binding.getRoot());

        // This default is always replaced by the switch below, whose default branch picks the same
        // string.
        String methodTitle = context.getString(2131951723);

        int drawableId;

        // Title text and icon depend on the view that opened the dialog
        switch (viewId){
            case R.id.message:
                methodTitle = context.getString(2131952220);
                drawableId = 2131231550;
                break;

            case 2131362214:
                methodTitle = context.getString(2131951834);
                drawableId = 2131231533;
                break;

            case 2131362627:
                methodTitle = context.getString(2131952736);
                drawableId = 2131231260;
                break;

            case 2131362701:
                methodTitle = context.getString(2131952735);
                drawableId = 2131231488;
                break;

            default:
                methodTitle = context.getString(2131951723);
                drawableId = 2131231548;
        }

        // The format string receives the method title first and the caller's methodName second.
        String title = String.format(context.getString(2131951909), methodTitle, methodName);
        binding.titleText.setText(title);

        // A tap closes the dialog and forwards the number to the caller. If the checkbox is
        // ticked, it then stores that number against contactId in ContactNumberChoiceStore.
        PhoneNumberAdapter adapter = new PhoneNumberAdapter(context, drawableId, new ItemClickListener<PhoneNumber>() {
            @Override
            public void itemClicked(int pos, View view, PhoneNumber phoneNumber) {
                dialog.dismiss();
                listener.itemClicked(pos, view, phoneNumber);
                if (binding.selectCheckBox.isChecked()) {
                    ContactNumberChoiceStore cncStore = ContactNumberChoiceStore.INSTANCE;
                    cncStore.saveContactNumber(context, contactId, phoneNumber.getPhoneNumber());
                }
            }

            // Reordering rows has no effect in this chooser.
            @Override
            public void itemSwapped(int pos) {}
        });
        adapter.setPhoneNumbers(phoneNumbers);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.itemList.setLayoutManager(layoutManager);
        binding.itemList.setAdapter(adapter);

        // Back dismisses the dialog. Returning true for every key marks all key events as handled,
        // so the dialog's own default key handling never runs.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            return true;
        });
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Width is 6/7 of the orientation-based width computed above; height follows the content.
        window.setLayout(dialogWidth * 6 / 7, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Same sizing scheme as the phone chooser, but portrait starts from 6/7 of the display. A
     * 1080-pixel width becomes 925, and the window is then 925*6/7 = 792 pixels wide.
     */
    public void showConfirmDialog(Context context, OnConfirmListener listener) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display dm = windowManager.getDefaultDisplay();
        int width = dm.getWidth();
        int height = dm.getHeight();
        int dialogWidth;
        int dialogHeight;
        if (height > width) {
            dialogWidth = width * 6 / 7;
        } else {
            dialogWidth = width * 6 / 9;
            dialogHeight = height * 4 / 5;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(inflater);
        dialog.setContentView(binding.getRoot());

        // Confirm dismisses first and calls the listener only when one was given; cancel just
        // dismisses.
        binding.confirmButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });

        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            return true;
        });
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(dialogWidth * 6 / 7, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Returns the shown dialog, or null if any step of building it throws. type must be non-null,
     * since the close handlers call equalsIgnoreCase on it.
     */
    public Dialog showPlayerGuide(Context context, String type) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display dm = windowManager.getDefaultDisplay();
            int width = dm.getWidth();
            int height = dm.getHeight();
            int dialogWidth;
            int dialogHeight;
            if (height > width) {
                dialogWidth = width * 6 / 6;
            } else {
                dialogWidth = width * 6 / 9;
                dialogHeight = height * 4 / 5;
            }
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final VideoPlayerBinding binding = VideoPlayerBinding.inflate(inflater);
            dialog.setContentView(binding.getRoot());

            String url = "https://cdn.example/prod/last_stpe_guide.mp4";
            SimpleExoPlayer player;
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
            player = builder.build();
            // Releasing in the dismiss listener frees the player whichever path closes the dialog:
            // title tap, back key or a caller's dismiss on the returned Dialog.
            dialog.setOnDismissListener(d -> player.release());
            setupVideoView(context, url, player, binding.playerView);


            // Tapping the title closes the guide, pauses playback and sets the offline-song-group
            // flag to true. For type "Dialer" in any letter case, when hosted by MainActivity, it
            // also performs a back press there. The back-key handler below repeats these same
            // steps.
            binding.titleText.setOnClickListener(v -> {
                dialog.dismiss();
                binding.playerView.getPlayer().setPlayWhenReady(false);
                AppSettings appSettings = new AppSettings(context);
                appSettings.setOfflineSongGroup(true);
                if(type.equalsIgnoreCase("Dialer") && context instanceof MainActivity){
                    MainActivity mainActivity = (MainActivity) context;
                    mainActivity.onBackPressed();
                }
            });

            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        binding.playerView.getPlayer().setPlayWhenReady(false);
                        AppSettings appSettings = new AppSettings(context);
                        appSettings.setOfflineSongGroup(true);
                        if(type.equalsIgnoreCase("Dialer") && context instanceof MainActivity){
                            MainActivity mainActivity = (MainActivity) context;
                            mainActivity.onBackPressed();
                        }
                    }
                }
                return true;
            });
            final Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // This dialog wraps its content in both dimensions instead of using the computed
            // width.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The media type is chosen from the text after the last dot of the URI, dot included. ".mp4"
     * gives a progressive source, while any other ending, such as ".m3u8", is prepared as HLS. A
     * URI without any dot makes substring(-1) throw, which the catch logs and leaves the player
     * unprepared.
     */
    private void setupVideoView(Context context, String path, SimpleExoPlayer player, PlayerView playerView) {
        try {
            AppLogger.debug(logTag, "setupVideoView: "+path);
            String appName = context.getPackageName();
            String userAgent = Util.getUserAgent(context, appName);
            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
            Uri mp4VideoUri = Uri.parse(path);
            String uriString = mp4VideoUri.toString();
            int last = uriString.lastIndexOf(".");
            String ext = uriString.substring(last);
            if(ext.contains("mp4")) {
                player.prepare(new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mp4VideoUri));
            }else {
                HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(mediaDataSourceFactory);
                player.prepare(hlsMediaSourceFactory.createMediaSource(mp4VideoUri));
            }
            // Playback starts as soon as the player is ready. The controller is hidden and then
            // disabled, so the user cannot seek, and zoom resizing fills the view by cropping the
            // video.
            player.setPlayWhenReady(true);
            playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL);
            playerView.setPlayer(player);
            playerView.hideController();
            playerView.requestFocus();
            playerView.setUseController(false);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } catch (Exception e) {
            AppLogger.error(logTag, "playerViewCustom: ", e);
        }
    }
}
