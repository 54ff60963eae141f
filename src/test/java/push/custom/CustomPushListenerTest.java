/*
 * A Robolectric test that passes push payloads through the Firebase helper and counts
 * notifications on the shadowed NotificationManager. It checks that turning off the app's
 * notification preference stops a second message from showing, while that message is still treated
 * as handled.
 */
package push.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import com.moengage.firebase.MoEFireBaseHelper;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import push.PushHelper;

@RunWith(RobolectricTestRunner.class)
public class CustomPushListenerTest {

  /**
   * Returns a new map on each call, so the second message can change its title without touching
   * the first.
   */
  private static Map<String, String> pushMessage() {
    Map<String, String> data = new HashMap<>();
    data.put("push_from", "moengage");
    data.put("gcm_title", "New tunes");
    data.put("gcm_alert", "Set one for your contacts");
    return data;
  }

  /** A push message shows as a notification, unless the user turned notifications off in the app's preference. */
  @Test
  public void pushMessagesShowOnlyWhileTheUserAllowsNotifications() {
    Context context = RuntimeEnvironment.getApplication();
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    MoEFireBaseHelper.getInstance().passPushPayload(context, pushMessage());
    assertEquals(1, shadowOf(manager).getAllNotifications().size());
    assertEquals("New tunes",
        shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());

    // commit() writes synchronously, so the preference is already off when the second payload is
    // passed.
    context.getSharedPreferences("vi-tune", Context.MODE_PRIVATE).edit()
        .putBoolean("notification_preference", false).commit();
    Map<String, String> second = pushMessage();
    second.put("gcm_title", "Another");
    MoEFireBaseHelper.getInstance().passPushPayload(context, second);
    // Still one notification, the first; the second was not shown, yet isHandled reports it as
    // handled.
    assertEquals(1, shadowOf(manager).getAllNotifications().size());
    assertTrue(PushHelper.getInstance().isHandled(second));
  }
}
