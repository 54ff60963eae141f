/*
 * Runs the app-launch worker directly with TestWorkerBuilder, so WorkManager scheduling plays no
 * part, and checks two things it stores. The first is the app config fetched from the backend,
 * which must be stored even when no one is signed in. The second is the utm_source taken from the
 * install referrer. setUp gives the device a fixed ANDROID_ID and gets the shared backend before
 * each test. The config is not yet in the database when doWork returns, so that test idles the
 * main looper and polls the database. The referrer test idles the looper once before it reads
 * AppSettings.
 */
package in.weldalix.vitunes.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;
import app.config.DBManager;
import app.prefs.AppSettings;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import backend.BackendServer;
import backend.SharedBackend;
import in.weldalix.vitunes.model.apimodel.response.AppConfigResponse;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchWorkTest {

  private BackendServer backend;
  private Context context;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    // A phone has a device id; the backend issues tokens to a device.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-one");
    // The backend's baseUrl is needed to build the privacy URL the first test expects.
    backend = SharedBackend.get(context);
  }

  /** The launch work fetches the app config from the backend and stores it, even before anyone has logged in. */
  @Test
  public void theLaunchWorkStoresTheAppConfig() throws Exception {
    BackGroundTaskOnAppLaunchWorkManager worker = TestWorkerBuilder
        .from(context, BackGroundTaskOnAppLaunchWorkManager.class, Executors.newSingleThreadExecutor())
        .setInputData(new Data.Builder().putString("action", "background_task_on_app_launch").build())
        .build();
    // The worker reports success even though the config is written only afterwards, which is why
    // the loop below is needed.
    assertEquals(ListenableWorker.Result.success(), worker.doWork());

    AppConfigResponse config = null;
    // Tries at most 100 times. Each pass idles the main looper before reading, so a pending
    // callback can write the config, and sleeps 50 ms only while the config is still missing,
    // about five seconds in all.
    for (int i = 0; i < 100 && config == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      config = DBManager.getInstance(context).getAppConfig();
      if (config == null) Thread.sleep(50);
    }
    assertNotNull(config);
    // The privacy URL is the backend's base URL plus "pages/privacy", which shows the stored
    // config came from this backend.
    assertEquals(backend.baseUrl() + "pages/privacy", config.getWebViewURLs().getPrivacyURL());
  }

  /** On a first launch the work asks the store for the install referrer and keeps its utm_source. */
  @Test
  public void theLaunchWorkStoresTheInstallReferrer() throws Exception {
    // The store's referrer service, as a phone with the Play Store has it.
    PackageInfo store = new PackageInfo();
    store.packageName = "com.android.vending";
    store.versionCode = 80837300;
    // Installs a package by that name, then registers the referrer service component with an
    // intent filter for the bind action, so that a bind intent for this action resolves to it.
    ShadowPackageManager packages = shadowOf(context.getPackageManager());
    packages.installPackage(store);
    ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    packages.addServiceIfNotPresent(service);
    packages.addIntentFilterForService(service, new IntentFilter(action));
    // Robolectric hands the stub below to any bindService call whose intent has this action and
    // component.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(action).setComponent(service), service, new IGetInstallReferrerService.Stub() {
          @Override
          public Bundle c(Bundle request) {
            Bundle details = new Bundle();
            details.putString("install_referrer", "utm_source=friends&utm_medium=share&utm_campaign=launch");
            return details;
          }
        });

    BackGroundTaskOnAppLaunchWorkManager worker = TestWorkerBuilder
        .from(context, BackGroundTaskOnAppLaunchWorkManager.class, Executors.newSingleThreadExecutor())
        .setInputData(new Data.Builder().putString("action", "background_task_on_app_launch").build())
        .build();
    worker.doWork();
    shadowOf(Looper.getMainLooper()).idle();

    // The referrer is a query-style string, and only the utm_source value is kept:
    // "utm_source=friends&utm_medium=share&..." gives "friends".
    assertEquals("friends", new AppSettings(context).getUtmSource());
  }
}
