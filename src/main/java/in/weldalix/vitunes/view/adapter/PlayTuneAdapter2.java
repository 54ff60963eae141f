/*
 * Lists the user's saved video tunes and lets them set, manage, remove or delete each one. Every
 * bind reloads the all-callers ringtone id from AppState and the default tune id from settings
 * into fields that the remove dialog reads later. Binding also drops rows whose local file is
 * missing. The action button goes through onManageClicked, which checks permissions and the
 * default-dialer role before it opens ContactsActivity or saves the tune for all contacts through
 * the hosting BasePermissionActivity. Removals write to DBManager and then pass the row position
 * to the ActionListener, which owns the list update.
 */
package in.weldalix.vitunes.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.videotrim.R;

import analytics2.StoryEventLogger;
import app.common.AppDialogUtils;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.callback.ActionListener;
import app.callback.ConfirmDialogListener;
import app.callback.PermissionCallback;
import app.config.DBManager;
import app.prefs.AppSettings;
import api.AppState;

import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.ContactsActivity;

import java.io.File;
import java.util.List;

public class PlayTuneAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the log tag, and also as the action name that onDeleteClicked sends to the listener.
     */
    private final static String TAG = "in.weldalix.vitunes.view.adapter.s2";
    private Context context;
    private List<VideoInfo> videoList;
    private ActionListener actionListener;
    private DBManager tuneDb;
    /**
     * Both ids are overwritten at the start of every bind. confirmRemove compares against
     * selectedVideoId, so it sees the value from the most recent bind of any row.
     */
    private String selectedVideoId = "";
    private String currentVideoId = "";
    private boolean isEnabled = false;
    private int selectionCount = 0;
    private AppSettings session;

    public PlayTuneAdapter2(Context context, List<VideoInfo> playTuneList, ActionListener listener) {
        this.context = context;
        // The list is kept by reference and shared with the caller, so rows removed during binding
        // also disappear from the caller's list.
        this.videoList = playTuneList;
        this.actionListener = listener;
        tuneDb = DBManager.getInstance(context);
        session = new AppSettings(context);
        isEnabled = session.isSubscribed();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            if (holder instanceof PlayTuneViewHolder) {
                PlayTuneViewHolder viewHolder = (PlayTuneViewHolder) holder;
                // selectedVideoId is the tune set for all callers. When it is empty, the default
                // tune id is used instead, so the default row then counts as the selected one.
                selectedVideoId = AppState.Companion.getInstance().getRingtoneId(context);
                currentVideoId = session.getDefaultTuneId();
                if (TextUtils.isEmpty(selectedVideoId)) {
                    selectedVideoId = currentVideoId;
                }
                try {
                    // Drop saved tunes whose local file no longer exists
                    if (!videoList.get(position).getVideoId().equals(currentVideoId) && !new File(videoList.get(position).localUrl).exists()) {
                        // removeTune runs before the list removal because it still needs the
                        // VideoInfo. The list removal and the full rebind are posted so they run
                        // after the current layout, and binding of this row stops here.
                        final VideoInfo missingTune = videoList.get(position);
                        removeTune(missingTune, selectedVideoId);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            videoList.remove(missingTune);
                            notifyDataSetChanged();
                        });
                        return;
                    }
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
                try {
                    viewHolder.titleText.setText(videoList.get(position).getVideoTitle());
                    // These defaults are applied before the branches because holders are recycled;
                    // each branch below then changes only what differs.
                    viewHolder.actionText.setText("Set");
                    viewHolder.actionText.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.actionLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.vi_action_button_bg));
                    viewHolder.actionLayout.setPadding(25, 20, 25, 20);
                    setTuneLabel(viewHolder.visibilityText, videoList.get(position).getVideoPublicPrivateStatus());
                    // The default tune shows its remote thumbnail with a transform, and its remove
                    // button is disabled. Other tunes show their local file and can be removed.
                    if (videoList.get(position).getVideoId().equals(currentVideoId)) {
                        AppUtils.loadImageWithTransform(context, viewHolder.thumbImage, videoList.get(position).getVideoThumbImage());
                        viewHolder.removeButton.setEnabled(false);
                    } else {
                        AppUtils.loadImage(context, viewHolder.thumbImage, videoList.get(position).getLocalUrl());
                        viewHolder.removeButton.setEnabled(true);
                    }
                    // Branch order: contacts assigned in the database win over being the
                    // all-callers tune, and both branches need hasStoragePermission. For example,
                    // a tune set for 3 contacts gets the text "Vi-Tune set for 3 Contact(s)". In
                    // every branch statusText ends up GONE, so this text is not shown by this
                    // method.
                    int selectedContacts = tuneDb.getContactCount(videoList.get(position).getVideoId());
                    if (selectedContacts > 0 && hasStoragePermission()) {
                        try {
                            viewHolder.actionLayout.setVisibility(View.VISIBLE);
                            viewHolder.actionLayout.setPadding(25, 20, 25, 20);
                            viewHolder.statusText.setVisibility(View.GONE);
                            viewHolder.statusText.setText("Vi-Tune set for " + selectedContacts + " Contact(s)");
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                        }
                    } else if (selectedVideoId.equalsIgnoreCase(videoList.get(position).getVideoId()) && hasStoragePermission()) {
                        try {
                            viewHolder.actionLayout.setVisibility(View.VISIBLE);
                            viewHolder.actionText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.actionLayout.setPadding(25, 20, 25, 20);
                            viewHolder.statusText.setVisibility(View.GONE);
                            viewHolder.statusText.setText("Vi-Tune set for All Callers");
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                        }
                    } else {
                        try {
                            viewHolder.actionLayout.setVisibility(View.VISIBLE);
                            viewHolder.actionText.setText("Set");
                            viewHolder.actionText.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.actionLayout.setPadding(25, 20, 25, 20);
                            viewHolder.statusText.setVisibility(View.GONE);
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                        }
                    }
                    // The listeners capture the position as it was at bind time and read videoList
                    // at that index when tapped.
                    viewHolder.removeButton.setOnClickListener(removeView -> confirmRemove(position, removeView));
                    viewHolder.actionLayout.setOnClickListener(actionView -> onManageClicked(viewHolder, position, actionView));
                    viewHolder.deleteButton.setOnClickListener(deleteView -> onDeleteClicked(position, deleteView));
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vi_item_play_tune2, parent, false);
        return new PlayTuneViewHolder(view);
    }

    /**
     * Status 1 shows the public label and any other value shows the private one. Both use the same
     * background.
     */
    private void setTuneLabel(TextView labelView, int status) {
        if (status == 1) {
            labelView.setText(context.getString(R.string.vi_public));
            labelView.setBackground(ContextCompat.getDrawable(context, R.drawable.vi_tune_of_day_txt_bg));
        } else {
            labelView.setText(context.getString(R.string.vi_private));
            labelView.setBackground(ContextCompat.getDrawable(context, R.drawable.vi_tune_of_day_txt_bg));
        }
    }

    /**
     * Opens ContactsActivity in manage mode ("manage_tune" true) with the tune's id, local path,
     * title and thumbnail. Apart from that flag, the extras match the contact-picker path of
     * setTuneForContacts.
     */
    private void openManageScreen(VideoInfo video, String url) {
        try {
            Intent contactsIntent = new Intent(context, ContactsActivity.class);
            contactsIntent.putExtra("manage_tune", true);
            contactsIntent.putExtra("video_id", video.getVideoId());
            contactsIntent.putExtra("video_url", url);
            contactsIntent.putExtra("video_title", video.getVideoTitle());
            contactsIntent.putExtra("video_thumbImage", video.getVideoThumbImage());
            contactsIntent.putExtra("video_category", "Uploaded");
            contactsIntent.putExtra("come_from_myplaytune", true);
            contactsIntent.putExtra("come_from_myplaytune_saved", true);
            contactsIntent.putExtra("is_for_block_user", 0);
            context.startActivity(contactsIntent);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * With isAllContacts true, the tune is saved for every contact through the host activity,
     * which requires the context to be a BasePermissionActivity, and then the rows refresh. With
     * false, the contact picker opens instead. The analytics event is logged in both cases, but an
     * exception in either step skips it.
     */
    private void setTuneForContacts(VideoInfo video, String url, boolean isAllContacts) {
        try {
            if (isAllContacts) {
                BasePermissionActivity baseActivity = (BasePermissionActivity) context;
                baseActivity.saveContactsAndNotify(video.getVideoTitle(), url, video.getVideoId(), false);
                notifyDataSetChanged();
            } else {
                Intent contactsIntent = new Intent(context, ContactsActivity.class);
                contactsIntent.putExtra("video_id", video.getVideoId());
                contactsIntent.putExtra("video_url", url);
                contactsIntent.putExtra("video_title", video.getVideoTitle());
                contactsIntent.putExtra("video_thumbImage", video.getVideoThumbImage());
                contactsIntent.putExtra("video_category", "Uploaded");
                contactsIntent.putExtra("come_from_myplaytune", true);
                contactsIntent.putExtra("come_from_myplaytune_saved", true);
                contactsIntent.putExtra("is_for_block_user", 0);
                context.startActivity(contactsIntent);
            }
            StoryEventLogger.INSTANCE.logUploadsSetVideoRingtone(context, session.getUserCode());
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * On API 23 and above, returns whether the app is the default dialer. Below that, returns the
     * overlay-permission flag saved in settings. The result gates the status branches in
     * onBindViewHolder.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppUtils.isDefaultDialer(context)) {
                return true;
            } else {
                return false;
            }
        } else {
            AppSettings session = new AppSettings(context);
            return session.getOverlayPermissionEnabled();
        }
    }

    /**
     * For the current user, deletes the tune's contact links first and then its video row with
     * status 1. If the tune was the all-callers ringtone, the default ringtone record is reset
     * with empty fields so it no longer names the deleted tune. Unlike confirmRemove, the video
     * delete here passes false as its last argument.
     */
    private void removeTune(VideoInfo video, String defaultVideoId) {
        try {
            DBManager.getInstance(context).deleteContactsByVideoAndUser(video.getVideoId(), new AppSettings(context).getUserNumber(), true);
            DBManager.getInstance(context).deleteVideoInfoByStatus(video.getVideoId(), new AppSettings(context).getUserNumber(), 1, false);
            if (defaultVideoId != null && defaultVideoId.equalsIgnoreCase(video.getVideoId())) {
                DBManager.getInstance(context).insertDefaultRingtone(new AppSettings(context).getUserNumber(), "", "", "");
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * The deletion runs only on the positive button; dismissing the dialog or pressing the
     * negative button does nothing.
     */
    private void confirmRemove(int position, View removeView) {
        AppDialogUtils.showActionDialog(context,
                context.getString(R.string.cancel_vi_tune), context.getString(R.string.delete_msg_of_myplaytune),
                context.getString(R.string.delete), context.getString(R.string.cancel),
                new ConfirmDialogListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        try {
                            // If the tune is the all-callers ringtone, the default ringtone record
                            // is cleared before its rows are deleted; otherwise only the rows are
                            // deleted. The adapter's list is not changed here. The listener gets
                            // "Delete" with the position and removes the row.
                            if (selectedVideoId.equalsIgnoreCase(videoList.get(position).getVideoId())) {
                                tuneDb.insertDefaultRingtone(new AppSettings(context).getUserNumber(), "", "", "");
                                tuneDb.deleteContactsByVideoAndUser(videoList.get(position).getVideoId(), new AppSettings(context).getUserNumber(), true);
                                tuneDb.deleteVideoInfoByStatus(videoList.get(position).getVideoId(), new AppSettings(context).getUserNumber(), 1, true);
                            } else {
                                tuneDb.deleteContactsByVideoAndUser(videoList.get(position).getVideoId(), new AppSettings(context).getUserNumber(), true);
                                tuneDb.deleteVideoInfoByStatus(videoList.get(position).getVideoId(), new AppSettings(context).getUserNumber(), 1, true);
                            }
                            try {
                                // Each follow-up has its own try, so a failing analytics call
                                // still lets the listener be told about the delete.
                                AppUtils.callWithDetails(context, "Interaction", "PlayTune_Deleted", "", videoList.get(position).getVideoTitle() + "", "", "", "SCR_MyPlayTunes", "", "Saved  PlayTune Removed", "", "", "", "", "",new AppSettings(context).getSegmentId(),String.valueOf(241));
                            } catch (Exception e) {
                                AppLogger.logException(TAG, e);
                            }
                            try {
                                actionListener.onAction("Delete", position, null, null);
                            } catch (Exception e) {
                                AppLogger.logException(TAG, e);
                            }
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws here, and the catch turns that into zero rows.
            return videoList.size();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        return 0;
    }

    /**
     * Each row's views are looked up once, when the holder is created. badgeText reuses the
     * added_txt id.
     */
    public static class PlayTuneViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        ImageView deleteButton;
        ImageView removeButton;
        TextView statusText;
        TextView titleText;
        TextView subtitleText;
        RelativeLayout actionLayout;
        TextView actionText;
        ImageView iconImage;
        TextView visibilityText;
        RelativeLayout badgeLayout;
        TextView badgeText;

        public PlayTuneViewHolder(@NonNull View view) {
            super(view);
            thumbImage = view.findViewById(R.id.thumbImage);
            deleteButton = view.findViewById(R.id.deleteButton);
            removeButton = view.findViewById(R.id.removeButton);
            statusText = view.findViewById(R.id.statusText);
            titleText = view.findViewById(R.id.titleText);
            subtitleText = view.findViewById(R.id.subtitleText);
            actionLayout = view.findViewById(R.id.actionLayout);
            actionText = view.findViewById(R.id.actionText);
            iconImage = view.findViewById(R.id.iconImage);
            visibilityText = view.findViewById(R.id.visibilityText);
            badgeLayout = view.findViewById(R.id.badgeLayout);
            badgeText = view.findViewById(R.id.added_txt);
        }
    }

    /**
     * The action text decides the flow. "Manage" opens the manage screen, and any other text, such
     * as the "Set" applied at bind, shows the overlay dialog. Both paths first need the required
     * permissions and then, on API 23 and above, the default-dialer role. If either is missing,
     * the host activity is asked for the contacts permission or the dialer role, and the action
     * stops there.
     */
    private void onManageClicked(PlayTuneViewHolder viewHolder, int position, View view) {
        try {
            String actionTxt = viewHolder.actionText.getText().toString();
            if (actionTxt.equalsIgnoreCase("Manage")) {
                if (AppUtils.hasRequiredPermissions(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (AppUtils.isDefaultDialer(context)) {
                            openManageScreen(videoList.get(position), videoList.get(position).getLocalUrl());
                            try {
                                AppUtils.callWithDetails(context, "Interaction", "", "Saved Tune", videoList.get(position).getVideoTitle() + "", "", "", "SCR_MyPlayTunes", "", "Mange Vi-Tune clicked", "", "", "", "", "",new AppSettings(context).getSegmentId(),String.valueOf(241));
                            } catch (Exception e) {
                                AppLogger.logException(TAG, e);
                            }
                        } else {
                            if (context instanceof BasePermissionActivity) {
                                ((BasePermissionActivity) context).requestDialerRole("Saved Tune");
                            }
                        }
                    } else {
                        openManageScreen(videoList.get(position), videoList.get(position).getLocalUrl());
                        try {
                            AppUtils.callWithDetails(context, "Interaction", "", "Saved Tune", videoList.get(position).getVideoTitle() + "", "", "", "SCR_MyPlayTunes", "", "Mange Vi-Tune clicked", "", "", "", "", "",new AppSettings(context).getSegmentId(),String.valueOf(241));
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                        }
                    }
                } else {
                    if (context instanceof BasePermissionActivity) {
                        ((BasePermissionActivity) context).requestContactsPermission();
                    }
                }
            } else {
                try {
                    AppUtils.callWithDetails(context, CallLogConstants.interactionEvent, "Saved Enable_Action", "Saved Tune", videoList.get(position).getVideoTitle() + "", "", "", "SCR_MyPlayTunes", "", "Saved PlayTune Enabled", "", "", "", "", "",new AppSettings(context).getSegmentId(),String.valueOf(241));
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
                // Confirm sets the tune for all contacts; cancel opens the contact picker instead.
                // Both callbacks repeat the permission and dialer checks because they run only
                // after the dialog closes.
                BasePermissionActivity.showOverlayDialog((BasePermissionActivity) context, new PermissionCallback() {
                    @Override
                    public void onCancel() {
                        if (AppUtils.hasRequiredPermissions(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (AppUtils.isDefaultDialer(context)) {
                                    setTuneForContacts(videoList.get(position), videoList.get(position).getLocalUrl(), false);
                                } else {
                                    if (context instanceof BasePermissionActivity) {
                                        ((BasePermissionActivity) context).requestDialerRole("Saved Tune");
                                    }
                                }
                            } else {
                                setTuneForContacts(videoList.get(position), videoList.get(position).getLocalUrl(), false);
                            }
                        } else {
                            if (context instanceof BasePermissionActivity) {
                                ((BasePermissionActivity) context).requestContactsPermission();
                            }
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (AppUtils.hasRequiredPermissions(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (AppUtils.isDefaultDialer(context)) {
                                    setTuneForContacts(videoList.get(position), videoList.get(position).getLocalUrl(), true);
                                } else {
                                    if (context instanceof BasePermissionActivity) {
                                        ((BasePermissionActivity) context).requestDialerRole("Saved Tune");
                                    }
                                }
                            } else {
                                setTuneForContacts(videoList.get(position), videoList.get(position).getLocalUrl(), true);
                            }
                        } else {
                            if (context instanceof BasePermissionActivity) {
                                ((BasePermissionActivity) context).requestContactsPermission();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.log(TAG, "onBindView onClick: ", e);
        }
    }

    private void onDeleteClicked(int position, View deleteView) {
        try {
            // Sends TAG as the action name together with the row's VideoInfo. What the delete does
            // is left to the listener.
            actionListener.onAction(TAG, position, videoList.get(position), null);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }
}
