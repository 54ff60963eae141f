/*
 * Tests where the launcher leads on each kind of start. These cover the splash path on a first run
 * and on later runs, the skip straight to the main dialer when the dialer role and every
 * permission are held, and deep links that fetch content or stories before opening the next
 * screen. installed signs the package and sets ANDROID_ID, and online also stores the shared
 * BackendServer in backend. call and signIn use that server to act as other users directly over
 * HTTP. Link handling finishes asynchronously, so those tests poll the main looper through await
 * until an intent or a toast appears.
 */
package in.weldalix.vitunes.view.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.widget.TextView;
import api.ResponseHolder;
import app.contacts.ContactEntity;
import app.data.ContactRepository;
import app.data.DatabaseProvider;
import app.prefs.AppSettings;
import backend.BackendServer;
import backend.SharedBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import device.DeviceData;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.apimodel.response.StoryUserListResponse;
import in.weldalix.vitunes.view.adapter.TrendingPlayerAdapter;
import in.weldalix.vitunes.view.fragment.TrendingFragment;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.Supplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

  /**
   * Only online sets this field, and call and signIn dereference it, so a test must call online
   * before using either of them.
   */
  private static BackendServer backend;

  /**
   * The two idles bracket the splash delay: nothing may start by 3,900 ms, and something must
   * start by 4,100 ms, which pins the delay to a 200 ms window around 4 s.
   */
  private static Intent nextAfterSplash(ActivityController<StartActivity> start) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
    assertNull(shadowOf(start.get()).getNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    return shadowOf(start.get()).getNextStartedActivity();
  }

  /** Signs the installed package (as Android would) and gives the device an id, as a phone has. */
  private static Application installed() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
        new Signature[] {new Signature(new byte[] {1, 2, 3})};
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
    return app;
  }

  /** Points the app at the stand-in backend. */
  private static Application online() throws IOException {
    Application app = installed();
    backend = SharedBackend.get(app);
    return app;
  }

  private static JsonObject call(String method, String path, String token, String json) throws IOException {
    // The path is joined to baseUrl with no separator, which is why every path here is written
    // without a leading slash.
    HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
    c.setRequestMethod(method);
    // The token travels in a plain token header and is left off only for the first session-token
    // request.
    if (token != null) c.setRequestProperty("token", token);
    if (json != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      c.getOutputStream().write(json.getBytes(UTF_8));
    }
    // getInputStream throws IOException on a 4xx or 5xx status, so a rejected backend call fails
    // the test right here instead of returning an error body.
    try (InputStream in = c.getInputStream()) {
      return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
    }
  }

  /** OTP login at the backend from a device; the answer holds the user's token and userCode. */
  private static JsonObject signIn(String mobile, String deviceId) throws IOException {
    // Login takes three calls in order: a session token for the device id, an OTP send, and then
    // validation using the OTP the backend last issued for that number, read straight from the
    // server.
    String session = call("GET", "auth/session-token?platform=android&deviceId=" + deviceId, null, null).get("token").getAsString();
    call("POST", "auth/otp/send", session, "{\"mobile\":\"" + mobile + "\"}");
    return call("POST", "auth/otp/validate", session, "{\"mobile\":\"" + mobile + "\",\"otp\":\"" + backend.lastOtp(mobile) + "\"}");
  }

  /** Opens the launcher with a link, as Android does for the VIEW filter. */
  private static ActivityController<StartActivity> open(String link) {
    // setup runs create, start and resume, so the link is already being handled when this returns,
    // although backend answers arrive later.
    return Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
  }

  /** Backend answers come back on the main looper: idle it until there is a result, for at most 10 s. */
  private static <T> T await(Supplier<T> result) throws InterruptedException {
    // 200 rounds of an idle plus a 50 ms sleep bound the wait at about 10,000 ms; on time-out this
    // returns null, so callers assert the result is not null.
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      T t = result.get();
      if (t != null) return t;
      Thread.sleep(50);
    }
    return null;
  }

  private static Intent nextStarted(Activity a) throws InterruptedException {
    // getNextStartedActivity removes the intent it returns, so a second call yields the next
    // intent or null.
    return await(() -> shadowOf(a).getNextStartedActivity());
  }

  /** The launcher holds its splash for 4 s, then shows the intro video on the first run. */
  @Test
  public void firstRunGoesFromTheSplashToTheIntroVideo() {
    // The activity is built with no intent, so the launcher takes its plain launch path.
    ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
    Intent next = nextAfterSplash(start);
    assertEquals(InformationVideoActivity.class.getName(), next.getComponent().getClassName());
    assertFalse(start.get().isFinishing());
  }

  /** Once the video has been seen, the splash leads to MainActivity, the permission host (not the default dialer yet). */
  @Test
  public void laterRunsGoFromTheSplashToMainActivity() {
    // The flag is written before the activity is built, because the splash chooses its target when
    // it runs.
    new AppSettings(RuntimeEnvironment.getApplication()).setInfoVideoPlayed(true);
    ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
    Intent next = nextAfterSplash(start);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(start.get().isFinishing());
  }

  /** MainActivity shows a card row per permission group, dimmed while that permission is missing. */
  @Test
  public void mainActivityShowsThePermissionCards() {
    installed();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    int[] rows = {R.id.phone_permission, R.id.contacts_permission, R.id.call_log_permission};
    int[] texts = {R.string.main_permission_phone, R.string.main_permission_contacts, R.string.main_permission_call_log};
    for (int i = 0; i < rows.length; i++) {
      TextView row = main.findViewById(rows[i]);
      assertTrue(row.isShown());
      assertEquals(main.getString(texts[i]), row.getText().toString());
      // 0.4 is the dimmed alpha, and this test grants no permissions, so every row must be dimmed.
      assertEquals(0.4f, row.getAlpha(), 0.01f);
    }
  }

  /** As the default dialer with every permission, the launcher skips the splash for the main dialer, which keeps the user. */
  @Test
  public void withTheDialerRoleAndPermissionsTheLauncherOpensTheMainDialer() {
    Application app = installed();
    shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
    shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
    shadowOf(app).grantPermissions(MainActivity.permissionsList);
    ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
    // The intent is read without idling: in this case the launcher starts the dialer during setup,
    // not after the splash delay.
    Intent next = shadowOf(start.get()).getNextStartedActivity();
    assertEquals(MainDialerActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(start.get().isFinishing());
    MainDialerActivity dialer = Robolectric.buildActivity(MainDialerActivity.class, next).setup().get();
    // Idling lets anything the dialer posts at start-up run, so a late redirect would show up in
    // the loop below.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialer.isFinishing());
    // The loop drains every intent the dialer started; none may target MainActivity, and the
    // intent's text is the failure message. A null component is compared as null, not
    // dereferenced.
    for (Intent other; (other = shadowOf(dialer).getNextStartedActivity()) != null; ) {
      assertNotEquals(other.toString(), MainActivity.class.getName(), other.getComponent() == null ? null : other.getComponent().getClassName());
    }
  }

  /** A vitune: content link fetches that content from the backend and hands it to MainActivity. */
  @Test
  public void contentLinkOpensMainActivityWithTheFetchedContent() throws Exception {
    online();
    ActivityController<StartActivity> start = open("vitune://open?content=ct-1002");
    Intent next = nextStarted(start.get());
    assertNotNull(next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // ResponseHolder is a process-wide singleton that the launcher fills before starting
    // MainActivity, so the fetched content is read from it rather than from the intent.
    assertEquals("ct-1002", ResponseHolder.INSTANCE.getTrendingData().getContentList().get(0).get_id());
    assertEquals("Dhol Drop", ResponseHolder.INSTANCE.getTrendingData().getContentList().get(0).getMusicTitle());
    assertTrue(start.get().isFinishing());
    // MainActivity's trending page opens on the linked item, then the backend's page follows.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    TrendingFragment page = (TrendingFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    TrendingPlayerAdapter items = (TrendingPlayerAdapter) page.mBinding.viewPager.getAdapter();
    // Waiting until the adapter holds three items lets the backend's page land first, so the next
    // check shows the linked item still leads after that load.
    DeviceData.await(() -> items.getItemCount() == 3);
    assertEquals("ct-1002", items.getItems().get(0).get_id());
  }

  /** A share-story link of a sharer in the contacts fetches the sharer's stories and opens the story player on them. */
  @Test
  public void shareStoryLinkOpensTheStoryPlayerOnTheSharersStories() throws Exception {
    Application app = online();
    // The sharer signs in with its own device id, so it is a separate backend user from the one
    // the app signs in below.
    JsonObject sharer = signIn("9000000001", "sharer-device");
    String token = sharer.get("token").getAsString(), code = sharer.get("userCode").getAsString();
    // Acting as the sharer, the test syncs the viewer's number as a contact and adds one story,
    // all through the backend directly rather than through the app.
    call("POST", "contacts/sync", token, "{\"contacts\":[{\"contactNo\":\"9000000002\",\"contactName\":\"Me\"}]}");
    call("POST", "stories/add", token, "{\"contentId\":\"ct-1001\"}");
    // The viewer signs in with the device id that installed set, and only its userCode is stored
    // in the app's settings.
    new AppSettings(app).setUserCode(signIn("9000000002", "robolectric-device").get("userCode").getAsString());
    ContactRepository contacts = new ContactRepository(DatabaseProvider.getDatabase(app));
    // Calling runBlocking from Java needs an explicit context and a lambda that takes the
    // continuation, which the suspend insertContact receives as its last argument.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        contacts.insertContact(new ContactEntity(1L, "9000000001", "Sharer", null, "+919000000001", "00000001"), cont));

    ActivityController<StartActivity> start = open("vitune://open?shareStory=" + code);
    Intent next = nextStarted(start.get());
    assertNotNull(next);
    assertEquals(StoryPlayerActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Share Link", next.getStringExtra("source_screen"));
    StoryUserListResponse.UsersData shown = ResponseHolder.INSTANCE.getUsersData().get(0);
    assertEquals(code, shown.getUserCode());
    // That one story is the story the sharer added above.
    assertEquals(1, shown.getStories().size());
  }

  /** A share-story link with a code the backend does not know toasts invalid_link. */
  @Test
  public void shareStoryLinkWithAnUnknownCodeToastsInvalidLink() throws Exception {
    Application app = online();
    new AppSettings(app).setUserCode(signIn("9000000002", "robolectric-device").get("userCode").getAsString());
    // signIn never issues this code, so the backend's lookup of it fails.
    open("vitune://open?shareStory=NOSUCHUSER");
    // await stops at the first toast it finds, so the first toast shown must be this one.
    assertEquals(app.getString(R.string.invalid_link), await(ShadowToast::getTextOfLatestToast));
  }
}
