/*
 * Sends phone-state and missed-call broadcasts to the app's receivers under Robolectric and checks
 * the screens, services and notifications they start. phoneState sends one state change with its
 * number and drains the main looper. answeredCall chains ringing, off-hook and idle, which the app
 * treats as a picked-up call. Tests that rely on the dialer role call defaultDialer first, and the
 * overlay test leaves the role unset.
 */
package in.weldalix.vitunes.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import app.binding.PlayerScreenBinding2;
import app.binding.PostCallBinding;
import app.common.CallLogConstants;
import app.config.DBManager;
import app.prefs.AppSettings;
import backend.SharedBackend;
import com.google.android.exoplayer2.SimpleExoPlayer;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.service.CallDisplayService;
import in.weldalix.vitunes.view.activity.PostCallActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The phone-state and missed-call broadcasts, delivered to the manifest's receivers. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiversTest {

  private Application app;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // The installed package is signed, as every installed app is.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
        new Signature[] {new Signature(new byte[] {1, 2, 3})};
    // Creates or returns the shared test backend before any receiver runs.
    SharedBackend.get(app);
  }

  /** The system shows missed calls and the post-call card through the default dialer only. */
  private void defaultDialer() {
    // Makes this package the default dialer and grants CALL_PHONE.
    shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
    shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
  }

  /**
   * Drains the looper after each broadcast, so the receiver's work for one state is done before
   * the next state arrives.
   */
  private void phoneState(String state, String number) {
    app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A call rings, is answered and ends, as the phone-state broadcasts report it. */
  private void answeredCall(String number) {
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
    phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number);
    phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
    // Advancing the looper clock by 100 ms also runs work posted with a short delay after the idle
    // state.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  @Test
  public void theEndOfAnAnsweredCallOpensThePostCallCard() {
    defaultDialer();
    answeredCall("9123456789");
    Intent card = shadowOf(app).getNextStartedActivity();
    assertEquals(PostCallActivity.class.getName(), card.getComponent().getClassName());
    // callPickup marks the card as coming from an answered call, matching the ringing then
    // off-hook order that answeredCall sends.
    assertEquals(CallLogConstants.callPickup, card.getStringExtra(CallLogConstants.callType));

    PostCallActivity screen = Robolectric.buildActivity(PostCallActivity.class, card).setup().get();
    PostCallBinding binding = ReflectionHelpers.getField(screen, "binding");
    assertEquals("9123456789", binding.nameText.getText().toString());
    // After ten seconds of looper time the card has closed itself.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void anOutgoingCallAfterAnAnsweredOneOpensNoPostCallCard() {
    defaultDialer();
    answeredCall("9123456789");
    // Clears the first call's post-call card, so only starts caused by the second call are
    // checked.
    shadowOf(app).clearNextStartedActivities();

    // Off-hook with no ringing before it is an outgoing call, and its end opens no card.
    phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "9000000009");
    phoneState(TelephonyManager.EXTRA_STATE_IDLE, "9000000009");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void aMissedCallPostsItsNotificationWhoseCallBackDials() throws Exception {
    defaultDialer();
    app.sendBroadcast(new Intent(TelecomManager.ACTION_SHOW_MISSED_CALLS_NOTIFICATION)
        .putExtra(TelecomManager.EXTRA_NOTIFICATION_PHONE_NUMBER, "9123456789"));
    shadowOf(Looper.getMainLooper()).idle();
    Notification missed = null;
    // The missed-call notification is taken to be the one with actions; if several have actions,
    // the last one wins.
    for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
      if (n.actions != null) missed = n;
    }
    assertNotNull(missed);
    assertEquals("9123456789", missed.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Missed call", missed.extras.getString(Notification.EXTRA_TEXT));

    assertEquals("Call back", missed.actions[0].title.toString());
    missed.actions[0].actionIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    Intent dial = shadowOf(app).getNextStartedActivity();
    assertEquals("tel:9123456789", dial.getDataString());
  }

  @Test
  public void ringingWithoutTheDialerRoleShowsTheCallersTuneOverlay() throws Exception {
    AppSettings prefs = new AppSettings(app);
    prefs.setUserNumber("9000000001");
    // 4096 zero bytes, giving the path the contact row points to a file with content.
    File tune = new File(app.getFilesDir(), "video-data/tune7.mp4");
    tune.getParentFile().mkdirs();
    Files.write(tune.toPath(), new byte[4096]);
    DBManager.getInstance(app).insertContact(new ContactInfo("Ravi", "9876501234", "", "tune7", tune.getPath(), 0, "9000000001"));

    // Without the dialer role, ringing from a contact who has a tune starts CallDisplayService.
    phoneState(TelephonyManager.EXTRA_STATE_RINGING, "9876501234");
    Intent overlay = shadowOf(app).getNextStartedService();
    assertEquals(CallDisplayService.class.getName(), overlay.getComponent().getClassName());
    // The started intent is only recorded, so the service is built from it and its start command
    // is run by hand.
    CallDisplayService service = Robolectric.buildService(CallDisplayService.class, overlay).create().startCommand(0, 1).get();
    SimpleExoPlayer player = ReflectionHelpers.getField(service, "player");
    assertEquals(tune.getPath(), player.getCurrentMediaItem().playbackProperties.uri.getPath());
    // The reply button shows, and a tap on it lists the ready replies.
    PlayerScreenBinding2 binding = ReflectionHelpers.getField(service, "binding");
    assertEquals(View.VISIBLE, binding.thumbnail.getVisibility());
    // A tap on the reply button fills the reply list, so its adapter has at least one item.
    binding.thumbnail.performClick();
    assertTrue(binding.headerInclude.replyRecycler.getAdapter().getItemCount() > 0);
  }
}
