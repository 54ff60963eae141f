/*
 * Binds the user's saved tunes (VideoInfo rows) into cards and routes each card's actions: delete,
 * manage, play and opening the applied-tunes screen. Each bind reads the current tune id from
 * AppState and the default tune id from AppSettings. It compares them with the row's video id to
 * pick the thumbnail source, whether delete is offered, and which ringtone branch runs. Rows
 * without a video id show an enable row instead of the card. Database changes go through
 * DBManager, and delete and play results go to the ActionListener. Permission and dialer-role
 * requests need the host Context to be a BasePermissionActivity.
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.videotrim.R;

import api.AppState;

import app.callback.ActionListener;
import app.callback.ConfirmDialogListener;
import app.callback.PermissionCallback;
import app.common.AppDialogUtils;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.config.DBManager;
import app.prefs.AppSettings;

import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.AppliedRingtoneViewAllActivity;
import in.weldalix.vitunes.view.activity.ContactsActivity;

import java.io.File;
import java.util.List;

public class MyTunesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "in.weldalix.vitunes.view.adapter.j1";
    private List<VideoInfo> videoList;
    private Context context;
    private boolean selectable;
    private ActionListener listener;
    private DBManager tuneDb;
    /**
     * Overwritten on every bind and read later by the delete dialog. It holds the id from the
     * latest bind, not from the bind of the tapped row.
     */
    private String currentTuneId = "";
    /**
     * Despite the name, holds the default tune id from AppSettings. The row whose video id matches
     * it skips the local-file check, takes its image from getVideoThumbImage, and hides delete.
     */
    private String userId = "";
    private int selectedPosition = 0;
    private AppSettings settings;
    private boolean canSetTune = false;
    /**
     * The list is held by reference, so rows removed here also disappear from the caller's list.
     */
    public MyTunesAdapter(Context context, List<VideoInfo> videoList, ActionListener listener) {
        this.context = context;
        this.videoList = videoList;
        this.listener = listener;
        tuneDb = DBManager.getInstance(context);
        settings = new AppSettings(context);
        canSetTune = settings.isSubscribed();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mytunes, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        try {
            if (viewHolder instanceof VideoViewHolder) {
                final VideoViewHolder holder = (VideoViewHolder) viewHolder;
                // When AppState reports no current tune, the default tune id is treated as the
                // current one.
                currentTuneId = AppState.Companion.getInstance().getRingtoneId(context);
                userId = settings.getDefaultTuneId();
                if (TextUtils.isEmpty(currentTuneId)) {
                    currentTuneId = userId;
                }
                // A row with no video id is a placeholder. Its card is hidden and the enable row
                // is shown instead, as in the else branch below.
                if (!TextUtils.isEmpty(videoList.get(position).getVideoId())) {
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.enableRow.setVisibility(View.GONE);
                    try {
                        // The default-tune row skips the file check because its image comes from
                        // getVideoThumbImage rather than localUrl.
                        if (!videoList.get(position).getVideoId().equals(userId)) {
                            File file = new File(videoList.get(position).localUrl);
                            // A saved tune whose local file is gone is dropped from the database
                            // during bind, and from the list once the layout pass ends. Then the
                            // whole list is redrawn and this row is not bound further.
                            if (!file.exists()) {
                                final VideoInfo missing = videoList.get(position);
                                removeTune(missing, currentTuneId);
                                // The item is removed by object, not by index, so the right entry
                                // goes even if positions have shifted before the post runs.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    videoList.remove(missing);
                                    notifyDataSetChanged();
                                });
                                // Returning here skips setting listeners for this row, so a
                                // recycled holder keeps the listeners it had before.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logError(LOG_TAG, e);
                    }

                    try {
                        // The first row is styled apart from the rest. The enable label shows, and
                        // the arrow and manage button are hidden.
                        if (position == 0) {
                            holder.enableLabel.setVisibility(View.VISIBLE);
                            holder.enableIcon.setVisibility(View.GONE);
                            holder.manageButton.setVisibility(View.GONE);
                        } else {
                            holder.enableLabel.setVisibility(View.GONE);
                            holder.enableIcon.setVisibility(View.VISIBLE);
                            holder.manageButton.setVisibility(View.VISIBLE);
                        }
                        holder.titleLabel.setText(videoList.get(position).getVideoTitle());
                        // Every bound row gets "Manage" here. That is the text onManageClick
                        // checks to choose its manage path.
                        holder.manageLabel.setText("Manage");
                        holder.manageLabel.setTextColor(context.getResources().getColor(2131100630));
                        holder.manageButton.setBackground(ContextCompat.getDrawable(context, R.drawable.manage_button_bg));
                        holder.manageButton.setPadding(25, 20, 25, 20);
                        setStatusLabel(holder.statusLabel, videoList.get(position).getVideoPublicPrivateStatus());
                        // The default-tune row loads its image from the remote thumbnail with a
                        // transform and cannot be deleted. Other rows load from the local file
                        // path and show delete.
                        if (videoList.get(position).getVideoId().equals(userId)) {
                            AppUtils.loadImageWithTransform(context, holder.thumbnail, videoList.get(position).getVideoThumbImage());
                            holder.deleteIcon.setEnabled(false);
                            holder.deleteIcon.setVisibility(View.GONE);
                        } else {
                            AppUtils.loadImage(context, holder.thumbnail, videoList.get(position).getLocalUrl());
                            holder.deleteIcon.setEnabled(true);
                            holder.deleteIcon.setVisibility(View.VISIBLE);
                        }
                        // The contact count comes from the database on every bind. It only matters
                        // when canSetRingtone also returns true.
                        int userCount = tuneDb.getContactCount(videoList.get(position).getVideoId());
                        // There are three cases: the tune is assigned to some contacts, it is the
                        // current tune for all callers, or neither. All three hide the count label
                        // and keep the position 0 rule for the manage button. The first two set
                        // label text that stays hidden, for example "set for 3 Contact(s)" when
                        // userCount is 3.
                        if (userCount > 0 && canSetRingtone()) {
                            try {
                                if (position == 0) {
                                    holder.manageButton.setVisibility(View.GONE);
                                } else {
                                    holder.manageButton.setVisibility(View.VISIBLE);
                                }

                                holder.manageButton.setPadding(25, 20, 25, 20);
                                holder.ringtoneCountLabel.setVisibility(View.GONE);
                                holder.ringtoneCountLabel.setText("Vi-Tune set for " + userCount + " Contact(s)");
                            } catch (Exception e) {
                                AppLogger.logError(LOG_TAG, e);
                            }
                        } else if (currentTuneId.equalsIgnoreCase(videoList.get(position).getVideoId()) && canSetRingtone()) {
                            try {
                                if (position == 0) {
                                    holder.manageButton.setVisibility(View.GONE);
                                } else {
                                    holder.manageButton.setVisibility(View.VISIBLE);
                                }
                                holder.manageLabel.setTextColor(context.getResources().getColor(2131100630));
                                holder.manageButton.setPadding(25, 20, 25, 20);
                                holder.ringtoneCountLabel.setVisibility(View.GONE);
                                holder.ringtoneCountLabel.setText("Vi-Tune set for All Callers");
                            } catch (Exception e) {
                                AppLogger.logError(LOG_TAG, e);
                            }
                        } else {
                            try {
                                if (position == 0) {
                                    holder.manageButton.setVisibility(View.GONE);
                                } else {
                                    holder.manageButton.setVisibility(View.VISIBLE);
                                }
                                holder.manageLabel.setText("Manage");
                                holder.manageLabel.setTextColor(context.getResources().getColor(2131100630));
                                holder.manageButton.setPadding(25, 20, 25, 20);
                                holder.ringtoneCountLabel.setVisibility(View.GONE);
                            } catch (Exception e) {
                                AppLogger.logError(LOG_TAG, e);
                            }
                        }

                        // These listeners capture the position from this bind. Delete, manage and
                        // play index videoList with that position when tapped.
                        holder.deleteIcon.setOnClickListener(view -> onDeleteClick(position,view));

                        holder.manageButton.setOnClickListener(v -> onManageClick(holder, position,v));

                        holder.playIcon.setOnClickListener(view -> onPlayClick(position,view));

                    } catch (Exception e) {
                        AppLogger.logError(LOG_TAG, e);
                    }
                } else {
                    // The enable row's icon and label both open the same applied-tunes screen.
                    holder.cardView.setVisibility(View.GONE);
                    holder.enableRow.setVisibility(View.VISIBLE);
                    holder.shareIcon.setOnClickListener(v -> openViewAllFromSaved(v));
                    holder.shareLabel.setOnClickListener(v -> openViewAllFromApplied(v));
                }
            }
        } catch (Exception e) {
            AppLogger.logError(LOG_TAG, e);
        }
    }


    /**
     * Asks for confirmation first. On yes, it removes the tune's contact assignments and its video
     * info at status 1 for the user number, logs an analytics event, and then sends "Delete" with
     * the position to the listener.
     */
    private void onDeleteClick(int position,View v) {
        AppDialogUtils.showActionDialog(context,
                context.getString(R.string.txt_confirm_message),
                context.getString(R.string.msg_delete_tune),
                context.getString(R.string.txt_yes),
                context.getString(R.string.txt_no),
                new ConfirmDialogListener() {
                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onPositiveClick() {
                        try {
                            // When the tune being deleted is the current one, the default ringtone
                            // entry is first reset to blank values. The same two deletes as the
                            // other branch then follow.
                            if (currentTuneId.equalsIgnoreCase(videoList.get(position).getVideoId())) {
                                tuneDb.insertDefaultRingtone(new AppSettings(context).getUserNumber(),"", "", "");
                                tuneDb.deleteContactsByVideoAndUser(videoList.get(position).getVideoId(), new AppSettings(context).getUserNumber(), true);
                                tuneDb.deleteVideoInfoByStatus(videoList.get(position).getVideoId(), new AppSettings(context).getUserNumber(), 1,true);
                            } else {
                                tuneDb.deleteContactsByVideoAndUser(videoList.get(position).getVideoId(), new AppSettings(context).getUserNumber(), true);
                                tuneDb.deleteVideoInfoByStatus(videoList.get(position).getVideoId(), new AppSettings(context).getUserNumber(), 1,true);
                            }

                            try {
                                // The analytics call and the listener call each have their own
                                // catch, so a failure in the first still lets the listener run.
                                AppUtils.callWithDetails(context, "Interaction", "PlayTune_Deleted", "", videoList.get(position).getVideoTitle() + "", "", "", "SCR_MyPlayTunes", "", "Saved  PlayTune Removed", "", "", "", "", "", new AppSettings(context).getSegmentId(), String.valueOf(241));
                            } catch (Exception e) {
                                AppLogger.logError(LOG_TAG, e);
                            }
                            try {
                                // The adapter does not remove the row itself here. Changing the
                                // list is left to the listener.
                                listener.onAction("Delete", position, null,null);
                            } catch (Exception e) {
                                AppLogger.logError(LOG_TAG, e);
                            }
                        } catch (Exception e) {
                            AppLogger.logError(LOG_TAG, e);
                        }
                    }

                });
    }

    /**
     * Checks gates in order: contacts permissions first, then (on API 23 and up) the
     * default-dialer role, and only then opens ContactsActivity in manage mode. If a permission or
     * the role is missing, the matching request is made on the host activity when it is a
     * BasePermissionActivity, and nothing else happens.
     */
    private void onManageClick(@NonNull VideoViewHolder holder, int position, View v){
        try {
            // Binding sets this label to "Manage". Any other text takes the path below, which logs
            // an enable event and shows the overlay dialog.
            if (holder.manageLabel.getText().toString().equalsIgnoreCase("Manage")) {
                if (AppUtils.hasRequiredPermissions(context)) {
                    // Below API 23 the dialer check is skipped entirely, and the contacts screen
                    // opens once permissions are present.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (AppUtils.isDefaultDialer(context)) {
                            openContactsForTune(videoList.get(position), videoList.get(position).getLocalUrl());
                            try {
                                AppUtils.callWithDetails(context, "Interaction", "", "Saved Tune", videoList.get(position).getVideoTitle() + "", "", "", "SCR_MyPlayTunes", "", "Mange Vi-Tune clicked", "", "", "", "", "", new AppSettings(context).getSegmentId(), String.valueOf(241));
                            } catch (Exception e) {
                                AppLogger.logError(LOG_TAG, e);
                            }
                        } else {
                            if (context instanceof BasePermissionActivity) {
                                ((BasePermissionActivity) context).requestDialerRole("Saved Tune");
                            }
                        }
                    } else {
                        openContactsForTune(videoList.get(position), videoList.get(position).getLocalUrl());
                        try {
                            AppUtils.callWithDetails(context, "Interaction", "", "Saved Tune", videoList.get(position).getVideoTitle() + "", "", "", "SCR_MyPlayTunes", "", "Mange Vi-Tune clicked", "", "", "", "", "", new AppSettings(context).getSegmentId(), String.valueOf(241));
                        } catch (Exception e) {
                            AppLogger.logError(LOG_TAG, e);
                        }
                    }
                } else {
                    if (context instanceof BasePermissionActivity) {
                        ((BasePermissionActivity) context).requestContactsPermission();
                    }
                }
            } else {
                try {
                    AppUtils.callWithDetails(context, CallLogConstants.interactionEvent, "Saved Enable_Action", "Saved Tune", videoList.get(position).getVideoTitle() + "", "", "", "SCR_MyPlayTunes", "", "Saved PlayTune Enabled", "", "", "", "", "", new AppSettings(context).getSegmentId(), String.valueOf(241));
                } catch (Exception ae) {
                    AppLogger.logError(LOG_TAG, ae);
                }
                try {
                    // Static call made through the cast, so it fails unless hosted by a BasePermissionActivity
                    ((BasePermissionActivity) context).showOverlayDialog(context, new PermissionCallback() {
                        // Both dialog outcomes repeat the same permission and dialer gates.
                        // Confirm opens ContactsActivity through setAsRingtone, while cancel saves
                        // contacts directly with isRescan true.
                        @Override
                        public void onConfirm() {
                            if (AppUtils.hasRequiredPermissions(context)) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (AppUtils.isDefaultDialer(context)) {
                                        setAsRingtone(videoList.get(position), videoList.get(position).getLocalUrl(), false);
                                    } else {
                                        if (context instanceof BasePermissionActivity) {
                                            ((BasePermissionActivity) context).requestDialerRole("Saved Tune");
                                        }
                                    }
                                } else {
                                    setAsRingtone(videoList.get(position), videoList.get(position).getLocalUrl(), false);
                                }
                            } else {
                                if (context instanceof BasePermissionActivity) {
                                    ((BasePermissionActivity) context).requestContactsPermission();
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (AppUtils.hasRequiredPermissions(context)) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (AppUtils.isDefaultDialer(context)) {
                                        setAsRingtone(videoList.get(position), videoList.get(position).getLocalUrl(), true);
                                    } else {
                                        if (context instanceof BasePermissionActivity) {
                                            ((BasePermissionActivity) context).requestDialerRole("Saved Tune");
                                        }
                                    }
                                } else {
                                    setAsRingtone(videoList.get(position), videoList.get(position).getLocalUrl(), true);
                                }
                            } else {
                                if (context instanceof BasePermissionActivity) {
                                    ((BasePermissionActivity) context).requestContactsPermission();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    AppLogger.logWarning(LOG_TAG, "onBindView onClick: ", e);
                }
            }
        } catch (Exception e) {
            AppLogger.logWarning(LOG_TAG, "onBindView onClick: ", e);
        }
    }

    /**
     * The listener receives LOG_TAG's value as the action name, together with the row's VideoInfo.
     * "Delete" is the only other action name this adapter sends.
     */
    private void onPlayClick(int position, View v) {
        try {
            listener.onAction(LOG_TAG, position, videoList.get(position),null);
        } catch (Exception e) {
            AppLogger.logError(LOG_TAG, e);
        }
    }


    /**
     * If the activity fails to start, the exception is dropped without logging. The same holds for
     * openViewAllFromApplied.
     */
    private void openViewAllFromSaved(View v) {
        try {
            Intent intent = new Intent(context, AppliedRingtoneViewAllActivity.class);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void openViewAllFromApplied(View v) {
        try {
            Intent intent = new Intent(context, AppliedRingtoneViewAllActivity.class);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * On API 23 and up, returns whether the app holds the default dialer role. Below that, returns
     * the overlay-permission flag saved in AppSettings.
     */
    private boolean canSetRingtone() {
        if (Build.VERSION.SDK_INT >= 23) {//Marshmallow
            if (AppUtils.isDefaultDialer(context)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (new AppSettings(context).getOverlayPermissionEnabled()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Status 1 shows the public label. Every other value, including 0 or unknown codes, shows
     * private. Both cases use the same background.
     */
    private void setStatusLabel(TextView statusLabel, int videoPublicPrivateStatus) {
        if (videoPublicPrivateStatus == 1) {//Public
            statusLabel.setText(context.getString(R.string.label_public));
            statusLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.vi_tune_of_day_txt_bg));
        } else {
            statusLabel.setText(context.getString(R.string.label_private));
            statusLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.vi_tune_of_day_txt_bg));
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws inside the try and is reported as zero rows.
        try {
            return videoList.size();
        } catch (Exception e) {
            AppLogger.logError(LOG_TAG, e);
        }
        return 0;
    }


    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }


    /**
     * Looks up each view of the row layout once, so every bind reuses them.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView thumbnail, playIcon, deleteIcon;
        TextView ringtoneCountLabel;
        TextView titleLabel, subtitleLabel;
        RelativeLayout manageButton;
        TextView manageLabel;
        ImageView statusIcon;
        TextView statusLabel;
        RelativeLayout playRow;
        TextView extraLabel;
        TextView enableLabel;
        ImageView enableIcon;
        RelativeLayout enableRow;
        ImageView shareIcon;
        TextView shareLabel;

        public VideoViewHolder(@NonNull View view) {
            super(view);
            cardView = view.findViewById(R.id.media_card_view);
            thumbnail = view.findViewById(R.id.image_view);
            playIcon = view.findViewById(R.id.img_video_play);
            deleteIcon = view.findViewById(R.id.img_delete);
            ringtoneCountLabel = view.findViewById(R.id.text_user_count);
            titleLabel = view.findViewById(R.id.textview_media_name);
            subtitleLabel = view.findViewById(R.id.media_name_hint_text);
            manageButton = view.findViewById(R.id.layout_manage);
            manageLabel = view.findViewById(R.id.txt_manage);
            statusIcon = view.findViewById(R.id.img_public_private);
            statusLabel = view.findViewById(R.id.text_view);
            playRow = view.findViewById(R.id.layout_play_video);
            extraLabel = view.findViewById(R.id.text_message);
            enableLabel = view.findViewById(R.id.txt_enable_tune);
            enableIcon = view.findViewById(R.id.img_arrow);
            enableRow = view.findViewById(R.id.layout_enable_tune);
            shareIcon = view.findViewById(R.id.imgShare);
            shareLabel = view.findViewById(R.id.text_share);
        }
    }

    /**
     * Opens ContactsActivity with manage_tune set, which setAsRingtone leaves out. video_category
     * is fixed to "Uploaded" and is_for_block_user to 0.
     */
    private void openContactsForTune(VideoInfo data, String path) {
        try {
            Intent intent = new Intent(context, ContactsActivity.class);
            intent.putExtra("manage_tune", true);
            intent.putExtra("video_id", data.getVideoId());
            intent.putExtra("video_url", path);
            intent.putExtra("video_title", data.getVideoTitle());
            intent.putExtra("video_thumbImage", data.getVideoThumbImage());
            intent.putExtra("video_category", "Uploaded");
            intent.putExtra("come_from_myplaytune", true);
            intent.putExtra("come_from_myplaytune_saved", true);
            intent.putExtra("is_for_block_user", 0);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.logError(LOG_TAG, e);
        }
    }

    /**
     * With isRescan false, opens ContactsActivity without the manage_tune extra. With true, saves
     * through the host activity and redraws. If the host is not a BasePermissionActivity, the cast
     * throws and the error is logged.
     */
    private void setAsRingtone(VideoInfo data, String path, boolean isRescan) {
        try {
            if (!isRescan) {
                Intent intent = new Intent(context, ContactsActivity.class);
                intent.putExtra("video_id", data.getVideoId());
                intent.putExtra("video_url", path);
                intent.putExtra("video_title", data.getVideoTitle());
                intent.putExtra("video_thumbImage", data.getVideoThumbImage());
                intent.putExtra("video_category", "Uploaded");
                intent.putExtra("come_from_myplaytune", true);
                intent.putExtra("come_from_myplaytune_saved", true);
                intent.putExtra("is_for_block_user", 0);
                context.startActivity(intent);
            } else {
                ((BasePermissionActivity) context).saveContactsAndNotify(data.getVideoTitle(), path, data.getVideoId(), false);
                // Redraws every row, and each bind re-reads the current tune id and the contact
                // counts.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.logError(LOG_TAG, e);
        }
    }

    /**
     * Called from bind for tunes whose local file is missing. The two deletes run first. After
     * that, the default ringtone is reset only when rTuneId matches the video id ignoring case,
     * and a null rTuneId skips the reset. The delete dialog runs these steps in the reverse order.
     */
    private void removeTune(VideoInfo data, String rTuneId) {
        try {
            DBManager.getInstance(context).deleteContactsByVideoAndUser(data.getVideoId(), new AppSettings(context).getUserNumber(), true);
            DBManager.getInstance(context).deleteVideoInfoByStatus(data.getVideoId(), new AppSettings(context).getUserNumber(), 1,true);
            if (rTuneId != null && rTuneId.equalsIgnoreCase(data.getVideoId())) {
                DBManager.getInstance(context).insertDefaultRingtone(new AppSettings(context).getUserNumber(),"", "", "");
            }
        } catch (Exception e) {
            AppLogger.logError(LOG_TAG, e);
        }
    }
}
