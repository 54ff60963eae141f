/*
 * Downloads one video tune in a started service and reports its state through a single custom-view
 * notification. onStartCommand reads the request, either from plain extras or from a parcelable
 * model. It then builds the notification, promotes the service to the foreground and asks
 * DownloadManager to fetch "<videoId>.mp4". The manager calls back through the DownloadCallback
 * methods below: these redraw the notification, throttle progress redraws, record the file
 * location in videoInfo and, on completion, store the video and either apply it or offer it
 * according to updateFlag. Three local receivers handle network loss and recovery, resume and user
 * cancel; the shared cancelled flag makes later callbacks skip their work. Progress is also sent
 * to other screens as "processDownloadingTuneStatus" local broadcasts.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import in.weldalix.vitunes.R;

import app.prefs.AppSettings;

import app.common.AppLogger;
import app.common.CallLogConstants;
import app.common.DateFormatUtil;

import app.config.DBManager;

import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.dialer.NotificationReceiver;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.MainActivity;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import listener.DownloadCallback;

import app.callback.ContactActionListener2;

import api.ApiCallManager;
import api.AppState;

import analytics.moengage.MoEAnalyticsHelper;

import download.DownloadManager;

import task.LocalUrlDownloadTask;

/**
 * Acts as the DownloadCallback passed to DownloadManager.initialize. It is also passed as both of
 * the first two arguments of LocalUrlDownloadTask, which is how onJobFinished can receive that
 * task's job id.
 */
public class SingleTuneDownloadService extends Service implements DownloadCallback, ContactActionListener2 {


    /**
     * Created by buildNotification in onStartCommand and null if that failed. Each later state
     * change edits remoteViews and then calls build() on this builder again to get the
     * Notification that is posted.
     */
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Every notify and cancel call in this class uses this id, and every NotificationReceiver
     * PendingIntent carries it as the "NotificationId" extra. Each new state therefore replaces
     * the same notification entry instead of adding another.
     */
    public static int notificationId = 1209802;
    /**
     * A single layout instance serves as both the collapsed and the expanded custom view. It is
     * changed in place, so a change made for one state stays until a later state overrides it.
     */
    private RemoteViews remoteViews;

    /**
     * The last integer percent drawn. updateProgress compares each new value against it to skip
     * rebuilds that would show the same number.
     */
    private int lastPercent;
    /**
     * Wall-clock milliseconds of the last updateProgress run. It starts at 0, so the first elapsed
     * measurement equals the current time, which is far above 500, and the next progress callback
     * posts a redraw.
     */
    long lastUpdateTime;
    private DBManager videoDatabase;

    private String videoUrl;
    private String songName;
    private String videoId;
    private String updateFlag;
    private String channelCategoryName;
    private String inreplyContentId;
    private String contentType, exploreNumber, exploreCategoryName;
    private int storeId, pageId, parentPackageId;
    /**
     * Written only on callbacks that do not post a redraw. A redraw is therefore posted on the
     * callback after the one that first measured more than 500 ms.
     */
    long progressElapsed = 0L;
    private int packageId;
    private DownloadManager downloadManager;
    /**
     * The int task id returned by createTask, widened to long. showRetryNotification casts it back
     * to int, so no value is lost.
     */
    private long downloadId;
    /**
     * Comes from the parcelable model or from AppState. onDownloadBuildLocation stores the file
     * path in it, and onDownloadCompleted inserts it into the database.
     */
    private VideoInfo videoInfo;
    private AppSettings settings;

    /**
     * Read only on the setChannelAction path. It is forwarded unchanged in the "Set Now"
     * PendingIntent.
     */
    private boolean setForAllContacts;

    /**
     * Set to true by cancelTuneReceiver and reset to false by each onStartCommand that has an
     * intent. Callbacks check it before doing any work.
     */
    private boolean cancelled;
    private String fragmentName;
    /**
     * When true, onDownloadCompleted does not send the startDownloadVideo broadcast.
     */
    private boolean isDownloadForExploredContact;
    /**
     * Stored only on the setChannelAction path, and only when the isDownloadForExploredContact
     * extra is present. The SetForExploreContact completion branch reads phoneNumber and
     * contactName from it when the explore fields are empty.
     */
    private Intent intent;

    @Override
    public void onJobStarted(int jobId) {
    }

    /**
     * Job id 100 is the id given to the LocalUrlDownloadTask started in the SetForExploreContact
     * branch. Its completion triggers a preference-view refresh broadcast and a toast. Any other
     * id is ignored.
     */
    @Override
    public void onJobFinished(int jobId) {
        if (jobId == 100) {
            Intent intent = new Intent("video_download_completion");
            intent.setAction("video_download_completion");
            intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            AppUtils.showToast(this, getString(R.string.profile_alert));
        }
    }

    @Override
    public void onDownloadRebuildStart(long downloadId) {
        AppLogger.log("SingleTuneDownloadService", "OnDownloadRebuildStart: " + downloadId);
    }

