package in.weldalix.vitunes.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;
import app.common.CallLogConstants;
import com.google.firebase.messaging.RemoteMessage;
import in.weldalix.vitunes.service.StoryDownloadWorkManager;
import java.util.List;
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
    WorkManagerTestInitHelper.initializeTestWorkManager(
        context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    service = Robolectric.setupService(ViTuneFirebaseMessagingServices.class);
  }

  private List<WorkInfo> storyWork() throws Exception {
    return WorkManager.getInstance(context).getWorkInfosByTag(StoryDownloadWorkManager.class.getName()).get();
  }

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
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("push_from", "moengage").addData("gcm_title", "Hello").build());
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("notificationType", "somethingElse").addData("storyUserCode", "VT-2002").build());

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals(1, shadowOf(manager).getAllNotifications().size());
    assertTrue(storyWork().isEmpty());
  }
}
