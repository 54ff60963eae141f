/*
 * Downloads a channel's videos through a DownloadManager inside a foreground service and shows
 * progress in a custom notification. onStartCommand registers three local broadcast receivers,
 * builds a new DownloadManager with this service as its callback, and calls startChannelDownload.
 * That method takes the song list from AppState, fetching it from the API when absent, and passes
 * a list position to startSongDownloadTask, which skips songs already saved and starts a task for
 * the next one. The callbacks then update the notification, save the finished song and, once done,
 * mark the channel enabled in AppSettings. Receivers and callbacks share the position, current
 * song, task id, notification objects and the cancelled flag.
 */
package in.weldalix.vitunes.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import in.weldalix.vitunes.R;

import app.network.ApiServices;
import app.prefs.AppSettings;

import app.common.AppLogger;
import app.common.CallLogConstants;

import download.DownloadManager;

import app.config.DBManager;

import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.dialer.NotificationReceiver;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.model.apimodel.request.PortletDetailsRequest;
import in.weldalix.vitunes.model.apimodel.response.PortletDetailsResponse;
import in.weldalix.vitunes.model.dbmodel.DownloadedChannelSong;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.MainActivity;

import java.util.Date;
import java.util.List;

import listener.DownloadCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiCallManager;
import api.AppState;
import app.callback.RetryCallback;

import alrivik.EventAttributes;

import analytics.moengage.MoEAnalyticsHelper;

public class ChannelDownloadService extends Service implements DownloadCallback {

    /**
     * Single id for the foreground notification, for every later notify or cancel of it, and for
     * the NotificationId extra on each NotificationReceiver intent built here, so every state
     * replaces the same notification.
     */
    public static int notificationId = 109802;
    /**
     * Layout shared by the collapsed and expanded notification views; methods change it in place
     * and then rebuild notification from notificationBuilder so the change is shown.
     */
    RemoteViews remoteViews;
    NotificationCompat.Builder notificationBuilder;
    Notification notification;
    /**
     * Id returned by downloadManager.createTask for the song in progress, narrowed to int for
     * startTask and the later pauseTask calls.
     */
    long taskId;
    /**
     * Last whole percentage drawn, so updateProgress rebuilds the notification only when that
     * percentage changes.
     */
    int lastProgress;
    /**
     * Progress throttle: lastUpdateTime is when updateProgress last ran, and throttleElapsed is
     * the gap measured by the latest progress callback, reset to 0 by updateProgress.
     */
    long lastUpdateTime, throttleElapsed = 0;

