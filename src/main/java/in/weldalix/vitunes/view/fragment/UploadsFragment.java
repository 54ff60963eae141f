/*
 * Shows the user's uploaded videos in a two-column grid and drives the flow of adding one: the
 * empty view opens a video picker, the first picked file goes to a trimmer, and a successful trim
 * opens a dialog offering to set the clip as a ringtone for chosen contacts or for everyone.
 * Picker and trimmer results come back through two activity-result launchers, and the picker's
 * scroll position is carried between them in scrollState. Permission and dialer-role requests are
 * handed to the host, which the code casts to SavedTunesActivity. The list is rebuilt from
 * DBManager on every resume. Deletes, dialog use and the local "gallery_uploaded_video_receiver"
 * broadcast all end in an adapter refresh.
 */
package in.weldalix.vitunes.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.callback.PermissionCallback;
import app.callback.ActionListener;
import app.common.AppLogger;
import app.config.DBManager;
import app.prefs.AppSettings;

import api.AppState;

import analytics2.StoryEventLogger;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity;
import in.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.ContactsActivity;
import in.weldalix.vitunes.view.activity.SavedTunesActivity;
import in.weldalix.vitunes.view.activity.SavedVideoViewActivity;
import in.weldalix.vitunes.view.activity.TrimmerActivity;
import in.weldalix.vitunes.view.adapter.PlayTuneAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ActionListener so the adapter can report item taps and deletes back through onAction.
 */
public class UploadsFragment extends Fragment implements ActionListener {

    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static final String TAG = "in.weldalix.vitunes.view.fragment.r2";
    String videoTitle;
    RecyclerView recyclerView;
    RelativeLayout placeholderLayout;
    /**
     * Set from EXTRA_VIDEO_PATH in handleSavedVideo; the dialog callbacks use it both for the
     * database lookup and as the video_url sent to ContactsActivity.
     */
    String videoPath;
    File videoFile;

