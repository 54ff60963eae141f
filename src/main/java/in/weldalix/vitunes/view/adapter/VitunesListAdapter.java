/*
 * Shows a user's saved tunes in a RecyclerView and turns taps on each row into ringtone actions.
 * appendTunes filters incoming content into the tunes list, and onBindViewHolder hands each row to
 * a binder that reads preferences, the AppState ringtone id and DBManager records to choose labels
 * and buttons. Each tap passes permission and default-dialer checks, then does one of three
 * things: calls back into the TuneActionListener, asks the host BasePermissionActivity for a
 * permission or role, or starts SingleTuneDownloadService. The binders and the click handlers
 * share defaultTuneId and pageData, so a row must be bound, and setPageData called, before a tap
 * can use current values.
 */
package in.weldalix.vitunes.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

import api.AppState;

import app.common.AppDialogUtils;
import app.common.AppLogger;
import app.common.CallLogConstants;
import app.config.DBManager;
import app.prefs.AppSettings;

import app.storage.CacheFileHelper;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.base.BaseActivity;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.model.apimodel.response.MyTunesResponse;
import in.weldalix.vitunes.model.dbmodel.DownloadedChannelSong;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.service.ChannelDownloadService;
import in.weldalix.vitunes.service.SingleTuneDownloadService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.MyTuneVideoPlayerActivity;
import in.weldalix.vitunes.view.activity.SavedTunesActivity;

import app.callback.ConfirmDialogListener;
import app.callback.PermissionCallback;
import app.callback.TuneActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built by view type, and all list changes are redrawn with notifyDataSetChanged. Changes
 * to the saved data are left to the TuneActionListener: updateTune, toggleChannel and
 * removeTuneAt.
 */
