/*
 * Builds a two-column grid of the user's downloaded videos that are applied as tunes, plus one
 * entry for the stored default tune, and handles taps on it. onCreate sets up the toolbar and then
 * fills the grid; the adapter's callback either deletes a video's local file and drops its item,
 * or opens SavedVideoViewActivity, and in both cases sends a local broadcast. onResume and
 * onDestroy set and clear a shared deep-link marker on the application class.
 */
package in.weldalix.vitunes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import app.common.AppLogger;

import app.binding.AppliedRingtoneViewAllBinding;

import app.config.DBManager;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.adapter.MyTunesAdapter;
import in.weldalix.vitunes.view.viewmodel.ContactsViewModel2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.callback.ActionListener;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

import api.AppState;

public class AppliedRingtoneViewAllActivity extends BasePermissionActivity<AppliedRingtoneViewAllBinding, ContactsViewModel2> implements ActionListener {
    private MyTunesAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<VideoInfo> videoList;

    private void initializeRecyclerView() {
        String localPathVideo;
        try {

            DBManager mDatabaseHelper = DBManager.getInstance(ViTunesApplication.getInstance());
            videoList = new ArrayList<>();
            // The map is looked up with each video's id, so a video counts as applied when its id
            // is a key here.
            HashMap<String, ContactInfo> interestedContactList = DBManager.getInstance(ViTunesApplication.getInstance()).getContactsByUserMobile(userPrefs.getUserNumber());
            ArrayList<VideoInfo> dbList = mDatabaseHelper.getVideosByUser(userPrefs.getUserNumber());
            // Path of the current ringtone file, compared case-insensitively with each video's
            // local path to catch a video applied as the ringtone.
            String defaultVideoPath = AppState.Companion.getInstance().getRingtonePath(AppliedRingtoneViewAllActivity.this);
            // Synthetic entry built from the stored default tune fields rather than from the
            // database, so it appears even when no video qualifies.
            VideoInfo simpleRingtoneVideo = new VideoInfo();
            simpleRingtoneVideo.setVideoId(userPrefs.getDefaultTuneId());
            simpleRingtoneVideo.setVideoTitle(userPrefs.getDefaultTuneName());
            simpleRingtoneVideo.setVideoUGCStatus(0);
            simpleRingtoneVideo.setUserMobile(userPrefs.getUserNumber());
            simpleRingtoneVideo.setVideoThumbImage(userPrefs.getDefaultTuneThumb());
            for (VideoInfo videoInfo : dbList) {
                // Only videos the database reports as downloaded for this user are considered at
                // all.
                if (mDatabaseHelper.isVideoDownloaded("VideoInfo", "videoId", videoInfo.getVideoId(), userPrefs.getUserNumber())) {
                    localPathVideo = videoInfo.getLocalUrl();
                    if (interestedContactList.containsKey(videoInfo.getVideoId())) {
                        videoList.add(videoInfo);
                        // Skipping ahead keeps a video that matches both tests from being added
                        // twice.
                        continue;
                    }
                    //------------also include the video whose local file is the default ringtone
                    if (localPathVideo.equalsIgnoreCase(defaultVideoPath)) {
                        videoList.add(videoInfo);
                    }
                }
            }
            // Added last so the reverse below puts it first: with qualifying videos A and B the
            // list goes from [A, B, default] to [default, B, A].
            videoList.add(simpleRingtoneVideo);
            Collections.reverse(videoList);
            // Two items per row.
            layoutManager = new GridLayoutManager(this, 2);
            binding.recyclerView.setHasFixedSize(false);
            binding.recyclerView.setLayoutManager(layoutManager);
            adapter = new MyTunesAdapter(this, videoList, new ActionListener() {
                @Override
                public void onAction(String action, int position, Object obj, List<Object> payload) {
                    try {
                        // Any action other than a case-insensitive "Delete" opens the video
                        // instead.
                        if (action.equalsIgnoreCase("Delete")) {
                            String url = videoList.get(position).getLocalUrl();
                            deleteLocalFile(url);
                            // The item is removed from the list before notifying, so the adapter
                            // sees the new size; if the targeted notify throws, the catch falls
                            // back to a full refresh.
                            videoList.remove(position);
                            if (adapter != null) {
                                try {
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    adapter.notifyDataSetChanged();
                                    AppLogger.logException("DialerViewAllActivity", e);
                                }
                            }
                        } else {
                            openSavedVideo(videoList.get(position).getVideoTitle(), videoList.get(position).getVideoId(), position, "");
                        }
                        // Sent after both deleting and opening, so any receiver for this action is
                        // told to refresh its preference view.
                        Intent intent = new Intent("gallery_uploaded_video_receiver");
                        intent.setAction("gallery_uploaded_video_receiver");
                        intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
                        LocalBroadcastManager.getInstance(AppliedRingtoneViewAllActivity.this).sendBroadcast(intent);
                    } catch (Exception e) {
                        AppLogger.logException("DialerViewAllActivity", e);
                    }
                }


            });
            adapter.setSelectable(true);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            AppLogger.logError("DialerViewAllActivity", "initializeRecyclerView: ", e);
        }
    }