    /**
     * Completes the download. If the download was cancelled, the only step is clearing the
     * reserved value. Otherwise the video row is written, history and analytics are recorded, the
     * notification is set up according to updateFlag, and status broadcasts are sent. The service
     * stops whichever way this goes.
     */
    @Override
    public void onDownloadCompleted(long downloadId) {
        try {
            if (!cancelled) {
                // Runs before the updateFlag branches, so the getVideoLocalUrlById lookup in the
                // SetForExploreContact branch happens after this row has been written.
                videoDatabase.insertVideoInfo(videoInfo);


                try {
                    // History is added only when AppState holds content. Failures here are ignored
                    // so that analytics and the notification still run.
                    if (AppState.Companion.getInstance().getMyTunesContent() != null) {
                        ApiCallManager.getInstance(getApplicationContext()).addToHistory(AppState.Companion.getInstance().getMyTunesContent());
                    }
                    new AppSettings(getApplicationContext()).setVideoRewardShown(true);
                } catch (Exception e) {
                }


                try {
                    // Each analytics attribute has its own try, so a failure on the first one does
                    // not skip the date attribute.
                    MoEAnalyticsHelper.INSTANCE.setUserAttribute(getApplicationContext(), "Video Ringtone Applied", "Y");
                } catch (Exception e) {
                    AppLogger.logException("SingleTuneDownloadService", e);
                }
                try {

                    MoEAnalyticsHelper.INSTANCE.setUserAttribute(getApplicationContext(), "LastDate_Video Ringtone Applied", DateFormatUtil.formatDate(System.currentTimeMillis()));
                } catch (Exception e) {
                    AppLogger.logException("SingleTuneDownloadService", e);
                }


                // The "Set Now" action for NotificationReceiver. It carries setForAllContacts so
                // the receiver knows the scope.
                Intent pauseIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
                pauseIntent.setAction("set_now_for_individual");
                pauseIntent.putExtra("NotificationId", notificationId);
                pauseIntent.putExtra("setForAllContacts", setForAllContacts);
                // Both completion PendingIntents use request code 123455 and the same receiver
                // class, but different actions, so the platform treats them as distinct. Without
                // FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps its old extras.
                PendingIntent pausePendingIntent = PendingIntent.getBroadcast(this, 123455, pauseIntent, PendingIntent.FLAG_IMMUTABLE);


                Intent dismisspauseIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
                dismisspauseIntent.setAction("dismissSingleTune");
                dismisspauseIntent.putExtra("NotificationId", notificationId);
                PendingIntent dismisspausePendingIntent = PendingIntent.getBroadcast(this, 123455, dismisspauseIntent, PendingIntent.FLAG_IMMUTABLE);


                // Everything up to the stop call depends on this check: the flag branches,
                // applyRingtoneSettings and both broadcasts. When buildNotification failed, none
                // of them run.
                if (remoteViews != null) {
                    // A null updateFlag throws here. The outer catch then cancels the notification
                    // and stops the service; the video row inserted above stays.
                    if (updateFlag.equalsIgnoreCase("SetForIndividual")) {
                        // Opened from PreferencesFragment, the finished notification offers only
                        // Dismiss. From anywhere else it offers Set Now and Set Later.
                        if (fragmentName != null && fragmentName.equalsIgnoreCase("PreferencesFragment")) {
                            remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
                            String finalText = "Processing complete. " +
                                    "<b>" + songName + "</b> can be found in Saved Tunes section";
                            // The song name sits between bold tags, and fromHtml turns the markup
                            // into styled text. For a song named Rain the text reads "Processing
                            // complete. Rain can be found in Saved Tunes section", with Rain in
                            // bold.
                            remoteViews.setTextViewText(R.id.txt_done, Html.fromHtml(finalText));
                            remoteViews.setViewVisibility(R.id.txt_done, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.txt_download_song_name, View.GONE);
                            // With auto-cancel on and ongoing off, the finished notification can
                            // be swiped away and disappears when tapped.
                            notificationBuilder.setAutoCancel(true);
                            notificationBuilder.setOngoing(false);
                            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                            remoteViews.setViewVisibility(R.id.pb_download_progress, View.GONE);
                            remoteViews.setViewVisibility(R.id.btn_set_now, View.GONE);
                            remoteViews.setOnClickPendingIntent(R.id.txt_cancel, dismisspausePendingIntent);
                            remoteViews.setTextViewText(R.id.txt_cancel, "Dismiss");
                            notification = notificationBuilder.build();
                        } else {
                            remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
                            String finalText = "Processing complete. " +
                                    "<b>" + songName + "</b> can be found in Saved Tunes section";
                            remoteViews.setTextViewText(R.id.txt_done, Html.fromHtml(finalText));
                            remoteViews.setViewVisibility(R.id.txt_done, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.txt_download_song_name, View.GONE);
                            notificationBuilder.setAutoCancel(true);
                            notificationBuilder.setOngoing(false);
                            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                            remoteViews.setViewVisibility(R.id.pb_download_progress, View.GONE);
                            remoteViews.setViewVisibility(R.id.btn_set_now, View.VISIBLE);
                            remoteViews.setOnClickPendingIntent(R.id.btn_set_now, pausePendingIntent);
                            remoteViews.setOnClickPendingIntent(R.id.txt_cancel, dismisspausePendingIntent);
                            remoteViews.setTextViewText(R.id.btn_set_now, "Set Now");
                            remoteViews.setTextViewText(R.id.txt_cancel, "Set Later");
                            notification = notificationBuilder.build();
                        }
                    } else if (updateFlag.equalsIgnoreCase("SetForIndividualContact")) {

                        if (fragmentName != null && fragmentName.equalsIgnoreCase("PreferencesFragment")) {
                            remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
                            String finalText = "Processing complete. " +
                                    "<b>" + songName + "</b> can be found in Saved Tunes section";
                            remoteViews.setTextViewText(R.id.txt_done, Html.fromHtml(finalText));
                            remoteViews.setViewVisibility(R.id.txt_done, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.txt_download_song_name, View.GONE);
                            notificationBuilder.setAutoCancel(true);
                            notificationBuilder.setOngoing(false);
                            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                            remoteViews.setViewVisibility(R.id.pb_download_progress, View.GONE);
                            remoteViews.setViewVisibility(R.id.btn_set_now, View.GONE);
                            remoteViews.setOnClickPendingIntent(R.id.txt_cancel, dismisspausePendingIntent);
                            remoteViews.setTextViewText(R.id.txt_cancel, "Dismiss");
                            notification = notificationBuilder.build();
                        } else {
                            remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
                            String finalText = "Processing complete. " +
                                    "<b>" + songName + "</b> can be found in Saved Tunes section";
                            remoteViews.setTextViewText(R.id.txt_done, Html.fromHtml(finalText));
                            remoteViews.setViewVisibility(R.id.txt_done, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.txt_download_song_name, View.GONE);
                            notificationBuilder.setAutoCancel(true);
                            notificationBuilder.setOngoing(false);
                            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                            remoteViews.setViewVisibility(R.id.pb_download_progress, View.GONE);
                            remoteViews.setViewVisibility(R.id.btn_set_now, View.VISIBLE);
                            remoteViews.setOnClickPendingIntent(R.id.btn_set_now, pausePendingIntent);
                            remoteViews.setOnClickPendingIntent(R.id.txt_cancel, dismisspausePendingIntent);
                            remoteViews.setTextViewText(R.id.btn_set_now, "Set Now");
                            remoteViews.setTextViewText(R.id.txt_cancel, "Set Later");
                            notification = notificationBuilder.build();
                        }

                    } else if (updateFlag.equalsIgnoreCase("SetForExploreContact")) {
                        remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
                        String finalText = "Processing complete. " +
                                "<b>" + songName + "</b> can be found in Saved Tunes section";
                        remoteViews.setTextViewText(R.id.txt_done, Html.fromHtml(finalText));
                        remoteViews.setViewVisibility(R.id.txt_done, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.txt_download_song_name, View.GONE);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                        remoteViews.setViewVisibility(R.id.pb_download_progress, View.GONE);
                        remoteViews.setViewVisibility(R.id.btn_set_now, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.txt_cancel, dismisspausePendingIntent);
                        remoteViews.setTextViewText(R.id.txt_cancel, "Dismiss");
                        notification = notificationBuilder.build();
                        try {
                            String localUrl = videoDatabase.getVideoLocalUrlById(videoInfo.getVideoId());
                            HashMap<String, String> contactHashMap = new HashMap<>();
                            // Builds a one-entry map from phone number to name. The explore fields
                            // win only when both are non-empty; otherwise the extras of the stored
                            // start intent are used.
                            if (!TextUtils.isEmpty(exploreCategoryName) && !TextUtils.isEmpty(exploreNumber)) {
                                contactHashMap.put(exploreNumber, exploreCategoryName);
                            } else {
                                // If this.intent was never stored, this line throws. The catch
                                // below logs the error, and the contact task is not started.
                                contactHashMap.put(intent.getStringExtra("phoneNumber"), intent.getStringExtra("contactName"));
                            }
                            LocalUrlDownloadTask videoDownloadTask = new LocalUrlDownloadTask(this, this, contactHashMap,
                                    videoInfo.getVideoId(), localUrl, 100);
                            // Runs on the shared AsyncTask thread pool. Its completion comes back
                            // through onJobFinished with id 100.
                            videoDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } catch (Exception e) {
                            AppLogger.logError("SingleTuneDownloadService", "run: ", e);
                        }
                    } else if (updateFlag.equalsIgnoreCase("updateForAll")) {
                        videoDatabase.deleteAllContacts();
                        applyRingtoneSettings();
                        remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
                        String finalText = "Processing complete. " +
                                "<b>" + songName + "</b> can be found in Saved Tunes section";
                        remoteViews.setTextViewText(R.id.txt_done, Html.fromHtml(finalText));
                        remoteViews.setViewVisibility(R.id.txt_download_song_name, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.txt_done, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.txt_download_song_name, View.GONE);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                        remoteViews.setViewVisibility(R.id.pb_download_progress, View.GONE);
                        remoteViews.setViewVisibility(R.id.btn_set_now, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.txt_cancel, dismisspausePendingIntent);
                        remoteViews.setTextViewText(R.id.txt_cancel, "Dismiss");
                        notification = notificationBuilder.build();

                    } else if (updateFlag.equalsIgnoreCase("keepPrevious")) {
                        applyRingtoneSettings();
                        remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
                        String finalText = "Processing complete. " +
                                "<b>" + songName + "</b> can be found in Saved Tunes section";
                        remoteViews.setTextViewText(R.id.txt_done, Html.fromHtml(finalText));
                        remoteViews.setViewVisibility(R.id.txt_download_song_name, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.txt_done, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.txt_download_song_name, View.GONE);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                        remoteViews.setViewVisibility(R.id.pb_download_progress, View.GONE);
                        remoteViews.setViewVisibility(R.id.btn_set_now, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.txt_cancel, dismisspausePendingIntent);
                        remoteViews.setTextViewText(R.id.txt_cancel, "Dismiss");
                        notification = notificationBuilder.build();
                    } else if (updateFlag.equalsIgnoreCase("SetForNew") ||
                            updateFlag.equalsIgnoreCase("btn_set_vi_tune_new")) {
                        remoteViews.setProgressBar(R.id.pb_download_progress, 100, 100, false);
                        remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
                        getNotificationManager().cancel(notificationId);
                        notification = null;
                        try {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(notificationId);
                            // From API 31 the platform restricts this broadcast for most apps, so
                            // it is sent only up to R. The surrounding catch ignores any failure.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                                sendBroadcast(closeIntent);
                            }
                        } catch (Exception e) {

                        }


                    }
                    // Tells listeners that a tune download finished, except for downloads made for
                    // an explored contact.
                    if (!isDownloadForExploredContact) {
                        Intent downloadCompletedIntent = new Intent(CallLogConstants.startDownloadVideo);
                        downloadCompletedIntent.setAction(CallLogConstants.startDownloadVideo);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(downloadCompletedIntent);
                    }

                    // Sends "Completed" with the song name and flag, matching the "Started",
                    // "interrupted" and "dismiss" statuses sent elsewhere.
                    try {
                        Intent mediaControlsIntent = new Intent("processDownloadingTuneStatus");
                        mediaControlsIntent.setAction("processDownloadingTuneStatus");
                        mediaControlsIntent.putExtra("status", "Completed");
                        mediaControlsIntent.putExtra("songName", songName);
                        mediaControlsIntent.putExtra("updateFlag", updateFlag);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(mediaControlsIntent);
                    } catch (Exception e) {
                        AppLogger.logException("SingleTuneDownloadService", e);
                    }


                }

                // stopSelf only asks for the stop. The final notification is then posted under the
                // same id and replaces the progress one. Nothing is posted when notification is
                // null.
                stopSelf();
                if (notification != null)
                    getNotificationManager().notify(notificationId, notification);
            } else {
                // A cancelled download still reaches completion; only the reserved value for this
                // video and user is set back to 0, the same call cancelTuneReceiver makes.
                DBManager.getInstance(this).reservedWithValue(videoId, settings.getUserNumber(), 0);
            }
        } catch (Exception e) {
            // The notification is cancelled and the service stopped after any exception, even if
            // logging itself throws.
            try {
                AppLogger.logException("SingleTuneDownloadService", e);
            } catch (Exception e1) {
                AppLogger.log("SingleTuneDownloadService", "OnDownloadCompleted" + e1);
            }
            getNotificationManager().cancel(notificationId);
            stopSelf();
        }
    }

    @Override
    public void onDownloadPaused(long downloadId) {
        AppLogger.log("SingleTuneDownloadService", "OnDownloadPaused: " + downloadId);
    }

    /**
     * If the download was not cancelled, it is paused and a retry is offered; if it was cancelled,
     * the notification is cleared and the service stops.
     */
    @Override
    public void onConnectionLost(long downloadId) {
        if (!cancelled) {
            showRetryNotification(downloadId);
        } else {
            getNotificationManager().cancel(notificationId);
            stopSelf();
        }
        AppLogger.log("SingleTuneDownloadService", "connectionLost: " + downloadId);
    }

    @Override
    public void onDownloadFinished(long downloadId) {
        AppLogger.log("SingleTuneDownloadService", "OnDownloadFinished: " + downloadId);
    }

    /**
     * Also runs after each resume, because the receivers call startDownload again. It redraws the
     * notification at 0% when online and falls back to the retry view when offline. A null
     * remoteViews throws here and is only logged.
     */
    @Override
    public void onDownloadStarted(long downloadId) {
        AppLogger.log("SingleTuneDownloadService", "OnDownloadStarted: " + downloadId);
        if (!cancelled) {
            try {
                boolean isNetConnected = AppUtils.isNetworkConnected(SingleTuneDownloadService.this);
                if (isNetConnected) {


                    try {
                        Intent mediaControlsIntent = new Intent("processDownloadingTuneStatus");
                        mediaControlsIntent.setAction("processDownloadingTuneStatus");
                        mediaControlsIntent.putExtra("status", "Started");
                        mediaControlsIntent.putExtra("songName", songName);
                        mediaControlsIntent.putExtra("updateFlag", updateFlag);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(mediaControlsIntent);
                    } catch (Exception e) {
                        AppLogger.logException("SingleTuneDownloadService", e);
                    }

                    Intent startIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
                    startIntent.setAction("cancel_tune_download");
                    startIntent.putExtra("NotificationId", notificationId);
                    // Matches the cancel PendingIntent from buildNotification: same receiver,
                    // action and request code. The existing PendingIntent is therefore returned
                    // rather than a new one.
                    PendingIntent pausePendingIntent = PendingIntent.getBroadcast(this, 123455, startIntent, PendingIntent.FLAG_IMMUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.txt_cancel, pausePendingIntent);
                    // Hides the retry button and reconnect text that showRetryNotification may
                    // have left visible.
                    remoteViews.setViewVisibility(R.id.btn_set_now, View.GONE);
                    remoteViews.setViewVisibility(R.id.tv_reconnect, View.GONE);
                    remoteViews.setViewVisibility(R.id.pb_download_progress, View.VISIBLE);
                    remoteViews.setViewVisibility(2131362117, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.txt_download_progress, View.VISIBLE);
                    remoteViews.setProgressBar(R.id.pb_download_progress, 100, 0, false);
                    remoteViews.setViewVisibility(R.id.txt_done, View.GONE);
                    remoteViews.setTextViewText(R.id.txt_download_song_name, songName);
                    remoteViews.setViewVisibility(R.id.txt_download_song_name, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_download_progress, 0 + "%");

                    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                    notification = notificationBuilder.build();
                    getNotificationManager().notify(notificationId, notification);

                } else {
                    showRetryNotification(downloadId);
                }
            } catch (Exception e) {
                AppLogger.log("SingleTuneDownloadService", "OnDownloadStarted: " + e);
            }
        }
    }

    /**
     * Posts updateProgress to the main Looper, so notification rebuilding runs there and not on
     * the thread that called back.
     */
    @Override
    public void onDownloadProgress(long downloadId, double percentage, long downloadedLength) {
        try {
            if (!cancelled) {
                // refresh the notification only after more than 500 ms since the last update
                if (progressElapsed > 500L) {
                    new Handler(Looper.getMainLooper()).post(() -> updateProgress(percentage));

                } else {
                    progressElapsed = new Date().getTime() - lastUpdateTime;
                }
            }

        } catch (Exception e) {
            AppLogger.logException("SingleTuneDownloadService", e);
        }

    }

    /**
     * Truncates the percentage, e.g. 42.9 becomes 42, and rebuilds only when that integer changes.
     * lastPercent starts at 0, so a 0% update changes nothing. The timer is reset either way.
     */
    private void updateProgress(double percentage) {
        // The cast truncates toward zero, so 99.99 shows as 99 until exactly 100 arrives.
        int percent = (int) percentage;
        if (percent != lastPercent) {
            lastPercent = percent;
            if (remoteViews != null) {
                try {
                    remoteViews.setProgressBar(R.id.pb_download_progress, 100, percent, false);
                    remoteViews.setTextViewText(R.id.txt_download_progress, percent + "%");
                    notification = notificationBuilder.build();
                    getNotificationManager().notify(notificationId, notification);
                } catch (Exception e) {
                    AppLogger.logException("SingleTuneDownloadService", e);
                }
            }
        }
        lastUpdateTime = System.currentTimeMillis();
        progressElapsed = 0L;
    }

    /**
     * Records where the manager placed the file. applyRingtoneSettings and the completion insert
     * use this path.
     */
    @Override
    public void onDownloadBuildLocation(long downloadId, String location) {
        if (!cancelled) {
            AppLogger.log("SingleTuneDownloadService", "Channel OnDownloadbuildLocation: " + location);
            try {
                // A null location keeps the previous local URL. insertVideoInfo and
                // insertDefaultRingtone later read that value.
                if (location != null) {
                    videoInfo.setLocalUrl(location);
                }
            } catch (Exception e) {
                AppLogger.log("SingleTuneDownloadService", "OnDownloadbuildLocation: " + e);
                // On failure, the notification is cleared and the service stops, so no stale
                // progress stays on screen.
                getNotificationManager().cancel(notificationId);
                stopSelf();
            }
        }
    }

    @Override
    public void onDownloadRebuildFinished(long downloadId) {
        AppLogger.log("SingleTuneDownloadService", "OnDownloadRebuildFinished: " + downloadId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Unregisters the three receivers and sets the fields to null, so a repeated call skips them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (internetReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(internetReceiver);
            internetReceiver = null;
        }
        if (cancelTuneReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelTuneReceiver);
            cancelTuneReceiver = null;

        }
        if (channelResumeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(channelResumeReceiver);
            channelResumeReceiver = null;

        }
    }

    /**
     * Listens for "internet_connection". When the connection is lost, the task is paused and a
     * retry is offered. When it returns, a "Started" broadcast goes out and startDownload calls
     * createTask and startTask again, storing the new id in downloadId.
     */
    BroadcastReceiver internetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver's filter already limits it to this action; the check repeats that
            // limit.
            if (intent.getAction().equalsIgnoreCase("internet_connection")) {
                boolean isNetConnected = intent.getBooleanExtra("isNetConnected", false);
                AppLogger.log("SingleTuneDownloadService", "onReceive isNetConnected: " + isNetConnected);
                if (!isNetConnected) {
                    showRetryNotification(downloadId);
                } else {
                    try {
                        // With no manager there is nothing to resume, so the notification is
                        // cleared and the service stops.
                        if (downloadManager == null) {
                            getNotificationManager().cancel(notificationId);
                            stopSelf();
                            return;
                        }
                        try {
                            Intent mediaControlsIntent = new Intent("processDownloadingTuneStatus");
                            mediaControlsIntent.setAction("processDownloadingTuneStatus");
                            mediaControlsIntent.putExtra("status", "Started");
                            mediaControlsIntent.putExtra("songName", songName);
                            mediaControlsIntent.putExtra("updateFlag", updateFlag);
                            LocalBroadcastManager.getInstance(SingleTuneDownloadService.this).sendBroadcast(mediaControlsIntent);
                        } catch (Exception e) {
                            AppLogger.logException("SingleTuneDownloadService", e);
                        }
                        startDownload();
                    } catch (Exception e) {
                        AppLogger.logException("SingleTuneDownloadService", e);
                    }
                }
            }
        }
    };

    /**
     * Handles "channel_resume" with the same restart path as reconnection, but checks no network
     * state here; onDownloadStarted does that check.
     */
    BroadcastReceiver channelResumeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("channel_resume")) {
                if (downloadManager != null) {
                    try {
                        try {
                            Intent mediaControlsIntent = new Intent("processDownloadingTuneStatus");
                            mediaControlsIntent.setAction("processDownloadingTuneStatus");
                            mediaControlsIntent.putExtra("status", "Started");
                            mediaControlsIntent.putExtra("songName", songName);
                            mediaControlsIntent.putExtra("updateFlag", updateFlag);
                            LocalBroadcastManager.getInstance(SingleTuneDownloadService.this).sendBroadcast(mediaControlsIntent);
                        } catch (Exception e) {
                            AppLogger.logException("SingleTuneDownloadService", e);
                        }
                        startDownload();
                    } catch (Exception e) {
                        AppLogger.logException("SingleTuneDownloadService", e);
                    }
                } else {
                    getNotificationManager().cancel(notificationId);
                    stopSelf();
                }
            }
        }
    };
    /**
     * Handles "cancel_tune" by marking the download cancelled, clearing the notification, stopping
     * the service, resetting the reserved value and sending "dismiss". It relies on settings
     * having been set by onStartCommand.
     */
    BroadcastReceiver cancelTuneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("cancel_tune")) {
                // Set first, so that any callback the manager still delivers sees it.
                // onDownloadCompleted then only resets the reserved value, and onConnectionLost
                // stops instead of offering a retry.
                cancelled = true;
                getNotificationManager().cancel(notificationId);
                stopSelf();
                DBManager.getInstance(SingleTuneDownloadService.this)
                        .reservedWithValue(videoId, settings.getUserNumber(), 0);
                try {
                    Intent mediaControlsIntent = new Intent("processDownloadingTuneStatus");
                    mediaControlsIntent.setAction("processDownloadingTuneStatus");
                    mediaControlsIntent.putExtra("status", "dismiss");
                    mediaControlsIntent.putExtra("songName", songName);
                    mediaControlsIntent.putExtra("updateFlag", updateFlag);
                    LocalBroadcastManager.getInstance(SingleTuneDownloadService.this).sendBroadcast(mediaControlsIntent);
                } catch (Exception e) {
                    AppLogger.logException("SingleTuneDownloadService", e);
                }
            }
        }
    };

    /**
     * When the system restarts the service, START_STICKY delivers a null intent, and all setup
     * here is skipped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AppLogger.log("SingleTuneDownloadService", "onStartCommand");
            String action = intent.getAction();
            // Receivers are registered again on every start command. Any earlier registration is
            // removed first, so each receiver keeps one entry, and the single unregisterReceiver
            // call in onDestroy removes it.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(internetReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(channelResumeReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelTuneReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(internetReceiver,
                    new IntentFilter("internet_connection"));
            LocalBroadcastManager.getInstance(this).registerReceiver(channelResumeReceiver,
                    new IntentFilter("channel_resume"));
            LocalBroadcastManager.getInstance(this).registerReceiver(cancelTuneReceiver,
                    new IntentFilter("cancel_tune"));
            // Each start command creates a fresh DownloadManager that uses this service as its
            // callback, replacing any earlier instance.
            videoDatabase = DBManager.getInstance(this);
            settings = new AppSettings(this);
            downloadManager = new DownloadManager(this);
            downloadManager.initialize(this, "downloadManager/cache/", 1, this);
            // Cleared so that a new request is not ignored after an earlier cancel.
            cancelled = false;
            if (action != null) {
                if (action.equalsIgnoreCase(CallLogConstants.setChannelAction)) {
                    // From Android 13 the storage-permission check is skipped. Below that, a
                    // missing permission drops the request without starting the foreground service
                    // or the download.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || BasePermissionActivity.hasAllPermissions(this, BasePermissionActivity.storagePermissions)) {
                        try {
                            videoId = intent.getStringExtra("videoId");
                            intent.getBooleanExtra("more_song", false);
                            videoUrl = intent.getStringExtra("videoUrl");
                            setForAllContacts = intent.getBooleanExtra("setForAllContacts", false);
                            updateFlag = intent.getStringExtra("updateFlag");
                            songName = intent.getStringExtra("channelSongName");
                            channelCategoryName = intent.getStringExtra("channelCategoryName");
                            contentType = intent.getStringExtra("contentType");
                            inreplyContentId = intent.getStringExtra("InreplyContentId");
                            try {
                                // getIntExtra already returns 0 when the extra is missing.
                                packageId = intent.getIntExtra("packageId", 0);
                            } catch (Exception e) {
                            }
                            try {
                                parentPackageId = intent.getIntExtra("parentPackageId", 0);
                            } catch (Exception e) {
                            }
                            if (intent.hasExtra("fragmentName")) {
                                fragmentName = intent.getStringExtra("fragmentName");
                            } else {
                                fragmentName = null;
                            }
                            if (intent.hasExtra("isDownloadForExploredContact")) {
                                // Kept so that the SetForExploreContact completion branch can read
                                // the contact extras later.
                                this.intent = intent;
                                isDownloadForExploredContact = intent.getBooleanExtra("isDownloadForExploredContact", false);
                            } else {
                                isDownloadForExploredContact = false;
                            }

                        } catch (Exception e) {


                        }

                        try {
                            // On this path videoInfo always comes from AppState, never from the
                            // intent.
                            videoInfo = AppState.Companion.getInstance().getVideoInfo();
                            notificationBuilder = buildNotification();
                            if (notificationBuilder != null) {
                                notification = notificationBuilder.build();
                                if (notification != null) {
                                    // The service becomes foreground only when a notification
                                    // could be built. The download below starts in either case.
                                    startForeground(notificationId, notification);
                                }
                            }
                            startDownload();
                        } catch (Exception e) {
                            AppLogger.logError("SingleTuneDownloadService", "onHandleIntent: ", e);
                        }
                    }
                } else if (action.equalsIgnoreCase(CallLogConstants.setIndividualSong)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || BasePermissionActivity.hasAllPermissions(this, BasePermissionActivity.storagePermissions)) {
                        try {
                            // A missing model throws on the next line. The catch below logs it,
                            // and no download starts.
                            SingleTuneDownloadModle data = (SingleTuneDownloadModle) intent.getParcelableExtra(CallLogConstants.SINGLE_TUNE_EXTRA);
                            videoId = data.getVideoId();
                            videoUrl = data.getVideoUrl();
                            updateFlag = data.getUpdateFlag();
                            songName = data.getChannelSongName();
                            channelCategoryName = data.getChannelCategoryName();
                            storeId = data.getStoreId();
                            pageId = data.getPageId();
                            contentType = data.getContentType();
                            inreplyContentId = data.getInreplyContentId();
                            packageId= data.getPackageId();
                            parentPackageId= data.getParentPackageId();
                            videoInfo = data.getVideoInfo();
                            isDownloadForExploredContact = data.isDownloadForExploredContact();
                            exploreNumber = data.getExploreNumber();
                            // Gets the same value as channelCategoryName. The explore branch
                            // therefore uses exploreNumber only when the category name is
                            // non-empty as well.
                            exploreCategoryName = data.getChannelCategoryName();
                            if (intent.hasExtra("fragmentName")) {
                                fragmentName = intent.getStringExtra("fragmentName");
                            } else {
                                fragmentName = null;
                            }
                            // A videoInfo in the model takes precedence and is published to
                            // AppState; without one, the current AppState value is used.
                            if (videoInfo == null) {
                                videoInfo = AppState.Companion.getInstance().getVideoInfo();
                            } else {
                                AppState.Companion.getInstance().setVideoInfo(videoInfo);
                            }
                            notificationBuilder = buildNotification();
                            if (notificationBuilder != null) {
                                notification = notificationBuilder.build();
                                if (notification != null) {
                                    startForeground(notificationId, notification);
                                }
                            }

                            startDownload();
                        } catch (Exception e) {
                            AppLogger.logError("SingleTuneDownloadService", "onHandleIntent: ", e);
                        }
                    }

                }
            }

        }

        return START_STICKY; // Start the service again if the system terminates it
    }

    /**
     * The file is named after the video id, so id "abc" becomes "abc.mp4". An IOException is
     * swallowed, in which case no task starts and no callbacks follow.
     */
    private void startDownload() {

        try {
            int lid = downloadManager.createTask(videoId + ".mp4", videoUrl, 1, true,
                    true);
            downloadId = lid;
            downloadManager.startTask(lid);

        } catch (IOException e) {
        }
    }


    /**
     * Looks up the system service on first use and caches it for later calls.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * On O and above the channel must exist before the notification is posted. Creating a channel
     * that already exists keeps any settings the user changed. Any exception returns null, which
     * callers treat as no notification.
     */
    public NotificationCompat.Builder buildNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("TuneDownloadId",
                        "Tune Download", NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(false);
                notificationChannel.setLightColor(R.color.colorPrimary);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                getNotificationManager().createNotificationChannel(notificationChannel);
            }

            Intent launchIntent = new Intent(this, MainActivity.class);
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_IMMUTABLE exists only from API 23, hence the version check. FLAG_CANCEL_CURRENT
            // replaces any earlier launch PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
            int flag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            Intent cancelIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
            cancelIntent.setAction("cancel_tune_download");
            cancelIntent.putExtra("NotificationId", notificationId);
            PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 123455, cancelIntent, flag);
            // Each build creates a new RemoteViews and stores it in the field, so all later view
            // changes go to this instance.
            remoteViews = new RemoteViews(getPackageName(), R.layout.layout_custom_notification_download_progress_vi);
            remoteViews.setViewVisibility(R.id.pb_download_progress, View.VISIBLE);
            remoteViews.setTextViewText(R.id.txt_done, getString(R.string.downloading_1));
            remoteViews.setOnClickPendingIntent(R.id.txt_cancel, cancelPendingIntent);


            NotificationCompat.Builder builder;
            // DecoratedCustomViewStyle puts the custom layout inside the system header.
            // setOnlyAlertOnce keeps the frequent progress rebuilds from alerting again.
            builder = new NotificationCompat.Builder(getApplicationContext(), "TuneDownloadId")
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setOngoing(true)
                    .setColor(ContextCompat.getColor(this, R.color.orange_postcall))
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(true)
                    .setVibrate(new long[]{0L})
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(android.R.drawable.stat_sys_download);
            return builder;
        } catch (Exception e) {
            AppLogger.logException("SingleTuneDownloadService", e);
            return null;
        }

    }

    /**
     * Turns off the channel setting and then makes this video the user's default tune. The video's
     * contact rows are removed first, then a default-ringtone row is written from the title and
     * the local path set in onDownloadBuildLocation. Any failure is swallowed.
     */
    private void applyRingtoneSettings() {
        try {
            settings.setChannelEnabled(false);
            settings.setChannelName("");
            settings.setChannelIndex(0);

            if (videoDatabase == null) {
                videoDatabase = DBManager.getInstance(this);
            }
            videoDatabase.deleteContactsByVideoId(videoId);
            if (videoDatabase != null) {
                videoDatabase.insertDefaultRingtone(settings.getUserNumber(), videoInfo.getVideoTitle(), videoInfo.getLocalUrl(), videoId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pauses the task and switches the notification to the retry state, with a button wired to
     * "single_tune_retry", then sends "interrupted". Any failure, including a null manager or
     * builder, clears the notification and stops the service.
     */
    public void showRetryNotification(long downloadId) {
        try {
            // downloadId holds an int task id from createTask, so casting it back loses nothing.
            downloadManager.pauseTask((int) downloadId, true);
            int flag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            Intent pauseIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
            pauseIntent.setAction("single_tune_retry");
            pauseIntent.putExtra("NotificationId", notificationId);
            // Uses the same request code as the other actions; the "single_tune_retry" action
            // keeps this PendingIntent distinct from the others.
            PendingIntent pausePendigIntent = PendingIntent.getBroadcast(this, 123455, pauseIntent, flag);
            if (remoteViews != null) {
                remoteViews.setOnClickPendingIntent(R.id.btn_set_now, pausePendigIntent);
                remoteViews.setViewVisibility(R.id.btn_set_now, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.txt_done, View.VISIBLE);
                remoteViews.setTextViewText(R.id.txt_done, getResources().getString(R.string.try_now));
                remoteViews.setViewVisibility(R.id.txt_download_song_name, View.GONE);
                remoteViews.setViewVisibility(R.id.pb_download_progress, View.GONE);
                remoteViews.setViewVisibility(2131362117, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.txt_download_progress, View.GONE);
            }

            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            notification = notificationBuilder.build();
            getNotificationManager().notify(notificationId, notification);

            try {
                Intent mediaControlsIntent = new Intent("processDownloadingTuneStatus");
                mediaControlsIntent.setAction("processDownloadingTuneStatus");
                mediaControlsIntent.putExtra("status", "interrupted");
                mediaControlsIntent.putExtra("songName", songName);
                mediaControlsIntent.putExtra("updateFlag", updateFlag);
                LocalBroadcastManager.getInstance(this).sendBroadcast(mediaControlsIntent);
            } catch (Exception e) {
                AppLogger.logException("SingleTuneDownloadService", e);
            }

        } catch (Exception e) {
            AppLogger.log("SingleTuneDownloadService", "updateViewWhenNetConnectionLostOrPaused: " + e);
            getNotificationManager().cancel(notificationId);
            stopSelf();
        }

    }
}