    private DownloadManager downloadManager;
    private NotificationManager notificationManager;
    private PortletDetailsResponse portletDetails;
    /**
     * Index into AppState's portlet contents of the song being handled; moved forward by skips in
     * startSongDownloadTask and by onDownloadCompleted, and overwritten by a resume broadcast.
     */
    private int channelSongPosition;
    /**
     * Paths already saved for the user's number, loaded by each startChannelDownload and matched
     * against every candidate's target path.
     */
    private List<String> downloadedPaths;
    private String channelName;
    /**
     * Song being downloaded: its content entry, plus the record that onDownloadBuildLocation fills
     * with the file path and onDownloadCompleted inserts into the database.
     */
    private PortletDetailsResponse.DataBean.ContentDataBean currentContent;
    private DownloadedChannelSong currentSong;
    /**
     * One past the position last started by startSongDownloadTask; onDownloadCompleted compares it
     * with the incremented channelSongPosition.
     */
    private int pivotElement;
    /**
     * Set by the cancel broadcast and cleared on each start; callbacks check it, so a task that
     * finishes after a cancel clears the channel instead of saving or continuing.
     */
    private boolean cancelled;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only as a started service.
        return null;
    }

    /**
     * This Broadcast methods will receive update about internet availability
     */
    BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("internet_connection")) {
                // A missing extra reads as false, which takes the offline branch below.
                boolean isNetConnected = intent.getBooleanExtra("isNetConnected", false);
                AppLogger.info("ChannelDownloadService", "onReceive isNetConnected: " + isNetConnected);
                if (isNetConnected) {
                    try {
                        // The manager is null only when no start command with an intent has run,
                        // so there is nothing to resume; the notification is removed and the
                        // service stops.
                        if (downloadManager != null) {
                            try {
                                // Goes back through startSongDownloadTask at the current position,
                                // which calls createTask again for that song.
                                startSongDownloadTask(channelSongPosition);
                            } catch (Exception e) {
                                AppLogger.error("ChannelDownloadService", e);
                            }
                        } else {
                            getNotificationManager().cancel(notificationId);
                            stopSelf();
                        }
                    } catch (Exception e) {
                        AppLogger.error("ChannelDownloadService", e);
                    }
                } else {
                    // Offline: the current task is paused and the notification shows the retry
                    // button.
                    showRetryState(taskId);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receivers registered in onStartCommand so no broadcast reaches the
        // destroyed service.
        if (internetReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(internetReceiver);
            internetReceiver = null;
        }
        if (cancelReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);
            cancelReceiver = null;
        }
        if (resumeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(resumeReceiver);
            resumeReceiver = null;
        }
    }

    /**
     * Restarts the download at the position carried by the broadcast.
     */
    BroadcastReceiver resumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("channel_resume")) {
                // The position comes from a long extra, defaulting to 0 (the first song) when
                // absent, and is narrowed to int.
                channelSongPosition = (int) intent.getLongExtra("channelSongDownloadCount", 0);
                if (downloadManager != null) {
                    try {
                        startSongDownloadTask(channelSongPosition);
                    } catch (Exception e) {
                        AppLogger.error("ChannelDownloadService", e);
                    }
                } else {
                    getNotificationManager().cancel(notificationId);
                    stopSelf();
                }
            }

        }
    };
    /**
     * Handles a cancel: stops the task and the service and undoes the channel setup.
     */
    BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("cancel_channel")) {
                // Set before anything else so that any callback arriving afterwards sees the
                // cancel.
                cancelled = true;
                downloadManager.pauseTask((int) taskId, false);
                getNotificationManager().cancel(notificationId);
                stopSelf();
                // Clears the channel setup: disables it, blanks its name and downloading name, and
                // deletes the saved channel songs from the database.
                new AppSettings(ChannelDownloadService.this).setChannelEnabled(false);
                new AppSettings(ChannelDownloadService.this).setChannelName("");
                DBManager.getInstance(ChannelDownloadService.this).deleteChannelSongs();
                new AppSettings(getApplicationContext()).setDownloadingChannelName("");
                // Same channel_update broadcast as a finished download, so listeners refresh after
                // either outcome.
                Intent local = new Intent("channel_update");
                local.setAction("channel_update");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(local);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent; then nothing is registered or started.
        if (intent != null) {
            AppLogger.info("ChannelDownloadService", "onStartCommand");
            final String action = intent.getAction();
            // Registration happens on every start command, after any earlier registration is
            // removed, and the DownloadManager is replaced each time. A second start therefore
            // stops the task of the manager it drops.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(internetReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(resumeReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(internetReceiver, new IntentFilter("internet_connection"));
            LocalBroadcastManager.getInstance(this).registerReceiver(resumeReceiver, new IntentFilter("channel_resume"));
            LocalBroadcastManager.getInstance(this).registerReceiver(cancelReceiver, new IntentFilter("cancel_channel"));
            if (downloadManager != null) downloadManager.pauseTask((int) taskId, false);
            downloadManager = new DownloadManager(this);
            // This service is passed as the DownloadCallback, so the onDownload methods below
            // receive this manager's task events.
            downloadManager.initialize(this, "downloadManager/cache/", 1, this);
            // A new start clears an earlier cancel.
            cancelled = false;
            // Requires either the video permissions on Android 13 (TIRAMISU) and above, or the
            // storage permissions on any version; without them nothing below runs for this intent.
            if (action != null && action.equalsIgnoreCase(CallLogConstants.setChannelAction) && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && BasePermissionActivity.hasAllPermissions(ChannelDownloadService.this, BasePermissionActivity.videoPermissions)) || BasePermissionActivity.hasAllPermissions(ChannelDownloadService.this, BasePermissionActivity.storagePermissions))) {
                try {
                    // portletId defaults to 0, which startChannelDownload treats as no id: it
                    // stops unless AppState already holds portlet details.
                    int portletId = intent.getIntExtra("portletId", 0);
                    boolean moreSong = intent.getBooleanExtra("more_song", false);
                    channelName = intent.getStringExtra("channelName");
                    // If createNotificationBuilder failed, startForeground is skipped and the
                    // download still starts.
                    notificationBuilder = createNotificationBuilder();
                    if (notificationBuilder != null) {
                        notification = this.notificationBuilder.build();
                        startForeground(ChannelDownloadService.notificationId, notification);
                    }
                    // The portlet id is saved to AppSettings only when more_song is false.
                    if (!moreSong) new AppSettings(this).setChannelPortletId(portletId);
                    startChannelDownload(1, portletId, moreSong);
                } catch (Exception e) {
                    AppLogger.error("ChannelDownloadService", "onHandleIntent: ", e);
                }
            }
            if (action != null && action.equalsIgnoreCase(CallLogConstants.setChannelSong) && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && BasePermissionActivity.hasAllPermissions(ChannelDownloadService.this, BasePermissionActivity.videoPermissions)) || BasePermissionActivity.hasAllPermissions(ChannelDownloadService.this, BasePermissionActivity.storagePermissions))) {
                try {
                    // Same flow as the action above, with values taken from a parcelable model; a
                    // missing model throws on the next line and is only logged.
                    SingleTuneDownloadModle channelDownloadModel = intent.getParcelableExtra(CallLogConstants.channelDownloadModel);
                    int portletId = channelDownloadModel.getPortletId();
                    boolean moreSong = channelDownloadModel.isMoreSong();
                    channelName = channelDownloadModel.getChannelCategoryName();
                    notificationBuilder = createNotificationBuilder();
                    if (notificationBuilder != null) {
                        notification = this.notificationBuilder.build();
                        startForeground(ChannelDownloadService.notificationId, notification);
                    }
                    if (!moreSong) new AppSettings(this).setChannelPortletId(portletId);
                    startChannelDownload(1, portletId, moreSong);
                } catch (Exception e) {
                    AppLogger.error("ChannelDownloadService", "onHandleIntent: ", e);
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent as handled above.
        return START_STICKY;
    }

    public NotificationManager getNotificationManager() {
        // Looked up once and cached for every later notify and cancel.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public NotificationCompat.Builder createNotificationBuilder() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Android O and above need a channel; creating one whose id already exists leaves
                // its user-visible settings as they are.
                NotificationChannel channel = new NotificationChannel("channelDownloadChannelId", "channelDownload", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(false);
                channel.setLightColor(R.color.colorPrimary);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getNotificationManager().createNotificationChannel(channel);
            }

            Intent notificationIntent = new Intent(ChannelDownloadService.this, MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);//A string containing the action name
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            int pendingIntentFlags;
            // FLAG_IMMUTABLE is added from Android M, where it exists; newer releases require a
            // mutability flag on every PendingIntent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT;
            }
            // Tapping the notification opens MainActivity as a launcher start; FLAG_CANCEL_CURRENT
            // replaces any earlier PendingIntent with request code 0 for this intent.
            PendingIntent contentIntent = PendingIntent.getActivity(ChannelDownloadService.this, 0, notificationIntent, pendingIntentFlags);

            int flag;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            Intent cancelIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
            cancelIntent.setAction("cancel_channel_download");
            cancelIntent.putExtra("NotificationId", notificationId);
            // Request code 123455 is shared with the retry, open and dismiss intents; they stay
            // distinct PendingIntents because their actions differ, while FLAG_UPDATE_CURRENT
            // refreshes the extras of a matching one.
            PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(ChannelDownloadService.this, 123455, cancelIntent, flag);

            // Starts with the progress bar shown and a fixed text in the title view, which
            // onDownloadStarted overwrites with the song title.
            remoteViews = new RemoteViews(getPackageName(), R.layout.channel_download_notification);
            remoteViews.setViewVisibility(R.id.notification_channel_download_pbar, View.VISIBLE);
            remoteViews.setTextViewText(R.id.notification_channel_download_cinema, getString(R.string.no_network_pause_text));
            remoteViews.setOnClickPendingIntent(R.id.notification_channel_download_btn_dismiss, cancelPendingIntent);

            // setOngoing marks it as a running task, and setOnlyAlertOnce keeps the frequent
            // progress notify calls under the same id from alerting again.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channelDownloadChannelId")
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setOngoing(true)
                    .setColor(ContextCompat.getColor(ChannelDownloadService.this, R.color.orange_postcall))
                    .setContentIntent(contentIntent)
                    .setOnlyAlertOnce(true)
                    .setVibrate(new long[]{0L})
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(android.R.drawable.stat_sys_download);
            return mBuilder;
        } catch (Exception e) {
            AppLogger.error("ChannelDownloadService", e);
            // Callers check for null and then skip startForeground.
            return null;
        }
    }


    /**
     * The channel's songs are the portlet details the app holds in AppState for the chosen
     * portlet; on a start (isOnCreate 1) with none held, they are fetched first. Songs already
     * saved for the user are skipped through downloadedPaths; the first song not yet saved is
     * downloaded from the start of the list.
     */
    private void startChannelDownload(int isOnCreate, int portletIdFromAdmin, boolean moreSong) {
        // Reads whatever details AppState holds; details with missing data or content count as
        // absent.
        portletDetails = AppState.Companion.getInstance().getPortletDetails();
        if (portletDetails == null || portletDetails.getData() == null || portletDetails.getData().getContent_data() == null) {
            // Only the first call (isOnCreate 1) with a real id fetches; the fetch callbacks call
            // back with 0, so a failed fetch stops the service instead of fetching again.
            if (isOnCreate == 1 && portletIdFromAdmin != 0) {
                fetchPortletDetails(portletIdFromAdmin, moreSong);
                return;
            }
            AppLogger.info("ChannelDownloadService", "No portlet details for portlet " + portletIdFromAdmin);
            stopSelf();
            getNotificationManager().cancel(notificationId);
            return;
        }
        // Published to AppState as the portlet contents, which startSongDownloadTask and the
        // callbacks index by channelSongPosition; portletDetails stays in the field for the
        // analytics.
        AppState.Companion.getInstance().setPortletContents(portletDetails.getData().getContent_data());
        downloadedPaths = DBManager.getInstance(this).getChannelSongPaths(new AppSettings(this).getUserNumber());
        // Every run starts scanning at position 0; saved songs are skipped by path inside
        // startSongDownloadTask.
        channelSongPosition = 0;
        startSongDownloadTask(channelSongPosition);
    }

    /**
     * Asks the backend for the portlet's details, keeps them in AppState and starts the download
     * from them; without them the service stops.
     */
    private void fetchPortletDetails(int portletId, boolean moreSong) {
        AppSettings settings = new AppSettings(this);
        PortletDetailsRequest request = new PortletDetailsRequest();
        request.setPortletId(portletId);
        request.setUserCode(settings.getUserCode());
        // Asynchronous: Retrofit's enqueue returns at once and on Android delivers the callbacks
        // on the main thread, where the download continues.
        ApiServices.INSTANCE.getViTuneApiService().getPortletDetails(settings.getAuthToken(), request).enqueue(new Callback<PortletDetailsResponse>() {
            @Override
            public void onResponse(Call<PortletDetailsResponse> call, Response<PortletDetailsResponse> response) {
                if (response.code() == 401) {
                    // A stale token is refreshed and the request sent again, as every API call does.
                    ApiCallManager.Companion.getInstance(ChannelDownloadService.this).getAuthToken(new RetryCallback() {
                        @Override
                        public void onRetry() {
                            fetchPortletDetails(portletId, moreSong);
                        }

                        @Override
                        public void onFailure() {
                            // Token refresh failed: continue with whatever details AppState holds,
                            // which stops the service unless details are already held.
                            startChannelDownload(0, portletId, moreSong);
                        }
                    });
                    return;
                }
                // Only a successful body is stored; on any other status startChannelDownload finds
                // no details unless older ones are held, and stops.
                if (response.isSuccessful()) {
                    AppState.Companion.getInstance().setPortletDetails(response.body());
                }
                startChannelDownload(0, portletId, moreSong);
            }

            @Override
            public void onFailure(Call<PortletDetailsResponse> call, Throwable t) {
                AppLogger.error("ChannelDownloadService", "portlet details: " + t);
                startChannelDownload(0, portletId, moreSong);
            }
        });
    }

    private void sendDownloadAnalytics(int storeId, String eventAction, String portletId, String eventCategory, int pageId, int packageId, int parentPackageId,
                                       int value) {
        try {
            // The event name is prefixed, so the action download is tracked as Channel download;
            // failures are only logged and never interrupt the download.
            MoEAnalyticsHelper.INSTANCE.trackEvent(this, "Channel " + eventAction, new EventAttributes()
                    .addAttribute("storeId", storeId).addAttribute("portletId", portletId)
                    .addAttribute("eventCategory", eventCategory).addAttribute("pageId", pageId)
                    .addAttribute("packageId", packageId).addAttribute("parentPackageId", parentPackageId)
                    .addAttribute("value", value));
        } catch (Exception e) {
            AppLogger.error("ChannelDownloadService", e);
        }
    }

    /**
     * Start the download task of particular position from the metadata of portlet Detail list
     * <p>
     * Checks for all saved path is same or not if same then not download the file again.
     *
     * @param songPosition Position of the song array list
     */
    public void startSongDownloadTask(int songPosition) {

        String videoResolutionPath = "";
        try {

            // The list published by startChannelDownload; if it is null, size() throws into the
            // outer catch, which stops the service.
            List<PortletDetailsResponse.DataBean.ContentDataBean> channelPortletDetailList = AppState.Companion.getInstance().getPortletContents();
            // A position at or past the end means every song has been handled, so the else branch
            // stops the service.
            if (songPosition < channelPortletDetailList.size()) {
                AppLogger.info("ChannelDownloadService", " IF block startChannelSongDownloadTask:  channelSongPosition: " + songPosition + "channelPortletDetailList size: " + channelPortletDetailList.size());
                // Recorded before any skip; a skip recurses with the next position and overwrites
                // it, so it ends one past the song actually started. Example: songs 0 and 1 saved,
                // start at 0, task for song 2, pivotElement 3.
                pivotElement = songPosition + 1;
                currentContent = channelPortletDetailList.get(songPosition);
                // A fresh record for this song; its file path is filled in later by
                // onDownloadBuildLocation.
                currentSong = new DownloadedChannelSong();
                currentSong.setContentDataBean(currentContent);
                currentSong.setVideoId(currentContent.getId());
                currentSong.setSongTitle(currentContent.getContent_title());
                currentSong.setUserMobile(new AppSettings(this).getUserNumber());
                currentSong.setYoutubeUrl(currentContent.getMetadata().getCustom_five());
                currentSong.setPortletTitle(currentContent.getPortlet_title());
                // Only the first media_url entry's downloading URLs are considered; an empty
                // media_url list throws into the outer catch.
                int size = currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().size();
                try {
                    int position = 0;
                    boolean isDefault = false;

                    // Takes the first entry whose resolution is 720p, 640p, 480p or 360p, in list
                    // order rather than by size. Example: resolutions [360p, 720p] pick the 360p
                    // URL at index 0.
                    for (int i = 0; i < size; i++) {
                        if (currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("720p")) {
                            videoResolutionPath = currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getUrl();
                            isDefault = true;
                            break;
                        } else if (currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("640p")) {
                            videoResolutionPath = currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getUrl();
                            isDefault = true;
                            break;
                        } else if (currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("480p")) {
                            videoResolutionPath = currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getUrl();
                            isDefault = true;
                            break;
                        } else if (currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getResolution().equalsIgnoreCase("360p")) {
                            videoResolutionPath = currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(i).getUrl();
                            isDefault = true;
                            break;
                        } else {
                            // Each non-matching entry overwrites position, so with no match it
                            // ends at the last index.
                            position = i;
                        }
                    }

                    // Fallback when none matched: the last entry, so [1080p, 240p] picks 240p; an
                    // empty list leaves position 0 and get(0) throws into the catch below.
                    if (!isDefault) {
                        videoResolutionPath = currentContent.getEntities().getVideo().getMedia_url().get(0).getDownloading_url().get(position).getUrl();
                    }

                    // Target path compared with the saved paths: the channel folder from
                    // AppSettings, a slash, the content title and .mp4.
                    String videoPath = new AppSettings(ChannelDownloadService.this).getChannelPath() + "/" + currentContent.getContent_title() + ".mp4";

                    // With no saved paths, the song at the requested position is downloaded
                    // without any comparison.
                    if (downloadedPaths != null && downloadedPaths.size() > 0) {
                        AppLogger.info("ChannelDownloadService", "Channel Path SongList Size: " + downloadedPaths.size());
                        AppLogger.info("ChannelDownloadService", "Channel Path To be Download: " + videoPath);
                        if (downloadedPaths.contains(videoPath)) {
                            AppLogger.info("ChannelDownloadService", "Channel Path: " + videoPath + " Already Exist in ChannelPath Table");
                            // Already saved: advances channelSongPosition and recurses, once per
                            // consecutive saved song; past the last song the recursion ends in the
                            // stop branch.
                            startSongDownloadTask(++channelSongPosition);
                        } else {
                            // If video not in downloadedSongArrayList
                            AppLogger.info("ChannelDownloadService", "Channel Path: " + videoPath + " Not Exist in ChannelPath Table");
                            AppLogger.info("ChannelDownloadService", "Channel song started to Download Path: " + videoPath);
                            // The file name is the title plus .mp4; the returned id is kept in
                            // taskId for later pause calls.
                            taskId = downloadManager.createTask(currentContent.getContent_title() + ".mp4", videoResolutionPath, 1, true, true);
                            downloadManager.startTask((int) taskId);
                            AppLogger.info("ChannelDownloadService", "TaskId: " + taskId);
                        }
                    } else {
                        AppLogger.info("ChannelDownloadService", "Channel Fresh download start");
                        AppLogger.info("ChannelDownloadService", "Channel song started to Download Path: " + videoPath);
                        taskId = downloadManager.createTask(currentContent.getContent_title() + ".mp4", videoResolutionPath, 1, true, true);
                        downloadManager.startTask((int) taskId);
                        AppLogger.info("ChannelDownloadService", "TaskId: " + taskId);
                    }
                } catch (Exception e) {
                    // Any failure while choosing the URL or starting the task stops the service
                    // and removes the notification.
                    AppLogger.info("ChannelDownloadService", "startChannelSongDownloadTask inside method" + e);
                    stopSelf();
                    getNotificationManager().cancel(notificationId);
                }
            } else {
                AppLogger.info("ChannelDownloadService", "Else block startChannelSongDownloadTask:  channelSongPosition: " + songPosition + "channelPortletDetailList size: " + channelPortletDetailList.size());
                stopSelf();
                getNotificationManager().cancel(notificationId);
            }
        } catch (Exception e) {
            stopSelf();
            getNotificationManager().cancel(notificationId);
            AppLogger.info("ChannelDownloadService", "startChannelSongDownloadTask: " + e);
        }
    }

    @Override
    public void onDownloadRebuildStart(long taskId) {
        AppLogger.info("ChannelDownloadService", "OnDownloadRebuildStart: " + taskId);
    }

    /**
     * Saves the finished song, then either shows the completed notification or starts the next song download
     */
    @Override
    public void onDownloadCompleted(long taskId) {
        try {
            if (!cancelled) {
                // Ignored when the position is already past the list.
                if (channelSongPosition < AppState.Companion.getInstance().getPortletContents().size()) {
                    // Moves past the finished song before saving it; the new value is then
                    // compared with pivotElement.
                    ++channelSongPosition;
                    if (currentSong != null) {
                        // currentSong carries the path set in onDownloadBuildLocation, and is
                        // saved here only once its task has completed.
                        DBManager.getInstance(ChannelDownloadService.this).insertDownloadedChannelSong(currentSong);
                    }

                    // Sent only when online; every id comes from the first content item and the
                    // package information, with value 1 per finished song.
                    if (AppUtils.isNetworkConnected(ChannelDownloadService.this)) {
                        sendDownloadAnalytics(portletDetails.getData().getContent_data().get(0).getStore_id(),
                                "download",
                                String.valueOf(portletDetails.getData().getContent_data().get(0).getPortlet_id()),
                                "channel",
                                portletDetails.getData().getContent_data().get(0).getPage_id(),
                                portletDetails.getData().getPackage_information().getPackage_id(),
                                portletDetails.getData().getPackage_information().getParent_package_id(),
                                1);
                    }
                    AppLogger.info("ChannelDownloadService", "Channel OnDownloadCompleted PivotElement is: " + pivotElement + " channelSongDownloadCount: " + channelSongPosition);
                    // Equal when the finished task is the song last started: song 2 started sets
                    // pivotElement 3, completion raises the position to 3, and the channel is
                    // finalised. Otherwise downloading continues from the new position.
                    if (pivotElement == channelSongPosition) {

                        // Records a default ringtone row for the user with empty values, then
                        // marks the channel ready from index 0 under channelName.
                        DBManager.getInstance(ChannelDownloadService.this).insertDefaultRingtone(new AppSettings(ChannelDownloadService.this).getUserNumber(),
                                "", "", "");
                        new AppSettings(ChannelDownloadService.this).setChannelIndex(0);
                        new AppSettings(ChannelDownloadService.this).setChannelName(channelName);
                        new AppSettings(ChannelDownloadService.this).setChannelEnabled(true);

                        // Clearing the downloading name lets the next channel's first song send
                        // startDownloadChannel again, as checked in onDownloadStarted.
                        new AppSettings(getApplicationContext()).setDownloadingChannelName("");

                        Intent local = new Intent("channel_update");
                        local.setAction("channel_update");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(local);

                        /*===========Open app Receiver============*/
                        Intent openrpoplayingIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
                        openrpoplayingIntent.setAction("open_vi_tune");
                        openrpoplayingIntent.putExtra("NotificationId", notificationId);
                        int playFlags;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            playFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                        } else {
                            playFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                        }
                        // Same request code as the cancel and retry intents; the open_vi_tune
                        // action keeps this PendingIntent separate from theirs.
                        PendingIntent openrpoplayingPendingIntent = PendingIntent.getBroadcast(ChannelDownloadService.this, 123455, openrpoplayingIntent, playFlags);

                        /*===========Dismiss Receiver============*/
                        Intent dismissIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
                        dismissIntent.setAction("dismiss");
                        dismissIntent.putExtra("NotificationId", notificationId);
                        int dismissFlags;
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            dismissFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                        } else {
                            dismissFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                        }
                        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(ChannelDownloadService.this, 123455, dismissIntent, dismissFlags);
                        // Without views, the last built notification is posted unchanged after the
                        // service stops.
                        if (remoteViews != null) {
                            remoteViews.setViewVisibility(R.id.notification_channel_download_text, View.GONE);
                            remoteViews.setTextViewText(R.id.notification_channel_download_cinema, " - " + getString(R.string.rpo_act_rpo_reactivate_postcall_vitunes_downloaded));
                            // Switches from ongoing to auto-cancel, hides the bar and percentage,
                            // and shows the open and dismiss buttons with their new actions.
                            notificationBuilder.setAutoCancel(true);
                            notificationBuilder.setOngoing(false);
                            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                            remoteViews.setViewVisibility(R.id.notification_channel_download_pbar, View.GONE);
                            remoteViews.setViewVisibility(R.id.notification_channel_download_play, View.VISIBLE);
                            remoteViews.setOnClickPendingIntent(R.id.notification_channel_download_play, openrpoplayingPendingIntent);
                            remoteViews.setOnClickPendingIntent(R.id.notification_channel_download_btn_dismiss, dismissPendingIntent);
                            remoteViews.setTextViewText(R.id.notification_channel_download_play, "Open Melodia");
                            remoteViews.setTextViewText(R.id.notification_channel_download_btn_dismiss, "Dismiss");
                            notification = notificationBuilder.build();
                        }
                        // Detached first, so the completed notification outlives the service.
                        stopForeground(STOP_FOREGROUND_DETACH);
                        stopSelf();
                        // Posted after stopForeground detached it and after stopSelf, so it
                        // remains as an ordinary notification.
                        getNotificationManager().notify(notificationId, notification);

                    } else {
                        // Starts the song at the new position, which may skip further saved songs.
                        startSongDownloadTask(channelSongPosition);
                    }
                }
            } else {
                // A completion after a cancel clears the channel settings and deletes the saved
                // channel songs, without saving this song.
                new AppSettings(ChannelDownloadService.this).setChannelEnabled(false);
                new AppSettings(ChannelDownloadService.this).setChannelName("");
                DBManager.getInstance(ChannelDownloadService.this).deleteChannelSongs();
            }
        } catch (Exception e) {
            // Any failure, such as missing package information for the analytics, removes the
            // notification and stops the service.
            AppLogger.info("ChannelDownloadService", "OnDownloadCompleted" + e);
            getNotificationManager().cancel(notificationId);
            stopSelf();
        }
    }


    @Override
    public void onDownloadPaused(long taskId) {
        AppLogger.info("ChannelDownloadService", "OnDownloadPaused: " + taskId);
    }

    @Override
    public void onConnectionLost(long taskId) {
        // Before a cancel, a lost connection becomes the retry state; after one, the notification
        // is removed and the service stops.
        if (!cancelled) {
            showRetryState(taskId);
        } else {
            getNotificationManager().cancel(notificationId);
            stopSelf();
        }
        AppLogger.info("ChannelDownloadService", "connectionLost: " + taskId);

    }


    @Override
    public void onDownloadFinished(long taskId) {
        AppLogger.info("ChannelDownloadService", "OnDownloadFinished: " + taskId);
    }

    @Override
    public void onDownloadStarted(long taskId) {
        AppLogger.info("ChannelDownloadService", "OnDownloadStarted: " + taskId);
        if (cancelled) return;
        try {
            // Offline at start: the task is paused straight away and the retry state is shown.
            if (AppUtils.isNetworkConnected(ChannelDownloadService.this)) {
                AppState.Companion.getInstance().setEnabled(true);
                AppState.Companion.getInstance().setCountryCode(channelName);
                // Runs only with a notification and a position inside the list; it redraws the
                // notification for the new song at 0%.
                if (remoteViews != null && channelSongPosition < AppState.Companion.getInstance().getPortletContents().size()) {
                    // Reset to match the 0% drawn here, so updateProgress draws the next whole
                    // percentage of the new song.
                    lastProgress = 0;
                    Intent cancelDownloadDialogIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
                    cancelDownloadDialogIntent.setAction("cancel_channel_download");
                    cancelDownloadDialogIntent.putExtra("NotificationId", notificationId);
                    // Same request code and action as the cancel PendingIntent from
                    // createNotificationBuilder, so Android returns that existing one.
                    PendingIntent cancelDownloadDialogPendingIntent = PendingIntent.getBroadcast(ChannelDownloadService.this, 123455, cancelDownloadDialogIntent, PendingIntent.FLAG_IMMUTABLE);
                    String video_title = AppState.Companion.getInstance().getPortletContents().get(channelSongPosition).getContent_title();
                    String portlet_title = AppState.Companion.getInstance().getPortletContents().get(channelSongPosition).getPortlet_title();
                    remoteViews.setOnClickPendingIntent(R.id.notification_channel_download_btn_dismiss, cancelDownloadDialogPendingIntent);
                    // Hides the button and resume view left by a retry or finished state, and
                    // shows the bar and percentage again.
                    remoteViews.setViewVisibility(R.id.notification_channel_download_play, View.GONE);
                    remoteViews.setViewVisibility(R.id.notification_preap_resume, View.GONE);
                    remoteViews.setViewVisibility(R.id.notification_channel_download_pbar, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.notification_channel_download_layout, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.notification_channel_download_text, View.VISIBLE);
                    remoteViews.setProgressBar(R.id.notification_channel_download_pbar, 100, 0, false);
                    remoteViews.setTextViewText(R.id.notification_channel_download_cinema, " - " + video_title);
                    remoteViews.setTextViewText(R.id.notification_channel_download_ltype, portlet_title);
                    remoteViews.setTextViewText(R.id.notification_channel_download_text, String.valueOf(0) + "%");
                    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                    notification = notificationBuilder.build();
                    getNotificationManager().notify(notificationId, notification);

                    // The downloading name is written once per channel: only when it is empty or
                    // differs from channelName.
                    if (TextUtils.isEmpty(new AppSettings(ChannelDownloadService.this).getDownloadingChannelName()) || !new AppSettings(ChannelDownloadService.this).getDownloadingChannelName().equalsIgnoreCase(channelName)) {
                        new AppSettings(ChannelDownloadService.this).setDownloadingChannelName(channelName);
                        // startDownloadChannel is broadcast only when that first write happens on
                        // the song at position 0; a channel whose first song was already saved
                        // sends nothing.
                        if (channelSongPosition == 0) {
                            Intent local = new Intent(CallLogConstants.startDownloadChannel);
                            local.setAction(CallLogConstants.startDownloadChannel);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(local);
                        }
                    }
                }
            } else {
                showRetryState(taskId);
            }
        } catch (Exception e) {
            AppLogger.info("ChannelDownloadService", "OnDownloadStarted: " + e);
        }
    }

    /*update download progress in the notification, at most every 500 ms*/
    @Override
    public void onDownloadProgress(long taskId, double progress, long downloadedBytes) {
        try {
            if (!cancelled) {

                // Example: last update at 1000 ms, callbacks at 1300 and 1600 store 300 and 600;
                // the next callback sees 600 > 500 and posts. With lastUpdateTime 0, the first
                // callback stores the full clock value, so the second posts at once.
                if (throttleElapsed > 500) {
                    // Posted to the main thread, where updateProgress runs and resets
                    // throttleElapsed; callbacks arriving before it runs post again.
                    new Handler(Looper.getMainLooper()).post(() -> updateProgress(progress));

                } else {
                    throttleElapsed = new Date().getTime() - lastUpdateTime;
                }
            }
        } catch (Exception e) {
            AppLogger.error("ChannelDownloadService", e);
        }
    }

    private void updateProgress(double progress) {
        // Truncates the percentage, so 42.7 becomes 42, and a value equal to lastProgress skips
        // the rebuild.
        int intProgress = (int) progress;
        if (intProgress != lastProgress) {
            lastProgress = intProgress;
            if (remoteViews != null) {
                try {
                    remoteViews.setProgressBar(R.id.notification_channel_download_pbar, 100, intProgress, false);
                    remoteViews.setTextViewText(R.id.notification_channel_download_text, String.valueOf(intProgress) + "%");
                    notification = notificationBuilder.build();
                    getNotificationManager().notify(notificationId, notification);
                } catch (Exception e) {
                    AppLogger.error("ChannelDownloadService", e);
                }
            }
        }
        // Reset even when nothing was redrawn, so the next redraw waits another 500 ms.
        lastUpdateTime = System.currentTimeMillis();
        throttleElapsed = 0;
    }

    @Override
    public void onDownloadBuildLocation(long taskId, String path) {
        if (cancelled) return;
        AppLogger.info("ChannelDownloadService", "Channel OnDownloadbuildLocation: " + path);
        try {
            if (path != null) {
                // The path is kept on currentSong for onDownloadCompleted to save; a null
                // currentSong throws, and the catch removes the notification and stops the
                // service.
                currentSong.setChannel_song_path(path);
                currentSong.setChannel_song_play_time("0");
            }
        } catch (Exception e) {
            AppLogger.info("ChannelDownloadService", "OnDownloadbuildLocation: " + e);
            getNotificationManager().cancel(notificationId);
            stopSelf();
        }
    }

    @Override
    public void onDownloadRebuildFinished(long taskId) {
        AppLogger.info("ChannelDownloadService", "OnDownloadRebuildFinished: " + taskId);
    }

    public void showRetryState(long taskId) {

        try {
            // The task's workers are stopped before the notification is switched to the retry state.
            downloadManager.pauseTask((int) taskId, true);
            int flag;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            Intent retryIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
            retryIntent.setAction("channel_retry");
            retryIntent.putExtra("NotificationId", notificationId);
            // The current position travels on the retry intent, so its receiver learns which song
            // was interrupted.
            retryIntent.putExtra("channelSongDownloadCount", channelSongPosition);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing retry PendingIntent, so it
            // always carries the latest position.
            PendingIntent retryPendingIntent = PendingIntent.getBroadcast(ChannelDownloadService.this, 123455, retryIntent, flag);
            if (remoteViews != null) {
                // Reads the title at channelSongPosition; a position past the list throws into the
                // catch, which removes the notification and stops the service.
                String portlet_title = AppState.Companion.getInstance().getPortletContents().get(channelSongPosition).getPortlet_title();
                remoteViews.setOnClickPendingIntent(R.id.notification_channel_download_play, retryPendingIntent);
                remoteViews.setViewVisibility(R.id.notification_channel_download_play, View.VISIBLE);
                remoteViews.setTextViewText(R.id.notification_channel_download_cinema, " - " + ChannelDownloadService.this.getResources().getString(R.string.channel_internet_failed));
                remoteViews.setTextViewText(R.id.notification_channel_download_ltype, portlet_title);
                remoteViews.setViewVisibility(R.id.notification_channel_download_pbar, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_channel_download_layout, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_channel_download_text, View.GONE);
            }
            // The done icon marks the paused state; onDownloadStarted restores the download icon.
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            notification = notificationBuilder.build();
            getNotificationManager().notify(notificationId, notification);
        } catch (Exception e) {
            AppLogger.info("ChannelDownloadService", "updateViewWhenNetConnectionLostOrPaused: " + e);
            getNotificationManager().cancel(notificationId);
            stopSelf();
        }

    }
}
