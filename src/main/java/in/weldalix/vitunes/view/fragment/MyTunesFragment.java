/*
 * Shows the user's saved tunes as a two-column grid that is filled from a local database cache and
 * then paged from the server, with a horizontal strip of recently assigned videos above it.
 * onCreateView shows any cached list at once and asks for page 1. Later pages are requested from
 * scroll events and appended to the grid adapter. Taps from the grid adapter come back through
 * toggleChannel, updateTune and removeTuneAt, which start a download service, open the contacts
 * screen or call the history API. Fields such as selectedContent, videoInfo, tunesData and
 * downloadForAllContacts are filled by earlier steps and read by startSingleTuneDownloadService.
 * Local broadcasts from services and from the strip's own actions make the adapters redraw.
 */
package in.weldalix.vitunes.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.common.AppLogger;
import app.common.CallLogConstants;
import app.prefs.AppSettings;
import app.config.DBManager;
import app.callback.ActionListener;
import app.callback.DownloadCallback;
import app.callback.TuneActionListener;
import api.ApiCallManager;
import api.AppState;
import app.storage.CacheFileHelper;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BaseActivity;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.customview.SpanningLinearLayoutManager;
import in.weldalix.vitunes.model.apimodel.response.HistoryAddRemoveResponse;
import in.weldalix.vitunes.model.apimodel.response.MyTunesResponse;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.DownloadedChannelSong;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.service.ChannelDownloadService;
import in.weldalix.vitunes.service.SingleTuneDownloadService;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.ContactsActivity;
import in.weldalix.vitunes.view.activity.SavedTunesActivity;
import in.weldalix.vitunes.view.activity.SavedVideoViewActivity;
import in.weldalix.vitunes.view.adapter.MyTunesAdapter;
import in.weldalix.vitunes.view.adapter.VitunesListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-list redraws are used throughout instead of item-level notifications, and the annotation
 * silences the lint warning about that. The class also acts as the grid adapter's
 * TuneActionListener.
 */
@SuppressLint("NotifyDataSetChanged")
public class MyTunesFragment extends Fragment implements TuneActionListener<MyTunesResponse.DataBean.ContentDataBean> {