public class VitunesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "in.weldalix.vitunes.view.adapter.p1";
    private Context context;

    private final int layoutMode = 2;
    private AppSettings userPrefs;
    /**
     * getItemViewType returns this for every position. Because it is 1 and defaultViewType is 0,
     * onCreateViewHolder inflates item_my_tunes and a ContentViewHolder for each row.
     */
    private int itemViewType = 1;
    /**
     * The view type that selects the item_my_tunes_default layout and a DefaultTuneViewHolder in
     * onCreateViewHolder.
     */
    private int defaultViewType = 0;
    /**
     * Ringtone id read from AppState each time bindContentHolder runs. confirmRemove compares
     * against it later, so it holds whatever value the most recent bind read.
     */
    private String defaultTuneId = "";
    /**
     * Copied from AppSettings.isSubscribed once, in the constructor, so later preference changes
     * do not reach it.
     */
    private boolean hasDefaultSetting = false;
    private DBManager downloadDb;
    private int selectedPosition = 0;
    /**
     * Gives package_id and parent_package_id to the download models. Until setPageData is called
     * it is null, the lookup throws inside a try, and both ids stay 0.
     */
    private MyTunesResponse.DataBean pageData;
    private File cacheDir;
    /**
     * Backing list for every row. The constructor creates it as an ArrayList and nothing reassigns
     * it, which the raw (ArrayList) casts in the player intents depend on. getTunes returns this
     * same list, not a copy.
     */
    private List<MyTunesResponse.DataBean.ContentDataBean> tunes;
    /**
     * Receives every change to the saved state that a tap asks for; the adapter itself never
     * removes rows from tunes.
     */
    private TuneActionListener <MyTunesResponse.DataBean.ContentDataBean> actionListener ;
    /**
     * Reads the DBManager singleton, preferences, subscription flag and cache directory once. The
     * context is kept for the adapter's lifetime, and click handlers cast it to
     * BasePermissionActivity or SavedTunesActivity, so it must be an activity of those types.
     */
    public VitunesListAdapter(
            Context context,
            TuneActionListener<MyTunesResponse.DataBean.ContentDataBean> listener
    ) {
        this.context = context;
        this.actionListener = listener;
        this.downloadDb = DBManager.getInstance(context);
        this.tunes = new ArrayList<>();
        this.userPrefs = new AppSettings(context);
        this.hasDefaultSetting = userPrefs.isSubscribed();
        cacheDir = CacheFileHelper.getCacheDirectory(context);
    }
    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public List<MyTunesResponse.DataBean.ContentDataBean> getTunes() {
        return tunes;
    }

    /**
     * Views of item_my_tunes_default. container is the tappable Set/Disable button, actionText is
     * its label, and labelText is a second label that is hidden for the stock default tune name.
     */
    public static class DefaultTuneViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout badgeLayout, container;
        TextView actionText;
        TextView titleText;
        ImageView thumbImage, playIcon;
        TextView statusText;
        TextView labelText;

        public DefaultTuneViewHolder(@NonNull View itemView) {
            super(itemView);

            badgeLayout = itemView.findViewById(R.id.badge_layout);
            thumbImage  = itemView.findViewById(R.id.img_thumb);
            playIcon    = itemView.findViewById(R.id.img_play);
            titleText   = itemView.findViewById(R.id.tune_item_title);
            actionText  = itemView.findViewById(R.id.txt_set);
            container   = itemView.findViewById(R.id.title_layout);
            statusText  = itemView.findViewById(R.id.tune_item_label_set);
            labelText   = itemView.findViewById(R.id.tune_item_label_2);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        protected EmptyViewHolder() {
            super(null);
        }
    }


    /**
     * One row per entry in tunes; no extra header row is counted for the default tune.
     */
    @Override
    public int getItemCount() {
        return tunes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    /**
     * Appends only tunes that are not already in use: an item is skipped when its get_Id equals
     * the all-callers ringtone id, or when its getId has at least one contact in the database.
     */
    public void appendTunes(List<MyTunesResponse.DataBean.ContentDataBean> contentList) {

        if (contentList != null) {
            for (int i=0;i<contentList.size();i++){
                // The try isolates each item: if AppState or DBManager throws for one entry, only
                // that entry is left out and the loop goes on.
                try {
                    // Skip the tune set for all callers and tunes already set for contacts
                    if (!AppState.Companion.getInstance().getRingtoneId(context).equalsIgnoreCase(contentList.get(i).get_Id())
                            && DBManager.getInstance(context).getContactCount(contentList.get(i).getId()) <= 0) {
                        // Example: ringtone id "a1" and items a1, b2 (2 contacts) and c3 (0
                        // contacts) append only c3. Items that already exist are not checked for
                        // duplicates, so calling this twice with the same page adds its rows
                        // twice.
                        tunes.add(contentList.get(i));
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // A null list clears every row. An empty list appends nothing and keeps the rows
            // already there.
            tunes.clear();


        }
        // Runs after both branches, so every clear or append redraws all rows.
        notifyDataSetChanged();

        AppLogger.logInfo(
                TAG,
                "Page: "  + ", Size" + tunes.size()
        );
    }


    /**
     * Only a viewType equal to defaultViewType (0) gets the default layout. Any other value,
     * including itemViewType's 1, gets item_my_tunes.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == defaultViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_tunes_default, parent, false);
            return new DefaultTuneViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_tunes, parent, false);
            return new ContentViewHolder(v);
        }
    }

    /**
     * Dispatches on the holder's class. An exception thrown by a binder is logged and swallowed,
     * which leaves that recycled row only partly bound.
     */
    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position
    ) {
        try {
            if (holder instanceof DefaultTuneViewHolder) {
                bindDefaultHolder(
                        (DefaultTuneViewHolder) holder,
                        position
                );

            } else if (holder instanceof ContentViewHolder) {
                bindContentHolder(
                        (ContentViewHolder) holder,
                        position
                );

            } else if (holder instanceof EmptyViewHolder) {
                bindEmptyHolder(
                        (EmptyViewHolder) holder
                );
            }
        } catch (Exception e) {
            AppLogger.logError(
                    TAG,
                    "onBindViewHolder: ",
                    e
            );
        }
    }
    /**
     * Binds the header-like default tune row from the stored default name and thumbnail. It
     * decides between a working Set button and a Disable/Set state, depending on whether a channel
     * or an all-callers ringtone is currently active.
     */
    private void bindDefaultHolder(@NonNull DefaultTuneViewHolder holder, int position) {

        // ── Thumbnail ─────────────────────────────────────────────────────
        String defaultTuneThumb = userPrefs.getDefaultTuneThumb();
        // Both branches use CENTER_CROP. Only a non-empty stored thumbnail URL is loaded;
        // otherwise the view keeps whatever image the recycled holder already had.
        if (defaultTuneThumb.isEmpty())
        {
            holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else
        {
            holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtils.loadImage(context,holder.thumbImage, defaultTuneThumb);
        }

        // ── Title & Subtext ───────────────────────────────────────────────
        holder.titleText.setText(userPrefs.getDefaultTuneName());
        // The position is captured at bind time and passed to the player as the index of the
        // starting item.
        holder.playIcon.setOnClickListener(v -> {

            openDefaultTunePlayer(position);

        });

        // The extra label is hidden only when the stored name matches "Default Vi-Tune", ignoring
        // case.
        if (userPrefs.getDefaultTuneName().equalsIgnoreCase("Default Vi-Tune")) {
            holder.labelText.setVisibility(View.GONE);
        } else {
            holder.labelText.setVisibility(View.VISIBLE);
        }


        // A fresh AppSettings is created here and captured by the click lambda below, which reads
        // and writes the channel preferences when the tap happens, not when the row is bound.
        AppSettings appPrefs = new AppSettings(context);
        boolean channelEnabled = appPrefs.getChannelEnabled();
        String ringtoneId = AppState.Companion.getInstance().getRingtoneId(context);
        List<DownloadedChannelSong>  songList= DBManager.getInstance(context).getChannelSongs(appPrefs.getUserNumber());
        // && binds tighter than ||, so this reads (channel on with songs) or (ringtone id set).
        // Example: channel off, 0 songs and ringtone "x9" gives true. Channel on with 0 songs and
        // an empty ringtone id gives false.
        if (channelEnabled && songList.size()>0 || !ringtoneId.isEmpty()) {
            holder.container.setVisibility(View.VISIBLE);
            holder.actionText.setText("Set");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_gray_bg_border));

        holder.container.setPadding(25, 20, 25, 20);

            // Tapping Set while another tune is active switches back to the default tune.
            holder.container.setOnClickListener(v -> {
                // The channel is switched off first, by clearing its enabled flag, index and name.
                // This happens even when the permission checks below stop the rest of the tap.
                if (appPrefs.getChannelEnabled())
                {
                    appPrefs.setChannelEnabled(false);
                    appPrefs.setChannelIndex(0);
                    appPrefs.setChannelName("");


                }
                // Without the required permissions, nothing happens after the channel is cleared:
                // no request is made and no toast is shown.
                if (AppUtils.hasRequiredPermissions(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and up the app must hold the default dialer role. If it does
                        // not, the host activity is asked for the role and the ringtone is left as
                        // it is.
                        if (AppUtils.isDefaultDialer(context)) {
                            // The current ringtone is replaced only when one exists: an empty
                            // default ringtone row is inserted for the user's number, and the old
                            // id is passed to reserved.
                            if (!AppState.Companion.getInstance().getRingtoneId(context).isEmpty()) {
                                downloadDb.insertDefaultRingtone(appPrefs.getUserNumber(),"","","");
                                downloadDb.reserved(AppState.Companion.getInstance().getRingtoneId(context),appPrefs.getUserNumber());
                            }
                            AppUtils.showToast(context,
                                    "Default Vi-Tune set");
                            // Re-binding every row lets bindContentHolder read the new ringtone id
                            // and drop the "All Callers" label from the old tune.
                            notifyDataSetChanged();

                        } else {
                            if (context instanceof BaseActivity)
                                ((BasePermissionActivity) context).requestDialerRole("");
                        }
                    } else {

                        // Below API 23 the dialer-role check is skipped and the same replacement
                        // runs straight away.
                        if (!AppState.Companion.getInstance().getRingtoneId(context).isEmpty()) {
                            downloadDb.insertDefaultRingtone(appPrefs.getUserNumber(),"","","");
                            downloadDb.reserved(AppState.Companion.getInstance().getRingtoneId(context),appPrefs.getUserNumber());
                        }
                        AppUtils.showToast(context,
                                "Default Vi-Tune set");
                        notifyDataSetChanged();
                    }
                }

        });
        } else {
            // Reached when no channel with songs is active and no ringtone id is set, meaning the
            // default tune is in effect. The label reads Disable when hasStoragePermission holds,
            // otherwise Set.
            if (hasStoragePermission()) {
                holder.container.setVisibility(View.VISIBLE);
                holder.actionText.setText("Disable");
                holder.actionText.setTextColor(context.getResources().getColor(R.color.disable_color));
                holder.actionText.setTextColor(context.getResources().getColor(R.color.disable_color));


                holder.container.setPadding(25, 20, 25, 20);
            } else {
                holder.container.setVisibility(View.VISIBLE);
                holder.actionText.setText("Set");
                holder.actionText.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_gray_bg_border));

                holder.container.setPadding(25, 20, 25, 20);
            }
            // Both label states share this handler, which reads the label text to decide what a
            // tap means.
            holder.container.setOnClickListener(v -> onDefaultDisableClick(holder, v));

        }





        // The badge is always hidden on this row.
        holder.badgeLayout.setVisibility(View.GONE);
    }


    /**
     * Returns true on API 23 and up only when the app is the default dialer. Below 23 it returns
     * true only when the overlay-permission preference is on. Either way, the result decides
     * whether "set" labels and the Disable state are shown.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppUtils.isDefaultDialer(context)) return true;
        } else {
            if (userPrefs.getOverlayPermissionEnabled()) return true;
        }
        return false;
    }

    // =========================================================================
    // bindContentHolder
    // =========================================================================

    private void bindContentHolder(@NonNull ContentViewHolder holder, int position) {
        // Binds one saved tune or channel. It refreshes defaultTuneId and reads the tune's contact
        // count from the database on every bind, and some rows write channel preferences during
        // the bind.
        MyTunesResponse.DataBean.ContentDataBean tune = tunes.get(position);

        // Reset first because holders are recycled; only channel rows turn it back on further
        // down.
        holder.channelLabel.setVisibility(View.GONE);


        // ── Thumbnail ─────────────────────────────────────────────────────
        holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The stored value is shared with confirmRemove, which uses it to decide whether deleting
        // this tune also clears the all-callers ringtone.
        defaultTuneId=AppState.Companion.getInstance().getRingtoneId(context);

        // Keyed by getId, the same key appendTunes uses for its contact filter.
        int contactCount = downloadDb.getContactCount(tune.getId());
        AppLogger.logDebug(TAG, "Contact size :"+contactCount);

        // Thumbnail priority: the first thumbnail of the video entity, then the thumbnail URL,
        // then the bundled logo.
        if (tune.getEntities() != null && tune.getEntities().getVideo() != null) {
            AppUtils.loadImage(context,holder.thumbImage, tune.getEntities().getVideo().getThumb_image().get(0));
        } else if (!TextUtils.isEmpty(tune.getThumbnailURL())) {
            AppUtils.loadImage(context,holder.thumbImage, tune.getThumbnailURL());
        } else {
            holder.thumbImage.setImageResource(R.drawable.ic_vi_tune_logo);
            holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // ── Title & Subtext ───────────────────────────────────────────────
        holder.titleText.setText(tune.getContent_title());
        holder.actionText.setText("Set");

        // Channel rows hide the Set button and the contacts line, and show only the channel label.
        if (tune.getIsChannel()==1) {
            holder.actionLayout.setVisibility(View.GONE);
            holder.contactsText.setVisibility(View.GONE);
            holder.channelLabel.setVisibility(View.VISIBLE);
            boolean channelEnabled = userPrefs.getChannelEnabled();
            List<DownloadedChannelSong>  songList= DBManager.getInstance(context).getChannelSongs(userPrefs.getUserNumber());
            // If the channel has no downloaded songs or is switched off, binding clears the stored
            // channel state, so just showing this row can write preferences.
            if (songList.size()>0 && channelEnabled){
                hasStoragePermission();
            }else {
                userPrefs.setChannelEnabled(false);
                userPrefs.setChannelIndex(0);
                userPrefs.setChannelName("");
                if (!TextUtils.isEmpty(userPrefs.getDownloadingChannelName())){
                    if (userPrefs.getDownloadingChannelName().equalsIgnoreCase(tune.getContent_title())){

                    }
                }}
        }else {
            holder.channelLabel.setVisibility(View.GONE);

            holder.playIcon.setImageResource(R.drawable.ic_play);
                // Contacts take priority over all callers. A tune with 3 contacts shows "Vi-Tune
                // set for 3 Contact(s)" even if it is also the ringtone. Both labelled states need
                // hasStoragePermission; without it the row falls through to the plain Set button.
                if (contactCount>0&& hasStoragePermission()){
                try {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.actionLayout.setPadding(25, 20, 25, 20);
                    holder.contactsText.setVisibility(View.VISIBLE);
                    holder.contactsText.setText("Vi-Tune set for " + contactCount + " Contact(s)");
                }catch (Exception e){
                    AppLogger.logError(TAG, "onBindViewHolder: Vi-Tunes for Contacts ",e);
                }
            } else if (defaultTuneId.equalsIgnoreCase(tune.getId()) && hasStoragePermission()){
                    try {
                        holder.actionLayout.setVisibility(View.VISIBLE);
                        holder.actionLayout.setPadding(25, 20, 25, 20);
                        holder.contactsText.setVisibility(View.VISIBLE);
                        holder.contactsText.setText("Vi-Tune set for All Callers");
                    } catch (Exception e) {
                        AppLogger.logError(TAG, "onBindViewHolder: Vi-Tunes for All caller",e);

                    }

            }else
        {

                    // Tune not in use: the contacts line is hidden and a black Set button is shown
                    // on the gray rounded background.
                    holder.contactsText.setVisibility(View.GONE);

                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.actionText.setText("Set");
                    holder.actionText.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    holder.actionLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded_gray_bg_border));
                    holder.actionLayout.setPadding(25, 20, 25, 20);
            }

        }


        // Attached to every row, including channel rows whose action layout is hidden. The holder
        // and tune are captured so the handler reads the label text at tap time.
        holder.actionLayout.setOnClickListener(v -> onSetOrManageClick(holder, tune,v));

        // ── Play → MyTuneVideoPlayerActivity ─────────────────────────────
        holder.playIcon.setOnClickListener(v -> onPlayClick(tune, position, v));

        // ── Delete → show confirm dialog → clear DB + remove from list ────
        holder.removeIcon.setOnClickListener(
                v -> onRemoveClick(
                        tune,
                        position,
                        holder,
                        v
                )
        );
    }

    /**
     * Handles the row button. "Manage" goes straight to the listener. Any other label logs an
     * analytics event and then splits: an already-downloaded tune gets an overlay dialog that
     * chooses between setting it for individuals or for all callers, and any other tune is
     * downloaded.
     */
    private void onSetOrManageClick(
            @NonNull ContentViewHolder holder,
            MyTunesResponse.DataBean.ContentDataBean tune,
            View v
    ) {

        try {


            // The check ignores case and depends only on the label text, not on any stored state.
            if (holder.actionText.getText().toString().equalsIgnoreCase("Manage")) {
                actionListener
                        .updateTune(
                                tune,
                                false,
                                "manage"
                        );
                // Returning here skips the analytics event and every permission check.
                return;
            } else {

// ── Vi-Tune Set path ──────────────────────────

                try {
                    // The language category comes from the metadata content language if there is
                    // one, otherwise from the tune's language. The literal default survives only
                    // when both are null.
                    String itemCategory = "Language-";
                    if (tune.getMetadata() != null && tune.getMetadata().getContent_language() != null)
                        itemCategory = tune.getMetadata().getContent_language();
                    else if (tune.getLanguage() != null)
                        itemCategory = tune.getLanguage();

                    // Analytics failures are caught and logged at debug level, so they never stop
                    // the set flow below.
                    AppUtils.callWithDetails(
                            context,
                            CallLogConstants.interactionEvent,
                            "Downloaded Enable_Action",
                            tune.getPortletTitle(),
                            tune.getContent_title(),
                            tune.getId(),
                            String.valueOf(tune.getStoreId()),
                            "SCR_MyPlayTunes",
                            "",
                            "PlayTune Enabled",
                            "",
                            itemCategory,
                            "",
                            tune.getMetadata() != null? tune.getMetadata().getLabel() : "",
                            tune.getMetadata() != null? tune.getMetadata().getGenre() : "",
                            userPrefs.getSegmentId(),
                            String.valueOf(241)
                    );
                } catch (Exception ex){
                    AppLogger.logDebug(TAG, "JetAnalytics: "+ex);
                }





                // Looked up with get_Id, while the dialog callbacks below check downloads with
                // getId.
                boolean isDownloaded = isDownloaded(context, tune);
                // The overlay dialog's cancel button sets the tune for individual contacts, and
                // its confirm button sets it for all callers. Both callbacks build the same
                // VideoInfo and download model first.
                if (isDownloaded) {
                    ((BasePermissionActivity) context).showOverlayDialog(context, new PermissionCallback() {
                        @Override
                        public void onCancel() {

                            // Individual path: the model is tagged "SetForIndividual" and, once
                            // permissions allow, ends in onSwitchToggled.
                            VideoInfo videoInfo = new VideoInfo();

                            String songTitle = tune.getContent_title();
                            String themeTitle = tune.getPortletTitle();

                            int parent_package_id = 0;
                            int package_id=0;
                            // A null pageData or null package information throws here and is
                            // swallowed, which leaves both ids at 0.
                            try {

                                package_id = pageData.getPackage_information().getPackage_id();
                                parent_package_id = pageData.getPackage_information().getParent_package_id();
                            }catch (Exception e){

                            }
                            String thumbImage;
                            // Each level is null-checked and the thumbnail list must be non-empty;
                            // otherwise the thumbnail URL is used, or an empty string.
                            if (tune.getEntities() != null && tune.getEntities().getVideo() != null && tune.getEntities().getVideo().getThumb_image() != null && tune.getEntities().getVideo().getThumb_image().size() > 0) {
                                thumbImage = tune.getEntities().getVideo().getThumb_image().get(0);
                            } else if (tune.getThumbnailURL() != null) {
                                thumbImage = tune.getThumbnailURL();
                            } else
                                thumbImage = "";
                            videoInfo.setVideoId(tune.getId());
                            videoInfo.setVideoTitle(tune.getContent_title());
                            videoInfo.setVideoThumbImage(thumbImage);
                            videoInfo.setVideoUGCStatus(0);

                            videoInfo.setUserMobile(userPrefs.getUserNumber());
                            if (tune.getMetadata() != null)
                                videoInfo.setYoutubeUrl(tune.getMetadata().getCustom_five());
                            videoInfo.setVideoCategoryName(tune.getPortletTitle());


                            // Only logged; the result does not change the path taken.
                            boolean isDownloaded = downloadDb.isVideoDownloaded
                                    (
                                            "VideoInfo",
                                            "videoId",
                                            tune.getId(),
                                            userPrefs.getUserNumber()
                                    );
                            AppLogger.logDebug(TAG, "checkForDownload: Song downloaded or not - " + isDownloaded);

                            int size=0;

                            // A null video or an empty media list leaves size at 0, so the
                            // fallback below is reached instead.
                            if (tune.getEntities()!=null && tune.getEntities().getVideo()!=null && tune.getEntities().getVideo().getMedia_url()!=null && tune.getEntities().getVideo().getMedia_url().size()>0 && tune.getEntities().getVideo().getMedia_url().get(0)!=null && tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url() != null)
                                size=tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size();
                            // Despite its name, this is set by any of the four accepted
                            // resolutions, not just 720p.
                            boolean res720 = false;
                            String downUrl = "";
                            try {
                                // The first entry with any accepted resolution wins, whatever its
                                // place in the list. Example: entries 1080p, 480p, 720p give the
                                // 480p URL at j = 1, and the loop stops.
                                for (int j = 0; j < size; j++) {
                                    if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("720p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();
                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("640p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();
                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("480p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();
                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("360p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();
                                        res720 = true;
                                    }
                                    if (res720)
                                        break;
                                }
                                // With no accepted resolution, the last entry is used whenever
                                // entities exist. If that list is empty, size is 0, get(-1)
                                // throws, the catch logs it and downUrl stays empty.
                                if (!res720) {
                                    if (tune.getEntities() != null)
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(size - 1).getUrl();
                                    else if (tune.getContentURL() != null)
                                        downUrl = tune.getContentURL();
                                    else if (tune.getDownloadUrl() != null)
                                        downUrl = tune.getDownloadUrl();
                                }
                            } catch (Exception e) {

                                AppLogger.logException(TAG, e);
                            }

                            // The tune's getId fills both the content id and the reply content id.
                            SingleTuneDownloadModle singleTuneDownloadModle=AppUtils.createDownloadModel(
                                    tune.getId(),
                                    downUrl,
                                    "SetForIndividual",
                                    songTitle, themeTitle, tune.getStoreId(),
                                    tune.getPageId(),
                                    tune.getContent_type()
                                    , tune.getId(),

                                    package_id,
                                    parent_package_id,
                                    videoInfo);

                            // Needs the required permissions and, on API 23 and up, the default
                            // dialer role. When a request is needed, the model goes with it so the
                            // host activity has the tune's download details.
                            if (AppUtils.hasRequiredPermissions(context)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (AppUtils.isDefaultDialer(context)) {
                                        // Tune is set for individuals through the listener.
                                        onSwitchToggled(holder, tune);
                                    } else {
                                        if (context instanceof BaseActivity)
                                            ((BasePermissionActivity) context).requestDefaultDialerRole(singleTuneDownloadModle);
                                    }
                                } else {
                                    onSwitchToggled(holder, tune);
                                }
                            } else {
                                // Missing permissions: the contacts request is sent together with
                                // the download model.
                                if (context instanceof BaseActivity){
                                    ((BasePermissionActivity) context).requestContactsWithDownload(singleTuneDownloadModle);
                                }

                            }
                        }

                        // All-callers path: the same model is built, tagged "updateForAll", and it
                        // ends in updateTune with true and "set". Any exception in the whole
                        // callback is swallowed.
                        @Override
                        public void onConfirm() {

                            try{

                            VideoInfo videoInfo = new VideoInfo();

                            String songTitle = tune.getContent_title();
                            String themeTitle = tune.getPortletTitle();
                            String thumbImage;
                                int parent_package_id = 0;
                                int package_id=0;
                                try {
                                    // Unlike onCancel, this checks the package information for
                                    // null, but a null pageData still throws into the empty catch
                                    // and leaves both ids at 0.
                                    if (pageData.getPackage_information()!=null) {
                                        package_id = pageData.getPackage_information().getPackage_id();
                                        parent_package_id = pageData.getPackage_information().getParent_package_id();
                                    }
                                }catch (Exception e){

                                }
                            if (tune.getEntities() != null && tune.getEntities().getVideo() != null && tune.getEntities().getVideo().getThumb_image()!=null && tune.getEntities().getVideo().getThumb_image().size()>0) {
                                thumbImage = tune.getEntities().getVideo().getThumb_image().get(0);
                            } else if (tune.getThumbnailURL() != null) {
                                thumbImage = tune.getThumbnailURL();
                            } else
                                thumbImage = "";
                            videoInfo.setVideoId(tune.getId());
                            videoInfo.setVideoTitle(tune.getContent_title());
                            videoInfo.setVideoThumbImage(thumbImage);
                            videoInfo.setVideoUGCStatus(0);

                            videoInfo.setUserMobile(userPrefs.getUserNumber());
                            if (tune.getMetadata() != null) {
                                videoInfo.setYoutubeUrl(tune.getMetadata().getCustom_five());
                            }
                            videoInfo.setVideoCategoryName(tune.getPortletTitle());


                            // Only logged, as in onCancel.
                            boolean isDownloaded = downloadDb.isVideoDownloaded
                                    (
                                            "VideoInfo",
                                            "videoId",
                                            tune.getId(),
                                            userPrefs.getUserNumber()
                                    );
                            AppLogger.logDebug(TAG, "checkForDownload: Song downloaded or not - " + isDownloaded);

                            int size=0;

                            if (tune.getEntities()!=null && tune.getEntities().getVideo()!=null && tune.getEntities().getVideo().getMedia_url()!=null && tune.getEntities().getVideo().getMedia_url().size()>0 && tune.getEntities().getVideo().getMedia_url().get(0)!=null && tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url() != null)
                                size=tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size();

                            String downUrl = "";
                            boolean res720 = false;
                            try {
                                // Same first-match rule as the overlay dialog's onCancel: the first entry whose
                                // resolution is 720p, 640p, 480p or 360p wins, whatever its
                                // position in that order.
                                for (int j = 0; j < size; j++) {
                                    if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("720p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();

                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("640p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();

                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("480p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();

                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("360p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();

                                        res720 = true;
                                    }
                                    if (res720)
                                        break;
                                }
                                if (!res720) {
                                    // When no accepted resolution matched, this fallback tries the
                                    // download URL before the content URL, the reverse of
                                    // onCancel's order.
                                    if (size>0 && tune.getEntities()!=null && tune.getEntities().getVideo()!=null && tune.getEntities().getVideo().getMedia_url()!=null && tune.getEntities().getVideo().getMedia_url().size()>0 && tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url()!=null && tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size()>size && tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(size-1).getUrl()!=null) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(size - 1).getUrl();
                                    }
                                    else if (tune.getDownloadUrl() != null)
                                        downUrl = tune.getDownloadUrl();
                                    else if (tune.getContentURL() != null)
                                        downUrl = tune.getContentURL();
                                }

                            } catch (Exception e) {

                                AppLogger.logException(TAG, e);
                            }
                                // "updateForAll" marks this model for the all-callers flow when it
                                // is handed to a permission request.
                                SingleTuneDownloadModle singleTuneDownloadModle=AppUtils.createDownloadModel(
                                        tune.getId(),
                                        downUrl,
                                        "updateForAll", songTitle, themeTitle, tune.getStoreId(),
                                        tune.getPageId(), tune.getContent_type()
                                        , tune.getId(), package_id, parent_package_id, videoInfo);

                                if (AppUtils.hasRequiredPermissions(context)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (AppUtils.isDefaultDialer(context)) {

                                            // The true flag tells the listener to set the tune for
                                            // all callers.
                                            actionListener
                                                    .updateTune(
                                                            tune,
                                                            true,
                                                            "set"
                                                    );
                                            // Re-bind so the "All Callers" label moves to this
                                            // tune.
                                            notifyDataSetChanged();

                                            return;

                                        } else {
                                            // Without the dialer role, the model goes with the
                                            // role request and the method returns without changing
                                            // anything.
                                            if (context instanceof BaseActivity)
                                                ((BasePermissionActivity) context).requestDefaultDialerRole(singleTuneDownloadModle);
                                            return;
                                        }
                                    } else {
                                        actionListener
                                                .updateTune(
                                                        tune,
                                                        true,
                                                        "set"
                                                );
                                        notifyDataSetChanged();
                                        return;
                                    }
                                } else {
                                    // Missing permissions: the contacts request is sent with the
                                    // all-callers model.
                                    if (context instanceof BaseActivity){
                                        ((BasePermissionActivity) context).requestContactsWithDownload(singleTuneDownloadModle);
                                    }

                                }
                        }catch (Exception e){

                        }

                        }
                    });
                } else {




                            // Tune not downloaded yet: the same VideoInfo is built and the
                            // download service is started instead of setting the tune.
                            VideoInfo videoInfo = new VideoInfo();

                            int parent_package_id = 0;
                            int package_id=0;
                            try {

                                package_id = pageData.getPackage_information().getPackage_id();
                                parent_package_id = pageData.getPackage_information().getParent_package_id();
                            }catch (Exception e){

                            }
                            String thumbImage;
                            // Only entities and video are checked here; a null or empty thumbnail
                            // list throws into the outer catch, which logs it and stops the tap.
                            if (tune.getEntities() != null && tune.getEntities().getVideo() != null) {
                                thumbImage = tune.getEntities().getVideo().getThumb_image().get(0);
                            } else if (tune.getThumbnailURL() != null) {
                                thumbImage = tune.getThumbnailURL();
                            } else
                                thumbImage = "";
                            videoInfo.setVideoId(tune.getId());
                            videoInfo.setVideoTitle(tune.getContent_title());
                            videoInfo.setVideoThumbImage(thumbImage);
                            videoInfo.setVideoUGCStatus(0);

                            videoInfo.setUserMobile(userPrefs.getUserNumber());
                            if (tune.getMetadata() != null)
                                videoInfo.setYoutubeUrl(tune.getMetadata().getCustom_five());
                            videoInfo.setVideoCategoryName(tune.getPortletTitle());

                            // isDownloaded here is the outer local, which is always false on this
                            // branch.
                            AppLogger.logDebug(TAG, "checkForDownload: Song downloaded or not - " + isDownloaded);

                            int size=0;
                            // With entities present, every level down to the download list is read
                            // without null checks, and any null throws into the outer catch.
                            if (tune.getEntities()!=null)
                                size=tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size();

                            String downUrl = "";
                            boolean res720 = false;
                            try {
                                for (int j = 0; j < size; j++) {
                                    if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("720p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();

                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("640p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();

                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("480p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();

                                        res720 = true;
                                    } else if (tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getResolution().equalsIgnoreCase("360p")) {
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(j).getUrl();

                                        res720 = true;
                                    }
                                    if (res720)
                                        break;
                                }
                                // Same last-entry fallback as onCancel, with the content URL tried
                                // before the download URL when there are no entities.
                                if (!res720) {
                                    if (tune.getEntities() != null)
                                        downUrl = tune.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(size - 1).getUrl();
                                    else if (tune.getContentURL() != null)
                                        downUrl = tune.getContentURL();
                                    else if (tune.getDownloadUrl() != null)
                                        downUrl = tune.getDownloadUrl();
                                }

                            } catch (Exception e) {

                                AppLogger.logException(TAG, e);
                            }

                            // The "btn_set_vi_tune_new" flag is passed to the service as
                            // updateFlag. downUrl may be empty if every lookup failed.
                            startDownloadService(context, videoInfo, downUrl, "btn_set_vi_tune_new", tune);
                }
            }
        }catch (Exception e){
            AppLogger.logError(TAG, "onBindView onClick: ",e);

        }
    }

    /**
     * Opens the player on this tune. It sends a local file path when the video is stored for this
     * user, streams when online, and otherwise bounces the host activity.
     */
    private void onPlayClick(
            @NonNull MyTunesResponse.DataBean.ContentDataBean tune,
            int position,
            View v
    ) {

        // Keyed by getId and the user's number; the local path is then looked up by getId alone.
        if (downloadDb.isVideoDownloaded("VideoInfo", "videoId", tune.getId(), userPrefs.getUserNumber())) {
            String localPath = downloadDb.getVideoLocalUrlById(tune.getId());
            Intent videoIntent = new Intent(context, MyTuneVideoPlayerActivity.class);
            videoIntent.putExtra("type", "vitune");
            videoIntent.putExtra("position", position);
            videoIntent.putExtra("cur_pos", position);
            videoIntent.putExtra("localUrl", localPath);
            // The raw ArrayList cast resolves to the Serializable putExtra overload here. The
            // online branch below uses the Parcelable list extra under the same key.
            videoIntent.putExtra("myviTuneData", (ArrayList) tunes);
            context.startActivity(videoIntent);
        }
        else if (AppUtils.isNetworkConnected(context)) {
            Intent videoIntent = new Intent(context, MyTuneVideoPlayerActivity.class);
            videoIntent.putExtra("type", "vitune");
            videoIntent.putExtra("position", position);
            videoIntent.putExtra("cur_pos", position);
            videoIntent.putParcelableArrayListExtra("myviTuneData", (ArrayList) tunes);
            context.startActivity(videoIntent);
        } else {
            ((SavedTunesActivity) context).animateBounce();
        }
    }

    /**
     * Removal is allowed only online. Offline, the host SavedTunesActivity bounces, and no dialog
     * is shown.
     */
    private void onRemoveClick(
            @NonNull MyTunesResponse.DataBean.ContentDataBean tune,
            int position,
            ContentViewHolder holder,
            View v
    ) {
        if (AppUtils.isNetworkConnected(context)) {
            confirmRemove(tune, position, holder);
        } else {
            ((SavedTunesActivity) context).animateBounce();


        }
    }


    private void bindEmptyHolder(@NonNull EmptyViewHolder holder) {
    }
    /**
     * Uses get_Id, while onPlayClick and the dialog callbacks check downloads with getId.
     */
    private boolean isDownloaded(Context context, MyTunesResponse.DataBean.ContentDataBean tune) {
        return DBManager.getInstance(context).isVideoDownloaded("VideoInfo", "videoId", tune.get_Id(), userPrefs.getUserNumber());
    }

    /**
     * Should be called before a Set tap if the download model is to carry real package ids;
     * otherwise they stay 0.
     */
    public void setPageData(MyTunesResponse.DataBean pageData) {
        this.pageData = pageData;
    }


    /**
     * Shows a confirm dialog. A positive answer clears the tune's stored state and then asks the
     * listener to remove the row; cancel does nothing.
     */
    private void confirmRemove(MyTunesResponse.DataBean.ContentDataBean tune, int position, ContentViewHolder holder) {

        AppDialogUtils.showActionDialog(context,
                context.getString(R.string.remove_vi_tune_dialog_title),
                context.getString(R.string.remove_vi_tune_dialog_desc),
                context.getString(R.string.remove_vi_tune_dialog_positive_button),
                context.getString(R.string.cancel),
                new ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick() {


                        try {
                            // Channel rows clear the channel preferences and delete all stored
                            // channel songs, not just this tune's, and then log a Channel_Deleted
                            // event.
                            if (tune.getIsChannel()==1){
                                userPrefs.setChannelEnabled(false);
                                userPrefs.setChannelIndex(0);
                                userPrefs.setChannelName("");
                                downloadDb.deleteChannelSongs();
                                try {
                                    AppUtils.callWithDetails(
                                            context, "Interaction",
                                            "Channel_Deleted",
                                            tune.getContent_title(),
                                            "",
                                            "",
                                            "",
                                            "SCR_MyPlayTunes",
                                            "", "Channel Removed",
                                            "", "", "", "", "",
                                            userPrefs.getSegmentId(),
                                            String.valueOf(241)
                                    );

                                }catch (Exception e){
                                    AppLogger.logDebug(TAG, "JetAnalytics: "+e);
                                }
                            }
                            else

                            {
                                // If this tune is the all-callers ringtone recorded at the latest
                                // bind, an empty default ringtone is inserted before the id is
                                // passed to reserved.
                                if (defaultTuneId.equalsIgnoreCase(tune.getId())) {
                                    downloadDb.insertDefaultRingtone(userPrefs.getUserNumber(), "", "", "");
                                    downloadDb.reserved(tune.getId(), userPrefs.getUserNumber());
                                } else {
                                    // Any other tune only has its get_Id passed to reserved.
                                    downloadDb.reserved(tune.get_Id(), userPrefs.getUserNumber());
                                }
                                // Deletes the stored video record by get_Id and the user's number.
                                DBManager.getInstance(context).deleteVideoInfoByStatus(tune.get_Id(), userPrefs.getUserNumber(), 0,true);

                            }
                            // Runs for both channel and tune rows. The position captured at bind
                            // time is used, and the list update is left to the listener.
                            actionListener.removeTuneAt(position);
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                    }

                });
    }

    /**
     * Handles taps on the default tune row when it shows Disable or the fallback Set. The default
     * tune cannot be switched off, so Disable only shows a toast. Set first obtains whatever
     * permission or role is missing.
     */
    private void onDefaultDisableClick(DefaultTuneViewHolder holder, View v) {
        // A Disable label always ends in the toast; its label, colour and padding are reapplied
        // unchanged.
        if (holder.actionText.getText().toString().equalsIgnoreCase("Disable")) {

            holder.actionText.setText("Disable");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.disable_color));

            holder.container.setPadding(25, 20

                    , 25, 20);
            AppUtils.showToast(context,
                    "Default Vi-Tune can not be turn off. It can only be replaced by other Vi-Tune.");
        } else {
            // With permissions, API 23 and up needs the dialer role before the label becomes
            // Disable. Below 23 it becomes Disable directly, with the same toast.
            if (AppUtils.hasRequiredPermissions(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (AppUtils.isDefaultDialer(context)) {
                        holder.actionText.setText("Disable");
                        holder.actionText.setTextColor(context.getResources().getColor(R.color.disable_color));

                        holder.container.setPadding(25, 20

                                , 25, 20);
                        AppUtils.showToast(context,
                                "Default Vi-Tune can not be turn off. It can only be replaced by other Vi-Tune.");
                    } else {
                        // Without the dialer role, the role is requested and the label stays a
                        // black Set on the gray background.
                        if (context instanceof BaseActivity) {
                            ((BasePermissionActivity) context).requestDialerRole("");
                            holder.actionText.setText("Set");
                            holder.actionText.setTextColor(context.getResources().getColor(R.color.colorBlack));
                            holder.container.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_gray_bg_border));

                            holder.container.setPadding(25, 20, 25, 20);
                        }
                    }
                } else {
                    holder.actionText.setText("Disable");
                    holder.actionText.setTextColor(context.getResources().getColor(R.color.disable_color));

                    holder.container.setPadding(25, 20, 25, 20);

                    AppUtils.showToast(context,
                            "Default Vi-Tune can not be turn off. It can only be replaced by other Vi-Tune.");

                }
            }else {
                // Without permissions, the contacts permission is requested and the label stays
                // Set.
                if (context instanceof BaseActivity){
                    ((BasePermissionActivity)context).requestContactsPermission();
                    holder.actionText.setText("Set");
                    holder.actionText.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    holder.container.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_gray_bg_border));

                    holder.container.setPadding(25, 20, 25, 20);
                }
            }
        }

    }




    /**
     * Starts the player in "defaultTune" mode with the whole list and the row index captured at
     * bind time.
     */
    private void openDefaultTunePlayer(int tuneIndex){


        Intent videoIntent = new Intent(context, MyTuneVideoPlayerActivity.class);
        videoIntent.putExtra("type", "defaultTune");
        videoIntent.putExtra("position", tuneIndex);
        videoIntent.putExtra("myviTuneData", (ArrayList) tunes);
        context.startActivity(videoIntent);
    }

    /**
     * Package-level access to the log tag for other classes in this package.
     */
    static String getTAG() {
        return TAG;
    }

    /**
     * Starts downloading a single tune once four checks pass in order: storage permission (only
     * below API 33), at least 300 of free space as reported by getAvailableStorageMb, a network
     * connection, and no single-tune or channel download already running. Each failed check ends
     * with a request or a toast.
     */
    private void startDownloadService(Context context, VideoInfo videoInfo, String videoUrl, String shdViTune, MyTunesResponse.DataBean.ContentDataBean tune) {
        int sdkVersion = Build.VERSION.SDK_INT;

        boolean isStorageGranted;

        // From API 33 (TIRAMISU) the storage permission is treated as granted.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ -> storage permission is not checked
            isStorageGranted = true;
        } else {
            isStorageGranted = BasePermissionActivity.hasAllPermissions(
                    context, BasePermissionActivity.storagePermissions
            );
        }

        // Missing storage permission is requested only when the context is a
        // BasePermissionActivity; either way the method stops here.
        if (!isStorageGranted && sdkVersion < 33) {
            if (context instanceof BasePermissionActivity){
                ((BasePermissionActivity) context).requestStoragePermission();
            }

            return;
        }

        // Example: 299 available fails the check and shows the not-enough-space toast; 300 passes.
        long minRequired = 300L;
        long availableSpace = AppUtils.getAvailableStorageMb();
        boolean isSpaceAvailable = availableSpace >= minRequired;


        if (isSpaceAvailable)

        {
            boolean isNetworkAvailable = AppUtils.isNetworkConnected(context);

            if (isNetworkAvailable)

            {
                // check if SingleTuneDownloadService or ChannelDownloadService is already running

                boolean service1Running = AppUtils.isServiceRunning(context, SingleTuneDownloadService.class);
                boolean service2Running = AppUtils.isServiceRunning(context, ChannelDownloadService.class);

                // Only one download runs at a time, across both services; otherwise the
                // download-running warning is shown.
                if (!service1Running && !service2Running) {
                    Intent intent = new Intent(context, SingleTuneDownloadService.class);

                    intent.setAction(CallLogConstants.setChannelAction);
                    // get_Id fills videoId, storeId and InreplyContentId. Page id and content type
                    // are empty, and both package ids are fixed at 0 on this path.
                    intent.putExtra("videoId", tune.get_Id());
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("more_song", false);
                    intent.putExtra("updateFlag", shdViTune);
                    intent.putExtra("channelSongName", tune.getMusicTitle());
                    // The first category is sent when the list exists; a null list sends an empty
                    // string.
                    intent.putExtra("channelCategoryName", tune.getCategory()!=null?tune.getCategory().get(0):"");
                    intent.putExtra("storeId", tune.get_Id());
                    intent.putExtra("pageId", "");
                    intent.putExtra("contentType", "");
                    intent.putExtra("InreplyContentId", tune.get_Id());
                    intent.putExtra("packageId", 0);
                    intent.putExtra("parentPackageId", 0);
                    // The VideoInfo is not put in the intent; it is stored in the shared AppState
                    // instance just before the service is started.
                    AppState.Companion.getInstance().setVideoInfo(videoInfo);

                    // From API 26 the service is started as a foreground service; earlier versions
                    // use startService.
                    if (sdkVersion >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent); // Android 8+ -> run in foreground
                    } else {
                        context.startService(intent); // Android 7.1 and below
                    }

                } else
                    AppUtils.showToast(context, context.getString(R.string.download_running_warning));

            } else
                AppUtils.showToast(context, context.getString(R.string.connect_to_internet_ios));

        } else
            AppUtils.showToast(context, context.getString(R.string.not_having_enough_space));
    }



    /**
     * Sends the set action to the listener: channels are toggled, and tunes are set for
     * individuals with the false flag. Every row is then re-bound.
     */
    private void onSwitchToggled(
            @NonNull ContentViewHolder holder,
            MyTunesResponse.DataBean.ContentDataBean tune
    ) {
        try {
            AppLogger.logDebug(
                    TAG,
                    "onClick: Switch button true"
            );

            if (tune.getIsChannel()==1){
                actionListener.toggleChannel(tune);

            }else {
                actionListener.updateTune(
                        tune,
                        false,
                        "set"
                );
            }

            // Re-binding refreshes the contacts and all-callers labels after the listener has
            // changed the stored state.
            notifyDataSetChanged();

        } catch (Exception e) {
            AppLogger.logError(
                    TAG,
                    "onClick: ",
                    e
            );
        }
    }

    /**
     * Views of item_my_tunes. contactsText is the set-status line, channelLabel marks channel
     * rows, and actionLayout is the tappable Set button with actionText as its label.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage, playIcon, removeIcon;
        TextView titleText, contactsText, channelLabel, actionText;
        RelativeLayout actionLayout;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbImage = itemView.findViewById(R.id.img_thumb);
            playIcon = itemView.findViewById(R.id.img_play);
            removeIcon = itemView.findViewById(R.id.img_remove);
            titleText = itemView.findViewById(R.id.tune_item_title);
            contactsText = itemView.findViewById(R.id.tune_item_label_set);
            channelLabel = itemView.findViewById(R.id.tune_item_label);
            actionLayout = itemView.findViewById(R.id.btn_set_layout);
            actionText = itemView.findViewById(R.id.tune_item_set_text);
        }
    }
}
