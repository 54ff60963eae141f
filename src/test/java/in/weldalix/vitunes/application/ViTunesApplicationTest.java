/*
 * Checks that Robolectric starts the manifest's application class and that the static accessors
 * return that same instance and its application context.
 */
package in.weldalix.vitunes.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViTunesApplicationTest {

  /** The manifest's application starts, and the helpers that have no context of their own reach it. */
  @Test
  public void theManifestsApplicationStartsAndIsReachable() {
    Application app = RuntimeEnvironment.getApplication();
    assertSame(app, ViTunesApplication.getInstance());
    assertSame(app.getApplicationContext(), ViTunesApplication.getAppContext());
    // After a fresh start, deepLinkData holds the empty string rather than null.
    assertEquals("", ViTunesApplication.deepLinkData);
  }
}
