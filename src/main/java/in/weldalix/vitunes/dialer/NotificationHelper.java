/*
 * Builds and posts the single ongoing call notification. getInstance stores the latest Context,
 * creates the singleton and decodes the icon bitmap once, and refreshes the NotificationManager;
 * it must run before the other methods, which rely on that context and manager. callNotification
 * picks a builder according to whether mainInfo is "Incoming call". It then adds either Answer and
 * Decline actions or Hang up and speaker actions, each broadcasting an action string to
 * NotificationReceiver. Every post uses CALL_NOTIFICATION_ID, so a new call state replaces the
 * previous notification instead of adding another.
 */
package in.weldalix.vitunes.dialer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.privomex.videotrim.R;

@RequiresApi(api = Build.VERSION_CODES.M)
public class NotificationHelper {

    /**
     * A fixed id shared by every post, which is what makes each notify call replace the earlier
     * call notification.
     */
    public static final int CALL_NOTIFICATION_ID = 123;

    /**
     * Decoded once, when the singleton is first created, and kept statically afterwards.
     */
    public static Bitmap icon;

    /**
     * Overwritten on every getInstance call, so later builders and PendingIntents use the most
     * recently supplied context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    @SuppressLint("StaticFieldLeak")
    private static NotificationHelper instance;

    private NotificationManager notificationManager;

    public static NotificationHelper getInstance(Context context) {
        NotificationHelper.context = context;

        if (instance == null) {
            instance = new NotificationHelper();
            icon = BitmapFactory.decodeResource(NotificationHelper.context.getResources(),
                    2131231801);
        }

        // The manager is fetched again from the current context on every call, including the
        // first.
        instance.getNotificationManager();

        return instance;
    }

    public void callNotification(String info, String mainInfo) {
        NotificationCompat.Builder mBuilder;

        // Matching ignores case, so "incoming call" also takes this branch; any other text, such
        // as a dialing or active status, gets the hang-up and speaker actions.
        if (mainInfo.equalsIgnoreCase("Incoming call")) {

            mBuilder = getNotificationForIncomingCall(context);

            Intent answerCallIntent = new Intent(context, NotificationReceiver.class);
            answerCallIntent.setAction("answer");
            // Both PendingIntents use request code 12345, but they stay separate because intent
            // matching compares the action, "answer" versus "hang_up".
            PendingIntent answerCallPendingIntent = PendingIntent.getBroadcast(context, 12345, answerCallIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent hungUpIntent = new Intent(context, NotificationReceiver.class);
            hungUpIntent.setAction("hang_up");
            PendingIntent hungUpPendingIntent = PendingIntent.getBroadcast(context, 12345, hungUpIntent, PendingIntent.FLAG_IMMUTABLE);

            // Settings made here override those from the getter; for example, PRIORITY_DEFAULT
            // replaces the getter's PRIORITY_HIGH.
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mainInfo).setBigContentTitle(info)).setContentTitle(info).setContentText(mainInfo)
                    .setSmallIcon(2131231059)
                    .setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setOngoing(true)
                    .setVibrate(null)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setOnlyAlertOnce(true)
                    .addAction(0, "Answer", answerCallPendingIntent)
                    .addAction(0, "Decline", hungUpPendingIntent);
        } else {
            mBuilder = getNotificationForOtherCallState(context);

            Intent answerCallIntent = new Intent(context, NotificationReceiver.class);
            // In this branch the first action broadcasts "hang_up" and the second
            // "turn_speaker_on_off"; NotificationReceiver tells them apart by action.
            answerCallIntent.setAction("hang_up");
            PendingIntent answerCallPendingIntent = PendingIntent.getBroadcast(context, 12345, answerCallIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent hungUpIntent = new Intent(context, NotificationReceiver.class);
            hungUpIntent.setAction("turn_speaker_on_off");
            PendingIntent hungUpPendingIntent = PendingIntent.getBroadcast(context, 12345, hungUpIntent, PendingIntent.FLAG_IMMUTABLE);

            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mainInfo).setBigContentTitle(info)).setContentTitle(info).setContentText(mainInfo)
                    .setSmallIcon(2131231059)
                    .setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setOngoing(true)
                    .setVibrate(null)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setOnlyAlertOnce(true)
                    .addAction(0, "Hang up", answerCallPendingIntent)
                    .addAction(0, "Turn speaker on", hungUpPendingIntent);
        }

        // Posting under the same id updates the existing notification in place.
        notificationManager.notify(CALL_NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Called on every incoming post; creating a channel that already exists with the same id does
     * not reset it. Sound and vibration are off, and content is shown on the lock screen.
     */
    @TargetApi(26)
    public void createChannelForIncomingCall(Context context) {
        getNotificationManager();

        NotificationChannel result = new NotificationChannel("IN_COMING_CHANNEL_ID", "Incoming calls", NotificationManager.IMPORTANCE_DEFAULT);
        result.enableLights(true);
        result.enableVibration(false);
        result.setLightColor(R.color.colorPrimary);
        result.setSound(null, null);
        result.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        notificationManager.createNotificationChannel(result);
    }

    /**
     * Same settings as the incoming channel, but under a separate id and name used by the other
     * call states.
     */
    @TargetApi(26)
    public void createChannelForOtherCallState(Context context) {
        getNotificationManager();

        NotificationChannel result = new NotificationChannel("OUT_GOING_CHANNEL_ID", "Outgoing calls", NotificationManager.IMPORTANCE_DEFAULT);
        result.enableLights(true);
        result.enableVibration(false);
        result.setLightColor(R.color.colorPrimary);
        result.setSound(null, null);
        result.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        notificationManager.createNotificationChannel(result);
    }

    public NotificationCompat.Builder getNotificationForIncomingCall(Context context) {
        // NotificationChannel exists only from API 26, so older versions skip channel creation and
        // post without one.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannelForIncomingCall(context);
        }

        Intent mainActivity = new Intent(context, CallActivity.class);
        // Both getters use request code 0 with FLAG_UPDATE_CURRENT for the same CallActivity
        // intent, so they share one PendingIntent, which the full-screen intent uses to open the
        // call screen.
        PendingIntent activity = PendingIntent.getActivity(context, 0, mainActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(context, "IN_COMING_CHANNEL_ID")
                .setSmallIcon(2131231059)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setVibrate(null)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setFullScreenIntent(activity, true);
    }

    public NotificationCompat.Builder getNotificationForOtherCallState(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            createChannelForOtherCallState(context);
        }

        Intent mainActivity = new Intent(context, CallActivity.class);
        PendingIntent activity = PendingIntent.getActivity(context, 0, mainActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(context, "OUT_GOING_CHANNEL_ID")
                .setSmallIcon(2131231059)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setVibrate(null)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setFullScreenIntent(activity, true);
    }

    /**
     * Relies on the static context that getInstance set; it caches the manager in a field for
     * callNotification and the channel methods.
     */
    public NotificationManager getNotificationManager() {
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        return notificationManager;
    }
}
