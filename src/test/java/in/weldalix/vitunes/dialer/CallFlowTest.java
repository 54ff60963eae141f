/*
 * Drives the dialer path end to end under Robolectric: the keypad's call intent, telecom binding
 * CallService and sending it addCall and updateCall messages, and what the call screen, the call
 * notification and the in-call keypad do in return. bindCallService installs a proxy adapter that
 * records every request the app sends back to telecom into telecomRequests, and the telecom helper
 * builds ParcelableCall objects by reflection and pushes them through the binder. The main looper
 * is drained after every step, so the handler work, notifications and activity starts have all run
 * before assertions read them. defaultDialer runs before each test, so CallManager state is not
 * carried from one test to the next.
 */
package in.weldalix.vitunes.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import app.binding.PlayerScreenBinding;
import app.binding.SplashBinding;
import app.config.DBManager;
import app.prefs.AppSettings;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.view.fragment.KeypadFragment;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The calls as telecom runs them: telecom binds CallService (the app is the default dialer), adds
 * and updates calls through the service's own handler, and records what the app asks of it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

  private Application app;
  /** What the app asked telecom to do, as "method:firstArgument" (a call's id, an audio route). */
  private final List<String> telecomRequests = new ArrayList<>();
  /**
   * Kept so unbind can destroy the service that bindCallService created; it stays null in a test
   * that never binds, which is why unbind checks it first.
   */
  private ServiceController<CallService> callService;

  /**
   * Before each test this grants the call and phone-state permissions, makes this package the
   * default dialer, and registers and enables a call-provider SIM account, so telecom has a dialer
   * and an account for the keypad's call.
   */
  @Before
  public void defaultDialer() {
    app = RuntimeEnvironment.getApplication();
    // Clears the singleton field by reflection, so the next getInstance call does not return the
    // CallManager or player a previous test left behind.
    ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
    shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
    TelecomManager telecom = app.getSystemService(TelecomManager.class);
    shadowOf(telecom).setDefaultDialerPackage(app.getPackageName());
    PhoneAccountHandle sim = new PhoneAccountHandle(new ComponentName("com.android.phone", "Telephony"), "sim1");
    telecom.registerPhoneAccount(PhoneAccount.builder(sim, "SIM 1")
        .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
    shadowOf(telecom).enablePhoneAccount(sim, true);
  }

  /** Telecom unbinds the service when the test is over. */
  @After
  public void unbind() {
    if (callService != null) callService.destroy();
  }

  /** The in-call service as telecom binds it: its binder gets telecom's adapter, then calls. */
  private Object bindCallService() throws Exception {
    // create() runs onCreate only and never starts the service, which matches telecom binding an
    // in-call service rather than starting it.
    callService = Robolectric.buildService(CallService.class).create();
    android.os.IBinder binder = callService.get().onBind(new Intent("android.telecom.InCallService"));
    // The adapter interface is hidden, so it is loaded by name and implemented by a dynamic proxy
    // instead of a class.
    Class<?> adapterInterface = Class.forName("com.android.internal.telecom.IInCallAdapter");
    Object adapter = Proxy.newProxyInstance(adapterInterface.getClassLoader(), new Class<?>[] {adapterInterface},
        (proxy, method, args) -> {
          // Only the method name and first argument are kept. For example, answerCall on call in1
          // becomes "answerCall:in1". Calls with no arguments are not recorded at all.
          if (args != null && args.length > 0) telecomRequests.add(method.getName() + ":" + args[0]);
          return null;
        });
    // The adapter is handed over before any call is added, because the app's requests on a call go
    // out through it; idle lets the service process the handover.
    ReflectionHelpers.callInstanceMethod(binder, "setInCallAdapter", ClassParameter.from(adapterInterface, adapter));
    idle();
    return binder;
  }

  /** Telecom's addCall (the first time) or updateCall of a call on the in-call service's binder. */
  private static void telecom(Object binder, boolean add, String id, int state, Uri handle, long connectTime) throws Exception {
    // Sets only the id, state, handle, connect time and two empty id lists, then sends the call to
    // addCall when add is true and to updateCall otherwise. Reusing the same id is what ties an
    // update to the call added earlier.
    Class<?> builderClass = Class.forName("android.telecom.ParcelableCall$ParcelableCallBuilder");
    Object b = builderClass.getConstructor().newInstance();
    builderClass.getMethod("setId", String.class).invoke(b, id);
    builderClass.getMethod("setState", int.class).invoke(b, state);
    builderClass.getMethod("setHandle", Uri.class).invoke(b, handle);
    builderClass.getMethod("setConnectTimeMillis", long.class).invoke(b, connectTime);
    // The child and conferenceable id lists are given explicitly as empty, so the call has no
    // children and no conference partners.
    builderClass.getMethod("setChildCallIds", List.class).invoke(b, Collections.emptyList());
    builderClass.getMethod("setConferenceableCallIds", List.class).invoke(b, Collections.emptyList());
    Object call = builderClass.getMethod("createParcelableCall").invoke(b);
    ReflectionHelpers.callInstanceMethod(binder, add ? "addCall" : "updateCall",
        ClassParameter.from(Class.forName("android.telecom.ParcelableCall"), call));
    // Drains the looper so the call's new state has reached the app's callbacks, notification and
    // activity starts before the caller asserts.
    idle();
  }

  /**
   * Runs every task queued on the main looper; posted work stays pending until this is called.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Returns the call notification posted under its fixed id, or null once it has been cancelled,
   * which the hang-up assertion relies on.
   */
  private Notification callNotification() {
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(NotificationHelper.CALL_NOTIFICATION_ID);
  }

  /** Taps a notification action: its broadcast reaches NotificationReceiver as the manifest declares it. */
  private void tap(Notification notification, String title) throws Exception {
    // Matches an action by its title text, sends the first match's PendingIntent and idles so the
    // receiver runs; a title with no action fails the test rather than being skipped.
    for (Notification.Action action : notification.actions) {
      if (title.contentEquals(action.title)) {
        action.actionIntent.send();
        idle();
        return;
      }
    }
    throw new AssertionError("no action " + title);
  }

  @Test
  public void keypadCallReachesCallServiceAndOpensTheCallScreenWithItsTimer() throws Exception {
    // A bare AppCompatActivity hosts the keypad, so the activities it starts can be read from the
    // host's shadow.
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    KeypadFragment keypad = new KeypadFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, keypad).commitNow();
    ((EditText) keypad.requireView().findViewById(R.id.tv_number)).setText("9876543210");
    // The call button only starts an ACTION_CALL activity for the typed number; from here on the
    // test plays telecom itself.
    keypad.requireView().findViewById(R.id.btn_call).performClick();
    idle();
    Intent dial = shadowOf(host).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, dial.getAction());
    assertEquals("tel:9876543210", dial.getDataString());

    // Telecom places the call and hands it to the default dialer's in-call service.
    Object service = bindCallService();
    // The dial intent's tel: data becomes the call's handle. STATE_DIALING with connect time 0 is
    // an outgoing call not yet answered, and adding it makes the app open CallActivity.
    telecom(service, true, "out1", Call.STATE_DIALING, dial.getData(), 0);
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(CallActivity.class.getName(), opened.getComponent().getClassName());
    // The started intent is only recorded, so the screen is built from it explicitly.
    CallActivity screen = Robolectric.buildActivity(CallActivity.class, opened).setup().get();
    PlayerScreenBinding binding = ReflectionHelpers.getField(screen, "binding");
    assertEquals("9876543210", binding.dateText.getText().toString());
    assertEquals(View.VISIBLE, binding.actionRow.getVisibility());

    // The call turns active with a connect time 5000 ms in the past. Together with the 1.3 s sleep
    // the timer should read 00:06, and the pattern 00:0[5-9] leaves room for rounding and a slow
    // run.
    telecom(service, false, "out1", Call.STATE_ACTIVE, dial.getData(), System.currentTimeMillis() - 5000);
    Thread.sleep(1300);
    idle();
    assertTrue(binding.progressText.getText().toString(), binding.progressText.getText().toString().matches("00:0[5-9]"));
    // The notification text is compared ignoring case.
    assertTrue("On-going Call".equalsIgnoreCase(callNotification().extras.getString(Notification.EXTRA_TEXT)));

    // The controls' keypad opens the in-call keypad, whose keys send DTMF tones on the call.
    app.binding.StatsPanelBinding controls = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "callControls"), "binding");
    controls.badgeRow.performClick();
    idle();
    // This is the dialer package's own KeypadFragment, a different class from the one in
    // view.fragment used to dial above.
    in.weldalix.vitunes.dialer.KeypadFragment dtmf = ReflectionHelpers.getField(screen, "keypadFragment");
    app.binding.KeypadBinding keys = ReflectionHelpers.getField(dtmf, "mBinding");
    // One key press both appends the digit and sends a play tone and a stop tone for the active
    // call's id, which the proxy adapter records.
    keys.digitFive.performClick();
    assertEquals("5", keys.numberInput.getText().toString());
    assertTrue(telecomRequests.toString(), telecomRequests.contains("playDtmfTone:out1") && telecomRequests.contains("stopDtmfTone:out1"));
  }

  @Test
  public void incomingCallPlaysTheContactsTuneAndIsAnsweredSpeakerAndHungUpFromTheNotification() throws Exception {
    // This user number equals the last field of the contact row below, so the contact row is
    // stored under this user.
    AppSettings prefs = new AppSettings(app);
    prefs.setUserNumber("9000000001");
    // The tune file must exist under video-data. One byte is enough, because the test only
    // compares the media item's uri and never plays it.
    File tune = new File(app.getFilesDir(), "video-data/tune42.mp4");
    tune.getParentFile().mkdirs();
    Files.write(tune.toPath(), new byte[] {0});
    // The tune assigned to the contact, stored as the assignment stores it.
    DBManager.getInstance(app).insertContact(new ContactInfo("Asha", "9123456789", "", "tune42", tune.getPath(), 0, "9000000001"));

    Object service = bindCallService();
    Uri caller = Uri.fromParts("tel", "9123456789", null);
    // A ringing call from the contact's number opens the call screen and loads the contact's tune
    // into CallManager's primary player.
    telecom(service, true, "in1", Call.STATE_RINGING, caller, 0);
    Intent opened = shadowOf(app).getNextStartedActivity();
    CallActivity screen = Robolectric.buildActivity(CallActivity.class, opened).setup().get();
    PlayerScreenBinding binding = ReflectionHelpers.getField(screen, "binding");
    assertEquals(View.VISIBLE, binding.headerPanel.getVisibility());
    assertNotNull(binding.headerPanel.findViewById(R.id.answer_button));
    assertEquals(tune.getPath(), CallManager.getInstance().primaryPlayer.getCurrentMediaItem().playbackProperties.uri.getPath());
    assertEquals("Incoming call", callNotification().extras.getString(Notification.EXTRA_TEXT));

    // Answer from the notification goes out only as answerCall; the app keeps treating the call as
    // ringing until telecom reports it active.
    tap(callNotification(), "Answer");
    assertEquals(Collections.singletonList("answerCall:in1"), telecomRequests);
    telecom(service, false, "in1", Call.STATE_ACTIVE, caller, System.currentTimeMillis());
    // After the active update CallManager holds no primary player, so the tune has ended with the
    // answer.
    assertNull(CallManager.getInstance().primaryPlayer);
    assertTrue("On-going Call".equalsIgnoreCase(callNotification().extras.getString(Notification.EXTRA_TEXT)));

    tap(callNotification(), "Turn speaker on");
    // Index 1 because the answer was the first recorded request and the speaker request is the
    // second.
    assertEquals("setAudioRoute:" + CallAudioState.ROUTE_SPEAKER, telecomRequests.get(1));
    // The app only asked for the speaker; the test reports the speaker route itself, with earpiece
    // and speaker both supported, so the notification can follow the reported audio state.
    ReflectionHelpers.callInstanceMethod(service, "onCallAudioStateChanged", ClassParameter.from(CallAudioState.class,
        new CallAudioState(false, CallAudioState.ROUTE_SPEAKER, CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_SPEAKER)));
    idle();
    // actions[1] is the speaker toggle, and after the report its title reads as the way back.
    assertEquals("Turn speaker off", callNotification().actions[1].title.toString());

    tap(callNotification(), "Hang up");
    assertEquals("disconnectCall:in1", telecomRequests.get(2));
    // Telecom's disconnected update removes the call notification and finishes the call screen.
    telecom(service, false, "in1", Call.STATE_DISCONNECTED, caller, 0);
    assertNull(callNotification());
    assertTrue(screen.isFinishing());
  }

  /** On the sideways answer slide a plain tap, with no drag, neither rejects nor answers. */
  @Test
  public void aTapOnTheAnswerSlideLeavesTheCallRinging() throws Exception {
    // The layout id stored through setVideoTimeCount picks the incoming screen that has the answer
    // slide.
    new AppSettings(app).setVideoTimeCount(R.layout.layout_call_screen_incoming_6);
    Object service = bindCallService();
    telecom(service, true, "in1", Call.STATE_RINGING, Uri.fromParts("tel", "9123456789", null), 0);
    CallActivity screen = Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    idle();
    SplashBinding slide = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "incomingScreen"), "binding");
    // A down and an up at the same point 50 ms apart, with no move events in between, so there is
    // no drag distance in either direction.
    slide.imgCallAnswerHangupSlide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
    slide.imgCallAnswerHangupSlide.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 500, 300, 0));
    idle();
    // Neither an answer nor a reject, nor any other request, reached the adapter.
    assertEquals(Collections.emptyList(), telecomRequests);
  }
}