    /**
     * Receives the trimmer's result. Both launchers are registered in field initializers, so
     * registration happens at construction, before the fragment is started, as AndroidX requires.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);
    /**
     * Receives the picker's result, which is then fed into the trimmer.
     */
    ActivityResultLauncher<Intent> videoPickerResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);

    /**
     * Created in onCreateView and null before that. loadVideos and both dialog callbacks read user
     * values from it.
     */
    protected AppSettings prefs = null;
    String videoTag;
    String videoGenre;
    String videoType;
    private TextView emptyText;

    /**
     * Set in onViewCreated. loadVideos returns early while it is false.
     */
    private boolean viewCreated;
    /**
     * The picker's scroll position, returned under "scroll_state" and sent back when the picker is
     * reopened so it can restore its place. It is cleared after a trim succeeds.
     */
    private Parcelable scrollState = null;
    private List<VideoInfo> videoList;
    private PlayTuneAdapter2 adapter;
    private LottieAnimationView loadingView;
    private boolean videoLoaded = false;
    /**
     * Calls notifyDataSetChanged when a broadcast carries the PrefrenceViewUpdate extra. This
     * fragment sends such broadcasts itself from handleSavedVideo and onAction.
     */
    BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                AppLogger.debug(TAG, "Action: " + intent.getAction());
                if (intent.getAction().equalsIgnoreCase("gallery_uploaded_video_receiver")) {
                    if (intent.hasExtra("PrefrenceViewUpdate")) {
                        AppLogger.debug(TAG, "uploaded PrefrenceViewUpdate");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    public UploadsFragment() {
    }

    /**
     * The loading animation is shown here and stays visible until initRecyclerView hides it. The
     * empty text doubles as the upload button.
     */
    private void bindViews(View view) {
        emptyText = view.findViewById(R.id.emptyView);
        recyclerView = view.findViewById(R.id.rv_Video);
        placeholderLayout = view.findViewById(R.id.placeholderLayout);
        loadingView = view.findViewById(R.id.loading_animation);
        loadingView.setVisibility(View.VISIBLE);
        emptyText.setOnClickListener(this::onUploadClick);
    }

    /**
     * Each call builds a new adapter over the current videoList and attaches it with a two-column
     * grid.
     */
    private void initRecyclerView() {
        try {
            loadingView.setVisibility(View.GONE);
            adapter = new PlayTuneAdapter2(getActivity(), this.videoList, this);
            // Layout exceptions thrown inside onLayoutChildren are logged instead of propagating
            // out of the layout pass.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                }
            };
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, "initializeRecyclerView: ", e);
        }
        // Runs even if the setup above threw, because it sits outside the try.
        updateEmptyView();
    }

    private void onUploadClick(View view) {
        openVideoPicker(getActivity(), "Gallery", scrollState);
    }

    /**
     * Handles the trimmer's result. RESULT_OK passes the returned data on. Any other code, for
     * example the user backing out of the trimmer, reopens the picker with the last scroll state
     * so the user returns to the same place.
     */
    private void onGalleryResult(ActivityResult result) {
        try {
            // There are no request codes
            if (result.getResultCode() == Activity.RESULT_OK) {
                handleResultOnUiThread(result.getData());
                // Cleared after success so the next picker session starts from the top.
                scrollState = null;
            } else {
                openVideoPicker(getActivity(), "Gallery", scrollState);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Handles the picker's result. On API 33 and above it first tries the typed
     * getParcelableArrayListExtra overload, falling back to the untyped one if that throws. Only
     * the first selected file is used, and only if its path is non-empty and the file exists.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                try {
                    List<FinalFileMetaData> currVideoList = new ArrayList<>();
                    ArrayList<String> uriList = new ArrayList<>();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        currVideoList = result.getData().getParcelableArrayListExtra("selected_files");
                    } else {
                        try {
                            currVideoList = result.getData().getParcelableArrayListExtra("selected_files", FinalFileMetaData.class);
                        } catch (Exception e) {
                            currVideoList = result.getData().getParcelableArrayListExtra("selected_files");
                            AppLogger.logException(TAG, e);
                        }
                    }

                    // Saved before the trimmer opens so that a cancelled trim can reopen the
                    // picker where the user left it.
                    if (result.getData().hasExtra("scroll_state")) {
                        scrollState = result.getData().getParcelableExtra("scroll_state");
                    }

                    // If the picker returned two files, only index 0 reaches the trimmer. A path
                    // pointing to a deleted file launches nothing.
                    if (currVideoList != null && currVideoList.size() > 0 && !TextUtils.isEmpty(currVideoList.get(0).getFinalPath()) && new File(currVideoList.get(0).getFinalPath()).exists()) {
                        AppLogger.debug(TAG, "\nList:- " + uriList.toString());
                        uriList.add(currVideoList.get(0).getFinalPath());
                        launchTrimmer(uriList);
                    }
                } catch (Exception e) {
                    AppLogger.debug(TAG, "Video Select error");
                }
            }
        }
    }


    /**
     * Copies the trimmer's extras into the fields, reads the clip's duration in milliseconds,
     * shows the ringtone dialog and then broadcasts a list refresh. Any exception along the way is
     * logged, and nothing after the failing step runs.
     */
    private void handleSavedVideo(Intent data) {
        try {
            // Without EXTRA_VIDEO_PATH the fields keep the values from an earlier trim, if there
            // was one.
            if (data.hasExtra("EXTRA_VIDEO_PATH")) {
                videoPath = data.getStringExtra("EXTRA_VIDEO_PATH");
                videoTitle = data.getStringExtra("EXTRA_VIDEO_TITLE");
                videoTag = data.getStringExtra("EXTRA_VIDEO_TAG");
                videoGenre = data.getStringExtra("EXTRA_VIDEO_GENERE");
                videoType = data.getStringExtra("EXTRA_VIDEO_TYPE");
                videoFile = new File(videoPath);
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getActivity(), Uri.parse(videoPath));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            String filename = getString(R.string.app_name);
            // This fragment assumes its host is SavedTunesActivity. Every permission request and
            // saveContactsAndNotify goes through that cast.
            SavedTunesActivity activity = ((SavedTunesActivity) getActivity());
            BasePermissionActivity.showOverlayDialog(getActivity(), new PermissionCallback() {

                // Looked up once, when the callback object is created, by the local file path.
                // Both buttons therefore act on the database row for the trimmed file.
                VideoInfo videoInfo = DBManager.getInstance(getActivity()).getVideoInfoByLocalUrl(videoPath);

                @Override
                public void onCancel() {
                    SingleTuneDownloadModle singleTuneDownloadModle = AppUtils.createDownloadModel(videoInfo.getVideoId(), videoInfo.getLocalUrl(), "SetForIndividual", videoInfo.getVideoTitle(), videoInfo.getVideoCategoryName(), 0, 0, "Video", videoInfo.getVideoId(), 0, 0, videoInfo);
                    if (AppUtils.hasRequiredPermissions(getActivity())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (AppUtils.isDefaultDialer(getActivity())) {
                                openContacts();
                            } else {
                                ((SavedTunesActivity) getActivity()).requestDefaultDialerRole(singleTuneDownloadModle);
                            }
                        } else {
                            openContacts();
                        }
                    } else {
                        ((SavedTunesActivity) getActivity()).requestContactsWithDownload(singleTuneDownloadModle);
                    }
                    StoryEventLogger.INSTANCE.logUploadsSetVideoRingtone(requireContext(), prefs.getUserCode());
                }

                // Starts ContactsActivity with the video's id, path, title and thumbnail, marked
                // as coming from the saved uploads screen.
                private void openContacts() {
                    Intent intent = new Intent(getActivity(), ContactsActivity.class);
                    intent.putExtra("video_id", videoInfo.getVideoId());
                    intent.putExtra("video_url", videoPath);
                    intent.putExtra("video_title", videoInfo.getVideoTitle());
                    intent.putExtra("video_thumbImage", videoInfo.getVideoThumbImage());
                    intent.putExtra("video_category", "Uploaded");
                    intent.putExtra("come_from_myplaytune", true);
                    intent.putExtra("come_from_myplaytune_saved", true);
                    intent.putExtra("is_for_block_user", 0);
                    startActivity(intent);
                }

                // The "updateForAll" path. It uses the same permission and dialer-role checks as
                // onCancel, but when they pass it calls the host's saveContactsAndNotify instead
                // of opening the contact chooser.
                @Override
                public void onConfirm() {
                    SingleTuneDownloadModle singleTuneDownloadModle = AppUtils.createDownloadModel(videoInfo.getVideoId(), videoInfo.getLocalUrl(), "updateForAll", videoInfo.getVideoTitle(), videoInfo.getVideoCategoryName(), 0, 0, "Video", videoInfo.getVideoId(), 0, 0, videoInfo);
                    if (AppUtils.hasRequiredPermissions(getActivity())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (AppUtils.isDefaultDialer(getActivity())) {
                                ((SavedTunesActivity) getActivity()).saveContactsAndNotify(videoInfo.getVideoTitle(), videoInfo.getLocalUrl(), videoInfo.getVideoId(), false);
                            } else {
                                ((SavedTunesActivity) getActivity()).requestDefaultDialerRole(singleTuneDownloadModle);
                            }
                        } else {
                            ((SavedTunesActivity) getActivity()).saveContactsAndNotify(videoInfo.getVideoTitle(), videoInfo.getLocalUrl(), videoInfo.getVideoId(), false);
                        }
                    } else {
                        ((SavedTunesActivity) getActivity()).requestContactsWithDownload(singleTuneDownloadModle);
                    }
                    StoryEventLogger.INSTANCE.logUploadsSetVideoRingtone(requireContext(), prefs.getUserCode());
                }
            });


            // Sent as soon as showOverlayDialog returns, whichever button is later pressed.
            // uploadReceiver reacts by refreshing the adapter.
            Intent intent = new Intent("gallery_uploaded_video_receiver");
            intent.setAction("gallery_uploaded_video_receiver");
            intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Starts the trimmer on the first path with EXTRA_VIDEO_MAX_TIME set to 30. Its result arrives
     * in onGalleryResult. An empty or null list launches nothing, but videoLoaded is still set.
     */
    private void launchTrimmer(List<String> uriList) {
        try {
            AppLogger.debug(TAG, "loadVideo: " + (uriList == null));
            if (uriList != null && uriList.size() > 0) {
                Intent intent = new Intent(getActivity(), TrimmerActivity.class);
                intent.putExtra("EXTRA_VIDEO_PATH", uriList.get(0));
                intent.putExtra("EXTRA_VIDEO_MAX_TIME", 30);
                someActivityResultLauncher.launch(intent);
            }
            videoLoaded = true;
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Checks run in order. On Android M and above the app must first be the default dialer, and
     * otherwise the host requests the dialer role, passing `from`. The media permissions come
     * next; when they are missing the host asks for them. Below M the dialer check is skipped. The
     * picker is asked for a single video and gets the saved scroll state, if there is one.
     */
    private void openVideoPicker(Context c, String from, Parcelable previewPosition) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppUtils.isDefaultDialer(c)) {
                // On API 33 and above, having either all video permissions or all storage
                // permissions is enough. For example, an Android 13 device with video access
                // granted but not storage access passes through the first clause.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && BasePermissionActivity.hasAllPermissions(getActivity(), BasePermissionActivity.videoPermissions)) || BasePermissionActivity.hasAllPermissions(getActivity(), BasePermissionActivity.storagePermissions)) {
                    Intent intent = new Intent(getActivity(), VideoImagePickerActivity.class);
                    if (previewPosition != null) {
                        intent.putExtra("scroll_state", previewPosition);
                    }
                    intent.putExtra("photo_counts", 1);
                    intent.putExtra("only_video", true);
                    videoPickerResultLauncher.launch(intent);
                } else {
                    ((SavedTunesActivity) getActivity()).requestMediaPermissions();
                }
            } else {
                ((SavedTunesActivity) getActivity()).requestDialerRole(from);
            }
        } else {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && BasePermissionActivity.hasAllPermissions(getActivity(), BasePermissionActivity.videoPermissions)) || BasePermissionActivity.hasAllPermissions(getActivity(), BasePermissionActivity.storagePermissions)) {
                Intent intent = new Intent(getActivity(), VideoImagePickerActivity.class);
                if (previewPosition != null) {
                    intent.putExtra("scroll_state", previewPosition);
                }
                intent.putExtra("photo_counts", 1);
                intent.putExtra("only_video", true);
                videoPickerResultLauncher.launch(intent);
            } else {
                ((SavedTunesActivity) getActivity()).requestMediaPermissions();
            }
        }
    }


    /**
     * Counts published and unpublished uploads through countVideosByStatus with status 1 and flag
     * 1 or 0. It then sorts each loaded video as "set" when it is the current ringtone id or has
     * at least one contact assigned, and sends these counts as strings.
     */
    private void sendPageVisitAnalytics() {
        try {
            DBManager dbManager = DBManager.getInstance(getActivity());
            AppSettings prefs = new AppSettings(getActivity());
            int upLoadedVideosPublished = dbManager.countVideosByStatus(prefs.getUserNumber(), 1, 1);
            int upLoadedVideosNotPublished = dbManager.countVideosByStatus(prefs.getUserNumber(), 1, 0);
            int upLoadedVideosTotal = upLoadedVideosPublished + upLoadedVideosNotPublished;
            int setRingtone = 0, notSetRingtone = 0;
            // Example: with 5 videos, one of them the current ringtone and another with 2
            // contacts, setRingtone ends at 2 and notSetRingtone at 3.
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getVideoId().equalsIgnoreCase(AppState.Companion.getInstance().getRingtoneId(getActivity()))) {
                    setRingtone++;
                } else {
                    if (DBManager.getInstance(getActivity()).getContactCount(videoList.get(i).getVideoId()) > 0) {
                        setRingtone++;
                    } else {
                        notSetRingtone++;
                    }
                }
            }
            // Recomputed as list size minus setRingtone, which gives the same value the loop
            // produced.
            notSetRingtone = videoList.size() - setRingtone;
            AppUtils.callWithDetails(getActivity(), "Page Visit", "" + upLoadedVideosNotPublished, "" + upLoadedVideosPublished, "" + upLoadedVideosTotal, "" + notSetRingtone, "" + setRingtone, "SCR_MyPlayTunes", "", "SavedPlayTunes screen visited", "", "", "", "", "", new AppSettings(getActivity()).getSegmentId(), String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * The body is empty, so the calls from initRecyclerView and onAction change nothing on screen.
     */
    public void updateEmptyView() {
    }


    /**
     * Opens the full-screen viewer at the tapped position with a slide-up transition. Failures are
     * logged rather than thrown.
     */
    private void openVideoView(String videoTitle, String videoId, int position, String from) {
        try {
            Intent intent = new Intent(getActivity(), SavedVideoViewActivity.class);
            intent.putExtra("cur_pos", position);
            intent.putExtra("title", videoTitle);
            intent.putExtra("video_id", videoId);
            intent.putExtra("categoryTitle", from);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }


    /**
     * Deletes the file only if it exists. Errors are logged.
     */
    private void deleteFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Called from onResume. It does nothing before the view exists. Otherwise it loads the user's
     * videos with status 1, keeps only those the database reports as downloaded, reverses their
     * order, then rebuilds the adapter and sends page-visit analytics.
     */
    private void loadVideos() {
        try {
            if (!viewCreated) {
                return;
            }
            try {
                DBManager DB = DBManager.getInstance(ViTunesApplication.getInstance());
                videoList = new ArrayList<>();
                List<VideoInfo> videos = DB.getVideosByUserAndStatus(new AppSettings(getActivity()).getUserNumber(), 1);
                for (VideoInfo info : videos) {
                    // The filter reads the user number from the prefs field, while the query above
                    // builds a fresh AppSettings.
                    if (DB.isVideoDownloaded("VideoInfo", "videoId", info.getVideoId(), prefs.getUserNumber())) {
                        videoList.add(info);
                    }
                }
                // Each load builds a new adapter over the list just assigned to videoList. Deletes
                // in onAction remove from that same list object, so notifyItemRemoved matches what
                // the adapter holds.
                Collections.reverse(videoList);
                // Each load builds a new adapter over the list just assigned to videoList. Deletes
                // in onAction remove from that same list object, so notifyItemRemoved matches
                // what the adapter holds.
                initRecyclerView();
                sendPageVisitAnalytics();
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }


    /**
     * A "Delete" action, matched ignoring case, removes the file and the list entry. Any other
     * action opens the viewer for that position. Both paths then broadcast a refresh.
     */
    @Override
    public void onAction(String item, int position, Object object, List<Object> ls) {
        try {
            if (item.equalsIgnoreCase("Delete")) {
                deleteFile(videoList.get(position).getLocalUrl());
                // Removed before notifying, so the adapter already sees the smaller list when
                // notifyItemRemoved runs.
                videoList.remove(position);
                if (null != adapter) {
                    try {
                        adapter.notifyItemRemoved(position);
                        // Also rebinds every item, so entries after the removed one pick up their
                        // shifted positions.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        adapter.notifyDataSetChanged();
                        AppLogger.logException(TAG, e);
                    }
                }
                updateEmptyView();
            } else {
                openVideoView(videoList.get(position).getVideoTitle(), videoList.get(position).getVideoId(), position, "Uploads");
            }
            Intent intent = new Intent("gallery_uploaded_video_receiver");
            intent.setAction("gallery_uploaded_video_receiver");
            intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Posts handleSavedVideo to the UI thread. If the caller is already on that thread,
     * runOnUiThread runs it immediately.
     */
    public void handleResultOnUiThread(Intent data) {
        try {
            getActivity().runOnUiThread(() -> handleSavedVideo(data));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * prefs is created here, before onResume can call loadVideos. The receiver is registered on
     * the host activity's LocalBroadcastManager and removed again in onDestroy.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle b) {
        View view = inflater.inflate(R.layout.fragment_uploads, container, false);
        prefs = new AppSettings(getActivity());
        bindViews(view);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(uploadReceiver, new IntentFilter("gallery_uploaded_video_receiver"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // deepLinkData is set to "SCR_PlayTune_view" while this fragment is resumed and cleared
        // here on destroy.
        ViTunesApplication.deepLinkData = "";
        if (uploadReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(uploadReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads on every resume, so returning from the trimmer, the viewer or the contacts screen
     * shows the current database state.
     */
    @Override
    public void onResume() {
        super.onResume();
        ViTunesApplication.deepLinkData = "SCR_PlayTune_view";
        loadVideos();
        try {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * onViewCreated runs before onResume, so the first loadVideos call gets past the viewCreated
     * check.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }
}
