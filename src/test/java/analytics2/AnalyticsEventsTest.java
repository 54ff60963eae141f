/*
 * Runs under Robolectric with the real application, so the analytics instance the app registers at
 * startup exists. The test reads that instance's recorded events through SdkModuleFactory and
 * checks the newest two.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import evaluator.SdkModule;
import evaluator.SdkModuleFactory;
import evaluator.SdkRegistry;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

  private static SdkModule analytics() {
    return SdkModuleFactory.getModule(SdkRegistry.INSTANCE.defaultInstance());
  }

  /** A screen's event goes through the app's logger to the instance the application started, under its exact name. */
  @Test
  public void aScreenEventReachesTheAnalyticsInstanceTheAppStarted() {
    Context context = RuntimeEnvironment.getApplication();
    CallEventLogger.INSTANCE.logPostCallScreenVisit(context, "VT-1001");
    DialerPageEvents.INSTANCE.clickInviteFriends(context, null);

    // Only the last two entries are read, so events recorded earlier do not affect the result;
    // their order follows the two calls above.
    List<SdkModule.Event> events = analytics().getEvents();
    SdkModule.Event visit = events.get(events.size() - 2);
    assertEquals("Post Call Screen Visit", visit.getName());
    assertEquals("VT-1001", visit.getAttributes().get("User Code"));
    SdkModule.Event invite = events.get(events.size() - 1);
    assertEquals("Click_Invite Friends", invite.getName());
    // The invite event carries no User Code attribute, unlike the visit event.
    assertNull(invite.getAttributes().get("User Code"));
  }
}
