package in.weldalix.vitunes.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;
import app.config.DBManager;
import backend.BackendServer;
import backend.SharedBackend;
import in.weldalix.vitunes.model.apimodel.response.AppConfigResponse;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchWorkTest {

  private BackendServer backend;
  private Context context;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    // A phone has a device id; the backend issues tokens to a device.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-one");
    backend = SharedBackend.get(context);
  }

  /** The launch work fetches the app config from the backend and stores it, even before anyone has logged in. */
  @Test
  public void theLaunchWorkStoresTheAppConfig() throws Exception {
    BackGroundTaskOnAppLaunchWorkManager worker = TestWorkerBuilder
        .from(context, BackGroundTaskOnAppLaunchWorkManager.class, Executors.newSingleThreadExecutor())
        .setInputData(new Data.Builder().putString("action", "background_task_on_app_launch").build())
        .build();
    assertEquals(ListenableWorker.Result.success(), worker.doWork());

    AppConfigResponse config = null;
    for (int i = 0; i < 100 && config == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      config = DBManager.getInstance(context).getAppConfig();
      if (config == null) Thread.sleep(50);
    }
    assertNotNull(config);
    assertEquals(backend.baseUrl() + "pages/privacy", config.getWebViewURLs().getPrivacyURL());
  }
}
