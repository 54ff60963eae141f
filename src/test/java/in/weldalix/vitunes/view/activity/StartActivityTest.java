package in.weldalix.vitunes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.prefs.AppSettings;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

  private static Intent nextAfterSplash(ActivityController<StartActivity> start) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
    assertNull(shadowOf(start.get()).getNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    return shadowOf(start.get()).getNextStartedActivity();
  }

  /** The launcher holds its splash for 4 s, then shows the intro video on the first run. */
  @Test
  public void firstRunGoesFromTheSplashToTheIntroVideo() {
    ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
    Intent next = nextAfterSplash(start);
    assertEquals(InformationVideoActivity.class.getName(), next.getComponent().getClassName());
    assertFalse(start.get().isFinishing());
  }

  /** Once the video has been seen, the splash leads to MainActivity, the permission host (not the default dialer yet). */
  @Test
  public void laterRunsGoFromTheSplashToMainActivity() {
    new AppSettings(RuntimeEnvironment.getApplication()).setInfoVideoPlayed(true);
    ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
    Intent next = nextAfterSplash(start);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(start.get().isFinishing());
  }
}