    /**
     * Pops the activity, then applies the app's exit transition.
     */
    private void onBackClicked(View v) {
        onBackPressed();
        AppUtils.applyExitTransition(this);
    }

    /**
     * The callback passes an empty string as fragmentFrom, so the opened screen receives an empty
     * categoryTitle.
     */
    private void openSavedVideo(String videoTitle, String videoId, int position, String fragmentFrom) {
        try {
            // All extras go to SavedVideoViewActivity, which looks up the video by these keys.
            Intent intent = new Intent(AppliedRingtoneViewAllActivity.this, SavedVideoViewActivity.class);
            intent.putExtra("cur_pos", position);
            intent.putExtra("title", videoTitle);
            intent.putExtra("video_id", videoId);
            intent.putExtra("categoryTitle", fragmentFrom);
            startActivity(intent);

            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {
            AppLogger.logException("DialerViewAllActivity", e);
        }
    }

    /**
     * A missing file is skipped, and errors are logged rather than thrown, so the caller still
     * removes the item from the list.
     */
    private void deleteLocalFile(String url) {
        try {
            File file = new File(url);
            if (file.exists()) {
                file.delete();

            }
        } catch (Exception e) {
            AppLogger.logException("DialerViewAllActivity", e);
        }
    }

    @Override
    public void bindViews() {
    }

    @NonNull
    @Override
    public AppliedRingtoneViewAllBinding createBinding() {
        return AppliedRingtoneViewAllBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public ContactsViewModel2 createViewModel() {
        // The view model gets a repository over the app database through the factory;
        // ViewModelProvider returns the same instance across configuration changes.
        ContactRepository repository = new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext()));
        ViewModelFactory factory = new ViewModelFactory(repository);
        return new ViewModelProvider(this, factory).get(ContactsViewModel2.class);
    }



    @Override
    public void onAction(String methodName, int position, Object o1, List<Object> objects) {

    }

    public void setupToolbar(Context context, Toolbar toolbar, String title, int titleColor, int backIcon) {
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(title);
        ImageView ivToolbarButton = toolbar.findViewById(R.id.iv_toolbar_button);
        // The toolbar button acts as back, using onBackClicked.
        ivToolbarButton.setOnClickListener(v -> onBackClicked(v));

        ivToolbarButton.setImageResource(backIcon);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            AppliedRingtoneViewAllActivity activity = this;
            // The toolbar comes first, then the grid; an error in either is logged and the screen
            // stays open.
            setupToolbar(activity, binding.toolbar, "Applied Ringtones", R.color.black, R.drawable.ic_back_black_arrow);
            initializeRecyclerView();
        } catch (Exception e) {
            AppLogger.logError("DialerViewAllActivity", "onCreate: ", e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the marker that onResume set, so it only names this screen while it exists.
        ViTunesApplication.deepLinkData = "";

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so returning from the opened video screen restores it.
        ViTunesApplication.deepLinkData = "DialerViewAllActivity";

    }
}
