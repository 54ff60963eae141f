/*
 * Checks the Firebase messaging service by the WorkManager jobs it queues and the notifications it
 * posts for data messages and token refreshes. setUp installs a test WorkManager with a
 * synchronous executor and creates the service, so the jobs that onMessageReceived and onNewToken
 * enqueue can be read back by tag, and inputOf reads a job's input from WorkManager's database.
 * The token test then runs the queued job itself against the shared test backend. Firebase is
 * started from registrars listed on a discovery service entry, and the test polls until the
 * backend holds the token for the device id.
 */
package in.weldalix.vitunes.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.provider.Settings;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import backend.BackendServer;
import backend.SharedBackend;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import androidx.work.testing.WorkManagerTestInitHelper;
import app.common.CallLogConstants;
import app.prefs.AppSettings;
import com.google.firebase.messaging.RemoteMessage;
import in.weldalix.vitunes.service.ApiServiceWorkManager;
import in.weldalix.vitunes.service.StoryDownloadWorkManager;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmMessagesTest {

  private Context context;
  private ViTuneFirebaseMessagingServices service;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // The synchronous executor runs WorkManager's bookkeeping inline, so enqueued work can be seen
    // as soon as the service returns, and work whose constraints are unmet stays ENQUEUED.
    WorkManagerTestInitHelper.initializeTestWorkManager(
        context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    service = Robolectric.setupService(ViTuneFirebaseMessagingServices.class);
  }

  /**
   * WorkManager tags every request with its worker's class name, so this tag finds all story
   * download jobs.
   */
  private List<WorkInfo> storyWork() throws Exception {
    return WorkManager.getInstance(context).getWorkInfosByTag(StoryDownloadWorkManager.class.getName()).get();
  }

  /**
   * WorkInfo does not expose a job's input, so it is read from the stored WorkSpec under the job's
   * id.
   */
  private Data inputOf(WorkInfo info) {
    return WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao()
        .getWorkSpec(info.getId().toString()).input;
  }

  /** A "storyShared" data message queues the download of that user's story, to run once there is a network. */
  @Test
  public void aStorySharedMessageQueuesThatUsersStoryDownload() throws Exception {
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("notificationType", "storyShared").addData("storyUserCode", "VT-2002").build());

    List<WorkInfo> work = storyWork();
    assertEquals(1, work.size());
    assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    assertEquals(CallLogConstants.userStoryDownloadAction, inputOf(work.get(0)).getString("action"));
    assertEquals("VT-2002", inputOf(work.get(0)).getString("userCode"));
  }

  /** A message from the push SDK is shown as a notification and queues no story work; other types are ignored. */
  @Test
  public void pushSdkMessagesAreShownAndOtherTypesIgnored() throws Exception {
    // The first message carries the push SDK's marker and a title; the second has a
    // notificationType the service does not act on.
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("push_from", "moengage").addData("gcm_title", "Hello").build());
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("notificationType", "somethingElse").addData("storyUserCode", "VT-2002").build());

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Exactly one notification, the push message's; the unknown type posts nothing.
    assertEquals(1, shadowOf(manager).getAllNotifications().size());
    assertTrue(storyWork().isEmpty());
  }

  @After
  public void tearDown() {
    // Removes the FirebaseApp that startFirebase creates, so initializeApp can run again in a
    // later test.
    FirebaseApp.clearInstancesForTest();
  }

  /** Stands in for the device's FCM registration: the token Firebase hands the app (through FCM's instance-id plug point). */
  public static class DeviceTokenRegistrar implements ComponentRegistrar {
    /**
     * Registers a single FirebaseInstanceIdInternal with a fixed id and the token token-signed-in,
     * the value the token test expects the backend to hold; deleting tokens and adding token
     * listeners do nothing.
     */
    @Override
    public List<Component<?>> getComponents() {
      return Collections.singletonList(Component.of(new FirebaseInstanceIdInternal() {
        @Override public String getId() { return "instance-1"; }
        @Override public String getToken() { return "token-signed-in"; }
        @Override public Task<String> getTokenTask() { return Tasks.forResult(getToken()); }
        @Override public void deleteToken(String senderId, String scope) {}
        @Override public void addNewTokenListener(NewTokenListener listener) {}
      }, FirebaseInstanceIdInternal.class));
    }
  }

  /** Firebase started with the components a built app's manifest lists (messaging, installations) and a project's options. */
  private void startFirebase() {
    // Firebase finds its registrars in the meta-data of ComponentDiscoveryService, so a
    // ServiceInfo for that service is added to the shadow package manager.
    ServiceInfo discovery = new ServiceInfo();
    discovery.packageName = context.getPackageName();
    discovery.name = ComponentDiscoveryService.class.getName();
    discovery.metaData = new Bundle();
    for (String registrar : new String[] {"com.google.firebase.messaging.FirebaseMessagingRegistrar",
        "com.google.firebase.installations.FirebaseInstallationsRegistrar", DeviceTokenRegistrar.class.getName()}) {
      // Each key is the components prefix plus a registrar's class name, and the value names the
      // ComponentRegistrar interface, which is the form discovery reads.
      discovery.metaData.putString("com.google.firebase.components:" + registrar, "com.google.firebase.components.ComponentRegistrar");
    }
    shadowOf(context.getPackageManager()).addOrUpdateService(discovery);
    // Runs after the discovery entry exists, because the registrars are read when the app is
    // initialized.
    FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
        .setApiKey("AIzaSyA0000000000000000000000000000000").setProjectId("vitunes-test").setGcmSenderId("1234567890").build());
  }

  /** A refreshed FCM token is queued for registration only while a user is signed in; the work sends it to the backend. */
  @Test
  public void aNewTokenIsRegisteredWithTheBackendWhenSignedIn() throws Exception {
    // While signed out, the new token queues no job.
    service.onNewToken("token-signed-out");
    assertEquals(0, WorkManager.getInstance(context).getWorkInfosByTag(ApiServiceWorkManager.class.getName()).get().size());

    new AppSettings(context).setLoginScreen(true);
    service.onNewToken("token-signed-in");

    List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag(ApiServiceWorkManager.class.getName()).get();
    assertEquals(1, work.size());
    assertEquals(CallLogConstants.registerFirebaseToken, inputOf(work.get(0)).getString("action"));

    // The device id under which the backend is expected to store the token.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-one");
    BackendServer backend = SharedBackend.get(context);
    startFirebase();
    // doWork runs the job directly with the queued input, without WorkManager's scheduling or
    // constraints.
    TestWorkerBuilder.from(context, ApiServiceWorkManager.class, Executors.newSingleThreadExecutor())
        .setInputData(inputOf(work.get(0))).build().doWork();
    // The upload completes asynchronously, so the loop idles the looper and sleeps 25 ms up to 200
    // times, about 5 seconds, until a token appears for the device.
    for (int i = 0; i < 200 && backend.deviceToken("device-one") == null; i++) {
      shadowOf(android.os.Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    assertEquals("token-signed-in", backend.deviceToken("device-one"));
  }
}
