package app.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import in.weldalix.vitunes.R;

/**
 * Builds the plain ongoing notification a foreground service (the call video overlay) shows
 * while it runs; the call notification itself is dialer.NotificationHelper's.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationHelper {

    private static final String CHANNEL_ID = "ViTunesServiceChannel";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        // Low importance: the notification only has to exist for startForeground, silently.
        channel.setSound(null, null);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(channel);
    }

    public Notification.Builder buildNotification(String title, String text) {
        return new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_app_logo)
                .setOngoing(true);
    }
}