    /**
     * Log tag passed to every AppLogger call in this class.
     */
    private static final String TAG = "in.weldalix.vitunes.view.fragment.e1";
    /**
     * Registered in onCreateView for the "channel_update" local broadcast and unregistered and
     * nulled in onDestroy. It only redraws the grid. Any exception from the adapter is logged and
     * dropped.
     */
    public BroadcastReceiver mainAdapterReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    AppLogger.debug(TAG, "onReceive: Main adapter update");
                    if (contentAdapter != null) {
                        contentAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, "onReceive: ", e);
                }
            }
        }
    };
    /**
     * The four view fields are bound by initViewIds, which must run before initRecyclerViews so
     * that scrollView and the two recyclers are not null.
     */
    NestedScrollView scrollView;
    RecyclerView tunesRecycler, videoRecycler;
    RelativeLayout emptyLayout;
    LottieAnimationView loadingAnimation;
    /**
     * Created in onCreateView. downloadTune rebuilds it if it is still null, because that public
     * method may run before the view exists.
     */
    private AppSettings userPrefs;
    private DBManager database;
    /**
     * Grid adapter. Its getTunes() list holds every page loaded so far, and the paging threshold
     * and the enabled and disabled counts are taken from it.
     */
    private VitunesListAdapter contentAdapter;
    /**
     * Strip adapter. It is built with the recentVideos list object, and loadRecentVideos clears
     * and refills that same object instead of replacing it.
     */
    private MyTunesAdapter videoAdapter;
    /**
     * Id of the first cached tune when that tune is flagged as a channel (isChannel == 1).
     * Otherwise it stays null.
     */
    private String channelId;
    /**
     * List read from the database in onCreateView. It stays null when the user number is empty or
     * nothing is cached. The cleanup branch in apiCallMyTunesList reads it.
     */
    private List<MyTunesResponse.DataBean.ContentDataBean> contentList;
    /**
     * isLoading blocks a second page request while one is in flight. isPaused stops updateTune
     * from opening screens while the fragment is paused.
     */
    private boolean isLoading, isPaused;
    /**
     * Page number from the last response. The next scroll request asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Last page number kept as a string from the server and parsed with Integer.parseInt on each
     * downward scroll.
     */
    private String lastPage = "1";
    /**
     * Page 1 response, kept so startSingleTuneDownloadService can send its package information.
     */
    private MyTunesResponse.DataBean tunesData;
    /**
     * Items shown in the strip, built by loadRecentVideos: the default tune first, then up to four
     * assigned tunes, then possibly a blank "more" item.
     */
    private List<VideoInfo> recentVideos;
    private Context context;
    /**
     * VideoInfo built by downloadVideo and handed to AppState just before the single-tune service
     * starts.
     */
    private VideoInfo videoInfo;
    /**
     * Offset added to a tapped strip position before opening the viewer. It is 0 when four or
     * fewer tunes are assigned.
     */
    private int hiddenVideoCount = 0;
    /**
     * enabledContent is set by toggleChannel. selectedContent is set by updateTune and supplies
     * the extras for the single-tune download.
     */
    private MyTunesResponse.DataBean.ContentDataBean enabledContent, selectedContent;
    /**
     * Redraws the grid when a channel download broadcast arrives. The filter and the action check
     * both match the same action string.
     */
    BroadcastReceiver songStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase(CallLogConstants.startDownloadChannel)) {
                if (contentAdapter != null) {
                    contentAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Removes a content id from the user's server history, then reloads page 1. Nothing runs, not
     * even the progress dialog, when the context is null or no user code is stored. The dialog
     * shown here is dismissed by the page 1 reload's own response on success, or in the error
     * branches below.
     */
    private void callApiRemoveFromHistory(String contentId) {
        try {
            if (context != null && !TextUtils.isEmpty(userPrefs.getUserCode())) {
                AppUtils.showProgressDialog(context, getString(R.string.loading_msg_text), false);

                Call<HistoryAddRemoveResponse> call = ApiCallManager.getInstance(context).callRemoveFromHistory("application/json",
                        userPrefs.getUserCode(), contentId);

                call.enqueue(new Callback<HistoryAddRemoveResponse>() {
                    @Override
                    public void onResponse(Call<HistoryAddRemoveResponse> call, Response<HistoryAddRemoveResponse> response) {
                        try {
                            HistoryAddRemoveResponse historyAddRemoveResponse = response.body();
                            // On success no toast is shown. The list is reloaded from page 1 so
                            // the removed item disappears from the grid.
                            if (response.code() == 200 && historyAddRemoveResponse != null) {
                                apiCallMyTunesList(true, 1);
                            } else if (response.code() == 500) {
                                Gson gson = new GsonBuilder().create();
                                try {
                                    historyAddRemoveResponse = gson.fromJson(response.errorBody().string(), HistoryAddRemoveResponse.class);
                                } catch (IOException ignored) {

                                }
                                AppUtils.dismissProgress();
                                if (historyAddRemoveResponse != null && !TextUtils.isEmpty(historyAddRemoveResponse.getMessage())) {
                                    AppUtils.showToast(getActivity(), historyAddRemoveResponse.getMessage());
                                } else {
                                    AppUtils.showToast(getActivity(), getResources().getString(R.string.msg_something_went_wrong));
                                }
                            } else {
                                AppUtils.dismissProgress();
                                AppUtils.showToast(getActivity(), getResources().getString(R.string.msg_something_went_wrong));
                            }
                        } catch (Exception e) {
                            AppLogger.error(TAG, "onResponse: ", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<HistoryAddRemoveResponse> call, Throwable t) {
                        try {
                            AppUtils.dismissProgress();
                        } catch (Exception e) {
                            AppLogger.error(TAG, "onFailure: ", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "callApiPortletsPageDetail: ", e);
        }
    }

    /**
     * Fetches one page of ten tunes, newest first by created_at, and merges it into the grid.
     * shouldShowLoader is false only when onCreateView already showed a cached list. In that case
     * an empty server list also resets the channel settings and deletes the cache files. The
     * method shows no dialog itself. Callers that want one show it first, and onResponse closes
     * it.
     */
    private void apiCallMyTunesList(boolean shouldShowLoader, final int page) {
        try {
            if (context != null) {
                if (TextUtils.isEmpty(userPrefs.getUserCode())) {
                    return;
                }
                AppLogger.info(TAG, "Page:" + page);
                // Set before the request is queued and cleared at the end of both callbacks, so
                // loadMoreOnScroll cannot queue an overlapping page.
                isLoading = true;
                Call<MyTunesResponse.DataBean> call = ApiCallManager.getInstance(getActivity()).callMyTunesList(
                        "application/json", page, "10", "desc",
                        "created_at", userPrefs.getUserCode());

                call.enqueue(new Callback<MyTunesResponse.DataBean>() {
                    @Override
                    public void onResponse(Call<MyTunesResponse.DataBean> call, Response<MyTunesResponse.DataBean> response) {
                        try {
                            AppUtils.dismissProgress();
                            MyTunesResponse.DataBean myTunesResponse = response.body();
                            AppLogger.info(TAG, "Page:" + page + ", Size:" + (myTunesResponse != null && myTunesResponse.getContentList() != null ? myTunesResponse.getContentList().size() : 0));
                            // currentPage and lastPage come from the response, not from the page
                            // that was asked for, and loadMoreOnScroll pages from them. A reply
                            // without a body keeps lastPage and counts as the page asked for.
                            currentPage = myTunesResponse != null ? myTunesResponse.getCurrentPage() : page;
                            if (myTunesResponse != null) lastPage = myTunesResponse.getLastPage();
                            // Only the first page is kept in tunesData, so its package information
                            // is the one used for later downloads.
                            if (currentPage == 1 && myTunesResponse != null) {
                                tunesData = myTunesResponse;
                            }
                            if (response.code() == 200 && myTunesResponse != null) {

                                // The server answered with no list. For page 1 the cached list for
                                // this user number is replaced with null.
                                if (myTunesResponse.getContentList() == null) {
                                    if (currentPage == 1) {
                                        DBManager.getInstance(getActivity()).insertMyPlaytuneResponse(null, userPrefs.getUserNumber());
                                    }
                                    // Reached only from onCreateView's cached path, where
                                    // contentList is not null, so the loop below can read it. The
                                    // channel is switched off, its index and name are reset, every
                                    // file directly inside the cache directory is deleted, and the
                                    // channel songs are removed from the database.
                                    if (!shouldShowLoader) {
                                        Map<String, MyTunesResponse.DataBean.ContentDataBean> downloadedSongs = new HashMap<>();
                                        userPrefs.setChannelEnabled(false);
                                        userPrefs.setChannelIndex(0);
                                        userPrefs.setChannelName("");

                                        final File dir = CacheFileHelper.getCacheDirectory(getActivity());

                                        if (dir.isDirectory()) {
                                            final File[] children = dir.listFiles();
                                            for (final File child : children) {
                                                //noinspection ResultOfMethodCallIgnored
                                                child.delete();
                                            }
                                        }

                                        DBManager.getInstance(getActivity()).deleteChannelSongs();
                                        for (int i = 0; i < contentList.size(); i++) {
                                            downloadedSongs.put(contentList.get(i).getId(), contentList.get(i));
                                        }
                                    }

                                    // For page 1 the adapter receives a null page and redraws. A
                                    // later page with no list leaves the grid as it was.
                                    if (currentPage == 1) {
                                        contentAdapter.appendTunes(null);
                                        contentAdapter.notifyDataSetChanged();
                                    }

                                    updateEmptyView();
                                }

                                if (response.code() == 200 && myTunesResponse.getContentList() != null) {
                                    // Only page 1 is written to the database cache, so the cache
                                    // never holds more than the first page.
                                    if (currentPage == 1) {
                                        DBManager.getInstance(getActivity()).insertMyPlaytuneResponse(myTunesResponse.getContentList(), userPrefs.getUserNumber());
                                    }
                                    if (contentAdapter != null && currentPage == 1) {
                                        contentAdapter.setPageData(myTunesResponse);
                                    }
                                    // Download package ids are copied to preferences whenever the
                                    // response carries them.
                                    if (myTunesResponse.getPackage_information() != null) {
                                        userPrefs.setDownloadPackageId(myTunesResponse.getPackage_information().getPackage_id());
                                        userPrefs.setDownloadParentPackageId(myTunesResponse.getPackage_information().getParent_package_id());
                                    }

                                    List<MyTunesResponse.DataBean.ContentDataBean> apiResponseList = myTunesResponse.getContentList();

                                    ArrayList<VideoInfo> videoList = DBManager.getInstance(getActivity()).getVideosByUser(userPrefs.getUserNumber());

                                    Map<String, MyTunesResponse.DataBean.ContentDataBean> videoListConverted = new HashMap<String, MyTunesResponse.DataBean.ContentDataBean>();

                                    // Both branches add this page to the grid, clearing it first
                                    // only when this is page 1. The first branch runs when the
                                    // user has local videos, and also handles an empty page 1 list
                                    // by giving the adapter null.
                                    if (videoList != null && videoList.size() > 0) {
                                        try {
                                            for (int i = 0; i < apiResponseList.size(); i++) {
                                                videoListConverted.put(apiResponseList.get(i).getId(), apiResponseList.get(i));
                                            }

                                            if (myTunesResponse.getContentList() != null && apiResponseList.size() > 0) {
                                                if (currentPage == 1) {
                                                    contentAdapter.getTunes().clear();
                                                }
                                                contentAdapter.appendTunes(apiResponseList);
                                                contentAdapter.notifyDataSetChanged();
                                            } else {
                                                if (currentPage == 1) {
                                                    contentAdapter.appendTunes(null);
                                                    contentAdapter.notifyDataSetChanged();
                                                }
                                                updateEmptyView();
                                            }
                                        } catch (Exception e) {
                                            AppLogger.error(TAG, e);
                                        }
                                    } else {
                                        if (currentPage == 1) {
                                            contentAdapter.getTunes().clear();
                                        }
                                        contentAdapter.appendTunes(myTunesResponse.getContentList());
                                        contentAdapter.notifyDataSetChanged();
                                    }
                                    // A loaded tune counts as enabled if its id equals the
                                    // ringtone id held in AppState or if the database has at least
                                    // one contact for it. Example: 14 tunes with 3 enabled gives
                                    // disabledCount 11. The counts cover every page loaded so far,
                                    // not just this one.
                                    int enabledCount = 0;

                                    for (int i = 0; i < contentAdapter.getTunes().size(); i++) {
                                        if (contentAdapter.getTunes().get(i).getId().equalsIgnoreCase(AppState.Companion.getInstance().getRingtoneId(getActivity())) || DBManager.getInstance(getActivity()).getContactCount(contentAdapter.getTunes().get(i).getId()) > 0) {
                                            enabledCount = enabledCount + 1;
                                        }
                                    }
                                    int disabledCount = contentAdapter.getTunes().size() - enabledCount;
                                    // channelName is never assigned, so the event text is
                                    // "Channel: " with nothing after it.
                                    String channelName = "", channelEnabled = "";
                                    channelEnabled = userPrefs.getChannelEnabled() ? "yes" : "No";
                                    try {
                                        // Page-visit analytics event. Any failure is only logged
                                        // at debug level, so it cannot break loading.
                                        AppUtils.callWithDetails(getActivity(), "Page Visit", "Channel: " + channelName,
                                                "Channel: " + channelEnabled, "Total no. of PlayTune " + contentAdapter.getTunes().size(),
                                                "Disabled Play_Tune- " + disabledCount,
                                                "Enabled Play_Tune- " + enabledCount, "SCR_MyPlayTunes", "",
                                                "Downlaoded PlayTunes visited", "", "", "", "",
                                                "", new AppSettings(context).getSegmentId(),
                                                String.valueOf(241));
                                    } catch (Exception e) {
                                        AppLogger.debug(TAG, "JetAnalytics: " + e);
                                    }
                                }
                            } else {
                                // A non-200 status or a missing body clears the cache and the grid
                                // only for page 1. A failed later page leaves what is already
                                // shown.
                                if (currentPage == 1) {
                                    DBManager.getInstance(getActivity()).insertMyPlaytuneResponse(null, userPrefs.getUserNumber());
                                    contentAdapter.appendTunes(null);
                                    contentAdapter.notifyDataSetChanged();
                                    updateEmptyView();
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.error(TAG, "onResponse: ", e);
                        }
                        // Cleared even after an exception in the body above, so paging is not
                        // blocked for good.
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(Call<MyTunesResponse.DataBean> call, Throwable t) {
                        try {
                            AppUtils.dismissProgress();
                            updateEmptyView();
                        } catch (Exception e) {
                            AppLogger.error(TAG, "onFailure: ", e);
                        }
                        AppLogger.info(TAG, "Page:" + page + ", Fail");
                        isLoading = false;
                    }
                });
            } else {
                AppLogger.debug(TAG, "apiCallMyTunesList: Context is Null");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "callApiPortletsPageDetail: ", e);
        }
    }

    /**
     * Opens the saved-video viewer at the given position and slides it up. Any failure, such as no
     * attached activity, is logged.
     */
    private void openVideo(String title, String id, int position, String categoryTitle) {
        try {
            Intent intent = new Intent(getActivity(), SavedVideoViewActivity.class);
            intent.putExtra("cur_pos", position);
            intent.putExtra("video_id", id);
            intent.putExtra("title", title);
            intent.putExtra("categoryTitle", categoryTitle);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_up,
                    R.anim.slide_out_up);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Turns a content item into videoInfo and starts the download. The thumbnail comes from the
     * first video entity thumb image if there is one, and otherwise from the item's thumbnail URL.
     * The video URL stays empty when the item has no download URL.
     */
    private void downloadVideo(MyTunesResponse.DataBean.ContentDataBean data) {
        try {
            videoInfo = new VideoInfo();
            String videoUrl = "", thumbUrl = "";

            if (data.getEntities() != null && data.getEntities().getVideo() != null && data.getEntities().getVideo().getThumb_image() != null && data.getEntities().getVideo().getThumb_image().size() > 0) {
                thumbUrl = data.getEntities().getVideo().getThumb_image().get(0);
            } else if (data.getThumbnailURL() != null) {
                thumbUrl = data.getThumbnailURL();
            }

            videoInfo.setVideoId(data.getId());
            videoInfo.setVideoTitle(data.getContent_title());
            if (data.getMetadata() != null) {
                // The custom_five metadata field is stored as the YouTube URL.
                videoInfo.setYoutubeUrl(data.getMetadata().getCustom_five());
            }
            videoInfo.setVideoThumbImage(thumbUrl);
            videoInfo.setVideoUGCStatus(0);
            videoInfo.setUserMobile(userPrefs.getUserNumber());
            videoInfo.setVideoCategoryName(data.getPortletTitle());

            if (data.getEntities() != null && data.getEntities().getVideo() != null) {
                if (data.getEntities().getVideo().getMedia_url() != null && data.getEntities().getVideo().getMedia_url().size() > 0) {

                    if (data.getEntities().getVideo().getMedia_url().get(0).getDownloading_url() != null && data.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size() > 0) {
                        data.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size();
                    }
                }
            }
            try {
                if (data.getDownloadUrl() != null) {
                    videoUrl = data.getDownloadUrl();
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
            AppLogger.debug(TAG, "checkForDownload: Downloading    video Url " + videoUrl);
            // downloadForAllContacts is set by updateTune just before this method runs.
            if (downloadForAllContacts) {
                // For all contacts, downloadTune decides between a contact dialog and a direct
                // download. Otherwise the single-tune service is started with the
                // "SetForIndividual" flag.
                downloadTune(videoInfo.getVideoTitle(), videoUrl, videoInfo.getVideoId(), true);
            } else {
                startSingleTuneDownloadService(videoUrl, "SetForIndividual");
            }

        } catch (Exception e) {
            AppLogger.error(TAG, "checkForDownload: ", e);
        }
    }

    /**
     * Deletes the file only when it exists and ignores the result. A null path makes the File
     * constructor throw, and that is caught and logged.
     */
    private void deleteLocalFile(String videoPath) {
        try {
            File fdelete = new File(videoPath);
            if (fdelete.exists()) {
                fdelete.delete();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void updateEmptyView() {
    }

    /**
     * Rebuilds recentVideos from downloaded videos that are assigned either to a contact (the
     * contacts map is looked up by video id) or to the current ringtone path. Example with six
     * assigned tunes A to F: the last four, C to F, are kept, isListExt is true and
     * hiddenVideoCount is 6 - 5 = 1. The default tune is then added, the list is reversed to
     * Default, F, E, D, C, and a blank item is appended, for six entries.
     */
    private void loadRecentVideos() {
        try {
            // The existing list is cleared in place rather than replaced, because videoAdapter was
            // built with this object.
            if (recentVideos == null) {
                recentVideos = new ArrayList<VideoInfo>();
            } else {
                recentVideos.clear();
            }

            DBManager dbManager = DBManager.getInstance(ViTunesApplication.getInstance());

            HashMap<String, ContactInfo> contacts = DBManager.getInstance(ViTunesApplication.getInstance()).getContactsByUserMobile(userPrefs.getUserNumber());
            AppSettings settings = new AppSettings(getActivity());
            ArrayList<VideoInfo> videoList = dbManager.getVideosByUser(settings.getUserNumber());
            // Ringtone path from AppState. A downloaded video with no contact still counts as
            // assigned when its local path equals this, ignoring case.
            String filePath = AppState.Companion.getInstance().getRingtonePath(context);

            boolean isListExt = false;
            // Entry for the default tune, built from preferences. It is added on every rebuild,
            // even when those preferences are empty.
            VideoInfo defaultPlayTune = new VideoInfo();
            defaultPlayTune.setVideoId(userPrefs.getDefaultTuneId());
            defaultPlayTune.setVideoTitle(userPrefs.getDefaultTuneName());
            defaultPlayTune.setVideoUGCStatus(0);
            defaultPlayTune.setUserMobile(userPrefs.getUserNumber());
            defaultPlayTune.setVideoThumbImage(userPrefs.getDefaultTuneThumb());

            List<VideoInfo> assignedTunes = new ArrayList<>();
            for (VideoInfo videoInfo : videoList) {
                if (dbManager.isVideoDownloaded("VideoInfo", "videoId", videoInfo.getVideoId(), userPrefs.getUserNumber())) {
                    if (contacts.containsKey(videoInfo.getVideoId())) {
                        assignedTunes.add(videoInfo);
                    } else {
                        if (videoInfo.getLocalUrl().equalsIgnoreCase(filePath)) {
                            assignedTunes.add(videoInfo);
                        }
                    }
                }
            }
            // With four or fewer assigned tunes, all of them fit, so the else branch is never
            // reached and isListExt stays false. Example: three tunes A, B, C become Default, C,
            // B, A.
            if (assignedTunes.size() <= 4) {
                for (VideoInfo videoInfo : assignedTunes) {
                    if (recentVideos.size() < 4) {
                        recentVideos.add(videoInfo);
                    } else {
                        isListExt = true;
                        break;
                    }
                }
                hiddenVideoCount = 0;
            } else {
                // Takes only the last four assigned tunes, keeping their database order until the
                // reverse below.
                for (int i = assignedTunes.size() - 4; i < assignedTunes.size(); i++) {
                    if (recentVideos.size() < 4) {
                        recentVideos.add(assignedTunes.get(i));
                    }
                }
                isListExt = recentVideos.size() >= 4;
                // Offset used by the strip's tap handler. Example: with seven assigned tunes it is
                // 2.
                hiddenVideoCount = assignedTunes.size() - 5;
            }

            recentVideos.add(defaultPlayTune);

            // Reversing puts the default tune first and the newest assigned tunes next to it.
            Collections.reverse(recentVideos);
            if (isListExt) {
                // The blank VideoInfo marks the end of the strip when more tunes exist than are
                // shown.
                recentVideos.add(new VideoInfo());
            }

            // videoAdapter is still null during the first call from initRecyclerViews, because
            // that adapter is created after the list is filled.
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Creates the grid adapter with this fragment as its listener, then builds the strip. Paging
     * is driven by the outer NestedScrollView's scroll changes, which are passed to
     * loadMoreOnScroll together with the grid's layout manager.
     */
    private void initRecyclerViews() {
        try {
            contentAdapter = new VitunesListAdapter(getActivity(), this);

            final GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
            tunesRecycler.setLayoutManager(linearLayoutManager);
            tunesRecycler.setAdapter(contentAdapter);

            scrollView.setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> loadMoreOnScroll(linearLayoutManager, view, scrollX, scrollY, oldScrollX, oldScrollY));
            try {
                // Fills recentVideos before the strip adapter is built, so the adapter gets a
                // non-null list.
                loadRecentVideos();
                videoAdapter = new MyTunesAdapter(getActivity(), recentVideos, new ActionListener() {
                    @Override
                    public void onAction(String actionCode, int position, Object data, List<Object> extraData) {
                        try {
                            if (actionCode.equalsIgnoreCase("Delete")) {
                                // Path and id are read before the item is removed, since removal
                                // shifts the later positions.
                                String filePath = recentVideos.get(position).getLocalUrl();
                                try {
                                    String contentId = recentVideos.get(position).getVideoId();
                                    if (!TextUtils.isEmpty(contentId))
                                        callApiRemoveFromHistory(contentId);
                                } catch (Exception e) {
                                    AppLogger.error(TAG, e);
                                }
                                deleteLocalFile(filePath);
                                recentVideos.remove(position);

                                if (contentAdapter != null) {
                                    try {
                                        // Item removal is followed by a full refresh. If the first
                                        // call throws, the refresh is still attempted.
                                        videoAdapter.notifyItemRemoved(position);
                                        videoAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        videoAdapter.notifyDataSetChanged();
                                        AppLogger.error(TAG, e);
                                    }
                                }

                                updateEmptyView();
                            } else {
                                if (position == 0) {
                                    openVideo(recentVideos.get(position).getVideoTitle(), recentVideos.get(position).getVideoId(), position, "");
                                } else {
                                    openVideo(recentVideos.get(position).getVideoTitle(), recentVideos.get(position).getVideoId(), position + hiddenVideoCount, "");

                                }
                            }
                            // Sent after both delete and open. uploadReceiver in this fragment
                            // handles it by rebuilding the strip and redrawing the grid.
                            Intent intentBroadCast = new Intent("gallery_uploaded_video_receiver");
                            intentBroadCast.setAction("gallery_uploaded_video_receiver");
                            intentBroadCast.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentBroadCast);
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                    }
                });
                SpanningLinearLayoutManager linearLayoutManager1 = new SpanningLinearLayoutManager(getActivity(), 0, false);
                videoRecycler.setLayoutManager(linearLayoutManager1);
                videoRecycler.setAdapter(videoAdapter);
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }

        } catch (Exception e) {
            AppLogger.error(TAG, "initializeRecyclerView: ", e);
        }
    }

    /**
     * Requests the next page only on a downward scroll, when no request is running, when lastPage
     * is above currentPage and when the last fully visible grid position is within two of the
     * loaded count. Example: 20 tunes loaded, currentPage 2, lastPage "3", last visible position
     * 18 ≥ 18, so page 3 is requested with the loader flag set.
     */
    private void loadMoreOnScroll(GridLayoutManager linearLayoutManager, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY) {//check for scroll down
            int lastPageNo = Integer.parseInt(lastPage);
            if (!isLoading && lastPageNo > currentPage && linearLayoutManager != null &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() >= contentAdapter.getTunes().size() - 2) {
                apiCallMyTunesList(true, currentPage + 1);
            }
        }
    }

    private void onDataChanged() {
    }

    private void initViewIds(View view) {
        scrollView = view.findViewById(R.id.scrollView);
        tunesRecycler = view.findViewById(R.id.rvTunes);
        videoRecycler = view.findViewById(R.id.rvVideo);
        loadingAnimation = view.findViewById(R.id.loadingAnimation);
        emptyLayout = view.findViewById(R.id.rlEmptyView);
    }

    /**
     * Checks run in order: storage permission, at least 300 MB free, network, and neither download
     * service running. Each failed check shows its own toast, except missing permission, which
     * asks the hosting activity for it. When all checks pass, the single-tune service is started
     * with the selected content's details.
     */
    private void startSingleTuneDownloadService(String videoUrl, String updateFlag) {

        BasePermissionActivity baseActivity = ((BasePermissionActivity) getActivity());
        if (
                BasePermissionActivity.hasAllPermissions(getContext(), BasePermissionActivity.storagePermissions)
        ) {
            if (AppUtils.getAvailableStorageMb() >= 300) {
                if
                (AppUtils.isNetworkConnected(context)) {
                    if (!AppUtils.isServiceRunning(context, SingleTuneDownloadService.class) &&
                            !AppUtils.isServiceRunning(context, ChannelDownloadService.class)) {
                        AppUtils.showToast(context, getString(R.string.setting_as_ringtone));
                        // AppState is cleared first and given videoInfo only after the intent is
                        // built. videoInfo, selectedContent and tunesData must already be set by
                        // downloadVideo, updateTune and a page 1 response.
                        AppState.Companion.getInstance().setPortletContent(null);
                        AppState.Companion.getInstance().setVideoInfo(null);
                        Intent intent = new Intent(context, SingleTuneDownloadService.class);
                        intent.setAction(CallLogConstants.setChannelAction);
                        intent.putExtra("videoId", videoInfo.getVideoId());
                        intent.putExtra("videoUrl", videoUrl);
                        // Song position 0 and more_song false send this as a single tune rather
                        // than a channel batch.
                        intent.putExtra("songPosition", 0);
                        intent.putExtra("more_song", false);
                        intent.putExtra("updateFlag", updateFlag);
                        intent.putExtra("channelSongName", selectedContent.getContent_title());
                        intent.putExtra("channelCategoryName", selectedContent.getPortletTitle());
                        intent.putExtra("storeId", selectedContent.getStoreId());
                        intent.putExtra("pageId", selectedContent.getPageId());
                        intent.putExtra("contentType", selectedContent.getContent_type());
                        intent.putExtra("InreplyContentId", selectedContent.getId());
                        // Package ids are added only when the kept page 1 response carried package
                        // information.
                        if (tunesData.getPackage_information() != null) {
                            intent.putExtra("packageId", tunesData.getPackage_information().getPackage_id());
                            intent.putExtra("parentPackageId", tunesData.getPackage_information().getParent_package_id());
                        }
                        AppState.Companion.getInstance().setVideoInfo(videoInfo);
                        // From Android O a service started from the app must be a foreground
                        // service, so startForegroundService is used there and startService below
                        // that level.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(intent);
                        } else {
                            context.startService(intent);
                        }
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.downloading_in_progress));
                    }
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.msg_connect_to_internet));
                }
            } else {
                AppUtils.showToast(context, getResources().getString(R.string.availble_storage));
            }
        } else {
            if (getActivity() instanceof BaseActivity) {
                ((BasePermissionActivity) getActivity()).requestStoragePermission();
            }
        }
    }

    /**
     * Redraws the grid when a video download broadcast arrives.
     */
    BroadcastReceiver downloadStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase(CallLogConstants.startDownloadVideo)) {
                if (contentAdapter != null) {
                    contentAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Handles the "gallery_uploaded_video_receiver" broadcast only when it carries the
     * PrefrenceViewUpdate extra. The strip is rebuilt and redrawn inside loadRecentVideos, then
     * the grid is redrawn.
     */
    BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                AppLogger.debug(TAG, "Action: " + action);
                if (intent.getAction().equalsIgnoreCase("gallery_uploaded_video_receiver")) {
                    if (intent.hasExtra("PrefrenceViewUpdate")) {
                        AppLogger.debug(TAG, "uploaded PrefrenceViewUpdate");
                        loadRecentVideos();
                        onDataChanged();
                        contentAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Android needs a public no-argument constructor to re-create a fragment.
     */
    public MyTunesFragment() {
    }

    /**
     * The stored context is what the API methods check before sending a request.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * The order matters. Views are bound first, then the database and preferences are set up,
     * because initRecyclerViews and loadRecentVideos read userPrefs. Loading follows, and the
     * local receivers are registered last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tunes, container, false);

        initViewIds(view);

        AppLogger.debug(TAG, "onCreateView");

        database = DBManager.getInstance(getActivity());

        userPrefs = new AppSettings(getActivity());

        initRecyclerViews();

        tunesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // For this fixed user number, no list is loaded at all.
        if (!userPrefs.getUserNumber().equalsIgnoreCase("0000000000")) {

            if (!userPrefs.getUserNumber().isEmpty()) {
                contentList = DBManager.getInstance(getActivity()).getPaidPlaytuneResponse(userPrefs.getUserNumber());
            }

            if (contentList != null && contentList.size() > 0 && contentList.get(0).getIsChannel() == 1) {
                channelId = contentList.get(0).getId();
            }
            // With no cache, a dialog is shown and page 1 is fetched with the loader flag, but
            // only when online and a user code is stored.
            if (contentList == null) {
                if (AppUtils.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(userPrefs.getUserCode())) {
                    AppUtils.showProgressDialog(context, getString(R.string.loading_msg_text), false);
                    apiCallMyTunesList(true, 1);
                }

            } else {
                // With a cache, page 1 is fetched in the background with the loader flag off while
                // the cached list is shown at once.
                if (AppUtils.isNetworkConnected(getActivity())) {
                    apiCallMyTunesList(false, 1);
                }
                contentAdapter.getTunes().clear();
                contentAdapter.appendTunes(contentList);
                contentAdapter.notifyDataSetChanged();

                // Same enabled count as in the response path, but matched against get_Id(). Any
                // exception for a single tune is ignored, so that tune counts as disabled.
                int enabledCount = 0;
                for (int i = 0; i < contentAdapter.getTunes().size(); i++) {
                    try {
                        if (AppState.Companion.getInstance().getRingtoneId(getActivity()).equalsIgnoreCase(contentAdapter.getTunes().get(i).get_Id()) || DBManager.getInstance(getActivity()).getContactCount(contentAdapter.getTunes().get(i).getId()) > 0) {
                            enabledCount = enabledCount + 1;
                        }
                    } catch (Exception e) {

                    }
                }

                int disabledCount = contentAdapter.getTunes().size() - enabledCount;
                String channelName = "", channelEnabled = "";
                channelEnabled = userPrefs.getChannelEnabled() ? "yes" : "No";
                try {
                    AppUtils.callWithDetails(getActivity(), "Page Visit", "Channel: " + channelName,
                            "Channel: " + channelEnabled, "Total no. of PlayTune " + contentAdapter.getTunes().size(),
                            "Disabled Play_Tune- " + disabledCount,
                            "Enabled Play_Tune- " + enabledCount, "SCR_MyPlayTunes", "",
                            "Downlaoded PlayTunes visited", "", "", "", "",
                            "", new AppSettings(context).getSegmentId(),
                            String.valueOf(241));
                } catch (Exception e) {
                    AppLogger.debug(TAG, "JetAnalytics: " + e);
                }
            }
        }

        // The three receivers registered with getActivity() and uploadReceiver are all
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mainAdapterReceiver, new IntentFilter("channel_update"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(songStatusReceiver, new IntentFilter(CallLogConstants.startDownloadChannel));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadStatusReceiver, new IntentFilter(CallLogConstants.startDownloadVideo));
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(uploadReceiver, new IntentFilter("gallery_uploaded_video_receiver"));
        return view;
    }

    /**
     * Resets the deep-link marker that onResume sets, then unregisters the receivers. The first
     * three are nulled so a second pass skips them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(TAG, "onDestroy");
        ViTunesApplication.deepLinkData = "";

        try {
            if (mainAdapterReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mainAdapterReceiver);
                mainAdapterReceiver = null;
            }

            if (songStatusReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(songStatusReceiver);
                songStatusReceiver = null;
            }

            if (downloadStatusReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadStatusReceiver);
                downloadStatusReceiver = null;
            }
            if (uploadReceiver != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(uploadReceiver);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "onDestroy: ", e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(TAG, "onPause");

        AppLogger.debug(TAG, "onPause");
        // updateTune reads this flag and does not open the contacts screen or save contacts while
        // it is true.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(TAG, "onResume");
        isPaused = false;
        // Redraws only when the fragment is marked visible to the user, which the pager hint
        // controls.
        if (getUserVisibleHint()) {
            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
        // Marks this screen as the current deep-link target. onDestroy clears it.
        ViTunesApplication.deepLinkData = "SCR_PlayTune_view";
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug(TAG, "onStart");

        AppLogger.debug(TAG, "onStart");
        // True between onStart and onStop.
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(TAG, "onStop");
        isStarted = false;
        AppLogger.debug(TAG, "onStop");
        // Closes any progress dialog so it does not stay up after the screen stops. Requests still
        // running will call dismiss again when they finish.
        AppUtils.dismissProgress();
    }

    /**
     * With the older pager hint, becoming visible runs the same refresh as onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onResume();
        }

    }

    boolean isStarted;

    /**
     * Enables a channel. If channel songs are already stored for the user, the channel name, flag
     * and portlet id are saved at once and the default ringtone is reset with empty values.
     * Otherwise, with permission, network and no download running, ChannelDownloadService
     * downloads it. Offline, the host activity's bounce animation runs, which assumes the host is
     * SavedTunesActivity.
     */
    @Override
    public void toggleChannel(MyTunesResponse.DataBean.ContentDataBean playtuneData) {
        try {
            enabledContent = playtuneData;
            try {
                AppUtils.callWithDetails(getActivity(), "Interaction", "Enable_Action", enabledContent.getContent_title(),
                        "", "", "",
                        "SCR_MyPlayTunes", "", "Channel Enabled",
                        "", "", "", "",
                        "", new AppSettings(context).getSegmentId(),
                        String.valueOf(241));
            } catch (Exception e) {
                AppLogger.debug(TAG, "JetAnalytics: " + e);
            }
            // The channel path is set to the cache directory before either branch, so it is in
            // place for the stored songs and for a new download.
            userPrefs.setChannelPath(CacheFileHelper.getCacheDirectory(getActivity()).getAbsolutePath());
            List<DownloadedChannelSong> downloadedSongs = DBManager.getInstance(getActivity()).getChannelSongs(userPrefs.getUserNumber());
            if (downloadedSongs != null && downloadedSongs.size() > 0) {
                AppUtils.showToast(getActivity(), enabledContent.getContent_title() + " " + getString(R.string.channel_template_enabled));
                new AppSettings(context).setChannelName(enabledContent.getContent_title());
                userPrefs.setChannelEnabled(true);
                new AppSettings(context).setChannelPortletId(enabledContent.getPortletId());
                DBManager.getInstance(getActivity()).insertDefaultRingtone(new AppSettings(context).getUserNumber(), "", "", "");
                DBManager.getInstance(getActivity()).reserved(enabledContent.getId(), new AppSettings(context).getUserNumber());
            } else if (BasePermissionActivity.hasAllPermissions(getContext(), BasePermissionActivity.storagePermissions)) {
                if (AppUtils.isNetworkConnected(getActivity())) {
                    if (!AppUtils.isServiceRunning(getActivity(), ChannelDownloadService.class) &&
                            !AppUtils.isServiceRunning(getActivity(), SingleTuneDownloadService.class)) {
                        AppUtils.showToast(getActivity(), "Setting " + playtuneData.getContent_title() + " as the default Vi-Tune, it\u2019ll take couple of moments. We will notify you once done");
                        Intent intent = new Intent(getActivity(), ChannelDownloadService.class);
                        intent.setAction(CallLogConstants.setChannelAction);
                        // The content id is parsed as an integer portlet id. A non-numeric id
                        // throws, and the outer catch logs it.
                        intent.putExtra("portletId", Integer.parseInt(enabledContent.getId()));
                        intent.putExtra("more_song", false);
                        intent.putExtra("channelName", enabledContent.getContent_title());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getActivity().startForegroundService(intent);
                        } else {
                            getActivity().startService(intent);
                        }
                    } else {
                        AppUtils.showToast(getActivity(), getString(R.string.downloading_in_progress));
                    }
                } else {
                    ((SavedTunesActivity) getActivity()).animateBounce();
                }
            } else {
                if (getActivity() instanceof BaseActivity) {
                    ((BasePermissionActivity) getActivity()).requestStoragePermission();
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "toggleChannel: ", e);
        }
    }

    /**
     * Set by updateTune and read by downloadVideo to choose between all contacts and a single
     * contact.
     */
    private boolean downloadForAllContacts;

    /**
     * Stores the choice and the content first, because downloadVideo and
     * startSingleTuneDownloadService read them. A downloaded tune opens ContactsActivity for a
     * single contact, or has the host save it for all contacts; neither happens while paused. A
     * tune not yet downloaded is downloaded when online, and otherwise the host bounces. In every
     * case a copy of the item is then sent to history.
     */
    @Override
    public void updateTune(MyTunesResponse.DataBean.ContentDataBean content, boolean isForAllContact, String isFrom) {
        try {
            downloadForAllContacts = isForAllContact;
            selectedContent = content;
            if (DBManager.getInstance(getActivity()).isVideoDownloaded("VideoInfo", "videoId", content.get_Id(), userPrefs.getUserNumber())) {
                if (!isPaused && !isForAllContact) {
                    String videoUrl = DBManager.getInstance(getActivity()).getVideoLocalUrlById(content.getId());
                    Intent intent = new Intent(getActivity(), ContactsActivity.class);
                    // The "manage" source adds a manage_tune extra for the contacts screen.
                    if (isFrom.equalsIgnoreCase("manage")) {
                        intent.putExtra("manage_tune", true);
                    }
                    intent.putExtra("video_id", content.getId());
                    intent.putExtra("video_url", videoUrl);
                    intent.putExtra("video_title", content.getContent_title());
                    intent.putExtra("video_thumbImage", content.getThumbnailURL());
                    intent.putExtra("video_category", content.getPortletTitle());
                    intent.putExtra("come_from_myplaytune", true);
                    intent.putExtra("is_for_block_user", 0);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else if (!isPaused) {
                    try {
                        ((BasePermissionActivity) getActivity()).saveContactsAndNotify(content.getContent_title(), database.getVideoLocalUrlById(content.getId()), content.getId(), false);

                    } catch (Exception e) {
                        AppLogger.debug(TAG, "for all contacts");
                    }
                }
            } else if (AppUtils.isNetworkConnected(getActivity())) {
                downloadVideo(content);
            } else {
                ((SavedTunesActivity) getActivity()).animateBounce();
            }

            //Add to history
            MyTunesResponse.DataBean.ContentDataBean contentDataBean = new MyTunesResponse.DataBean.ContentDataBean();
            contentDataBean.setContentId(content.getContentId());
            contentDataBean.setThumbnailURL(content.getThumbnailURL());
            contentDataBean.setContentTitle(content.getContent_title());
            contentDataBean.setUserCode(userPrefs.getUserCode());
            contentDataBean.setContentURL(content.getContentURL());
            contentDataBean.setDownloadUrl(content.getDownloadUrl());
            // Items with no db type are recorded in history as "Vi-Tune".
            contentDataBean.setDbType(TextUtils.isEmpty(content.getDbType()) ? "Vi-Tune" : content.getDbType());
            try {
                contentDataBean.setIsChannel(content.getIsChannel());
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
            contentDataBean.setStoreId(content.getStoreId());
            contentDataBean.setPageId(content.getPageId());
            contentDataBean.setPortletId(content.getPortletId());
            contentDataBean.setContentType(content.getContent_type());

            // Language is taken from metadata when present, and otherwise from the item's own
            // language field.
            if (content.getMetadata() != null) {
                contentDataBean.setLanguage(content.getMetadata().getContent_language());
            } else if (content.getLanguage() != null) {
                contentDataBean.setLanguage(content.getLanguage());
            }
            contentDataBean.setPortletTitle(content.getPortletTitle());
            contentDataBean.setContentDescription(content.getContentDescription());
            contentDataBean.setVideoHeight(content.getVideoHeight());
            contentDataBean.setVideoWidth(content.getVideoWidth());
            contentDataBean.setCategory(content.getCategory());
            contentDataBean.setStatus(content.getStatus());
            contentDataBean.setContentUsercode(content.getContentUsercode());
            contentDataBean.setMusicTitle(content.getMusicTitle());
            contentDataBean.setUserName(content.getUserName());
            contentDataBean.setViLikecount(content.getViLikecount());
            contentDataBean.setShareCount(content.getShareCount());
            contentDataBean.setIsViLike(content.getIsViLike());
            contentDataBean.setViewCount(content.getViewCount());

            ApiCallManager.getInstance(context).addToHistory(contentDataBean);
        } catch (Exception e) {
            AppLogger.error(TAG, "onEnableDisableTune: ", e);
        }
    }

    /**
     * Chooses how to apply a downloaded tune. If no contacts are stored, or if the stored and
     * assigned counts are equal, the service starts with "updateForAll". Otherwise the host shows
     * a contact dialog, and the flag chosen there is passed on. Example: five stored contacts with
     * two assigned opens the dialog. Exceptions are swallowed with no log.
     */
    public void downloadTune(String videoTitle, String videoUrl, String videoId, boolean isForAllContacts) {
        try {
            // Falls back to the attached context when called before onCreateView has set these
            // fields.
            if (database == null) {
                database = DBManager.getInstance(context);
            }
            if (userPrefs == null) {
                userPrefs = new AppSettings(context);
            }
            String userMobile = userPrefs.getUserNumber();
            HashMap<String, ContactInfo> tuneAssignedContacts = new HashMap<>();
            HashMap<String, ContactInfo> contactsFromAPI = new HashMap<>();
            Map<String, ContactInfo> contactFromDB = database.getContactsByPhone(userMobile);
            HashMap<String, String> assignedContacts = database.getContactNamesByVideoId(videoId);

            if (contactFromDB != null && contactFromDB.size() == 0) {
                startSingleTuneDownloadService(videoUrl, "updateForAll");
            } else if (contactFromDB != null && contactFromDB.size() != assignedContacts.size()) {
                ((BasePermissionActivity) getActivity()).showContactDialog(contactFromDB, videoTitle, videoUrl, videoId, isForAllContacts, new DownloadCallback() {
                    @Override
                    public void onOptionSelected(String flag) {
                        startSingleTuneDownloadService(videoUrl, flag);

                    }
                });
            } else {
                startSingleTuneDownloadService(videoUrl, "updateForAll");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the tune at an adapter index from server history. It runs only when online and the
     * index is below the list size. Any failed check, including an index past the end, shows the
     * connect-to-internet toast.
     */
    @Override
    public void removeTuneAt(int data) {
        if (AppUtils.isNetworkConnected(context) && contentAdapter != null && contentAdapter.getTunes() != null && contentAdapter.getTunes().size() > data) {
            callApiRemoveFromHistory(contentAdapter.getTunes().get(data).get_Id());
        } else {
            AppUtils.showToast(context, getResources().getString(R.string.msg_connect_to_internet));
        }

    }
}
