/*
 * Tests the tune-assignment screen. setUp grants permission to read contacts and puts three
 * contacts into AppState. open sets the user number and launches ContactsActivity with a video id,
 * a URL built from that id, a title and a category. One test picks rows 0 and 2: those two numbers
 * get the URL and the middle number gets no row. The other test taps Select All and then Done,
 * which makes the tune the user's default ringtone. Both tests use waitForFinish, which waits
 * until the activity closes with RESULT_OK.
 */
package in.weldalix.vitunes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.AppState;
import app.config.DBManager;
import app.prefs.AppSettings;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.datamodel.ContactDetail;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;

/**
 * Assign a tune: the contacts picked in the screen's list get the tune (the rows the incoming-call
 * screen reads), and "Select All" then "Done" makes it the default for everyone.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ArrayList<ContactDetail> contacts = new ArrayList<>();
        String[][] book = {{"Asha", "9876500001"}, {"Bala", "9876500002"}, {"Chitra", "9876500003"}};
        for (String[] entry : book) {
            ContactDetail contact = new ContactDetail();
            contact.setName(entry[0]);
            contact.setPhoneNumber(entry[1]);
            contacts.add(contact);
        }
        // AppState is reached through its companion instance from Java.
        AppState.Companion.getInstance().setContacts(contacts);
    }

    /** Each test has its own user, the app's database handle being shared by the tests of a run. */
    private ContactsActivity open(String user, String videoId) {
        // Each test uses its own user number and video id, so rows the other test wrote to the
        // shared database never enter its counts.
        new AppSettings(app).setUserNumber(user);
        // The URL is built from the id: "ct-2001" gives "/data/tunes/ct-2001.mp4", the value the
        // assertions expect.
        Intent start = new Intent(app, ContactsActivity.class)
                .putExtra("video_id", videoId).putExtra("video_url", "/data/tunes/" + videoId + ".mp4")
                .putExtra("video_title", "Barish").putExtra("video_category", "romantic");
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, start).setup().get();
        // Idling runs any main-thread work queued during setup before the rows are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void waitForFinish(Activity activity) throws InterruptedException {
        // Polls at most 200 times at 10 ms, about two seconds, and then requires both finishing
        // and a RESULT_OK result.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static void clickRow(RecyclerView list, int position) {
        // Laying the list out creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // The click goes to the row's contact_row_layout view, not to the item view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contact_row_layout).performClick();
    }

    @Test
    public void twoChosenContactsGetTheTune() throws Exception {
        ContactsActivity activity = open("9811100002", "ct-2001");
        RecyclerView list = activity.findViewById(R.id.unique_contact_recyclerview);
        clickRow(list, 0);
        clickRow(list, 2);

        ((TextView) activity.findViewById(R.id.btnDoneSelection)).performClick();
        waitForFinish(activity);

        DBManager db = DBManager.getInstance(app);
        // Only the two picked contacts are linked to this video id.
        assertEquals(2, db.getContactNamesByVideoId("ct-2001").size());
        // What the incoming-call screen reads for a caller.
        assertEquals("/data/tunes/ct-2001.mp4", db.getContactValues("9876500001", "9811100002").getAsString(ContactInfo.COLUMN_VIDEOURL));
        assertEquals("/data/tunes/ct-2001.mp4", db.getContactValues("9876500003", "9811100002").getAsString(ContactInfo.COLUMN_VIDEOURL));
        // An empty ContentValues means no assignment row exists for that contact number under this
        // user.
        assertEquals(0, db.getContactValues("9876500002", "9811100002").size());
    }

    @Test
    public void selectAllThenDoneMakesTheTuneTheDefaultForEveryone() throws Exception {
        ContactsActivity activity = open("9811100012", "ct-2002");

        activity.findViewById(R.id.btnSelectAll).performClick();
        activity.findViewById(R.id.btnDoneSelection).performClick();
        waitForFinish(activity);

        // With every contact selected, Done stores the tune as the user's default, both its id and
        // its path.
        assertEquals("ct-2002", DBManager.getInstance(app).getDefaultRingtone("9811100012").getDefaultRingtoneId());
        assertEquals("/data/tunes/ct-2002.mp4", DBManager.getInstance(app).getDefaultRingtone("9811100012").getDefaultRingtonePath());
    }
}
