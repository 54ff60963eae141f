/*
 * Covers the Contacts tab of MainDialerActivity over contacts put on the Robolectric device
 * through DeviceData: the All page and its A-to-Z order, the Personalised page fed from DBManager,
 * the long-press menu's block action, turning a tune on for a contact and the add-contact button.
 * Every test opens the dialer on the "contacts" page and waits until the All list has both device
 * contacts before acting, so the fragments and their bindings exist by then.
 */
package `in`.weldalix.vitunes.view.fragment

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.config.DBManager
import app.prefs.AppSettings
import android.os.Environment
import device.DeviceData
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.model.apimodel.response.MyTunesResponse
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo
import `in`.weldalix.vitunes.service.SingleTuneDownloadService
import org.robolectric.shadows.ShadowStatFs
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import `in`.weldalix.vitunes.view.adapter.ContactsAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Contacts tab: its All page over the device contacts, the row menu, and new contact. */
@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {
    /**
     * Set up in setUp before each test, so every test starts with fresh references.
     */
    private lateinit var app: Application
    private lateinit var device: DeviceData
    /**
     * Set only by openAllContacts; tests that use it must call that first.
     */
    private lateinit var dialer: MainDialerActivity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The app is made the default dialer before the activity is built, so it starts with that
        // role in place.
        DeviceData.asDefaultDialer(app)
        device = DeviceData.install()
        // Added out of alphabetical order, so the All page has to sort them itself; the last
        // argument leaves both unstarred.
        device.addContact("Bimal Sen", "9123400002", false)
        device.addContact("Asha Rao", "9876500001", false)
    }

    private fun openAllContacts(): AllContactsFragment {
        // The "app_page" extra set to "contacts" opens the dialer straight on the Contacts tab.
        dialer = Robolectric.buildActivity(MainDialerActivity::class.java,
            Intent(app, MainDialerActivity::class.java).putExtra("app_page", "contacts")).setup().get()
        lateinit var all: AllContactsFragment
        // The condition keeps the first AllContactsFragment it finds in `all` as a side effect and
        // is true only once its adapter holds exactly the two device contacts, so the lateinit is
        // set before it is returned.
        DeviceData.await {
            dialer.supportFragmentManager.fragments.filterIsInstance<AllContactsFragment>().firstOrNull()
                ?.also { all = it }?.mBinding?.indexedList?.adapter?.itemCount == 2
        }
        return all
    }

    /**
     * The cast holds only while the indexed list is backed by ContactsAdapter; any other adapter
     * throws here.
     */
    private fun adapter(all: AllContactsFragment) = all.mBinding.indexedList.adapter as ContactsAdapter

    /** The All page lists the device contacts, A to Z. */
    @Test
    fun theAllPageListsTheDeviceContacts() {
        val all = openAllContacts()
        // Asha comes before Bimal although she was added second, which checks the sort.
        assertEquals(listOf("Asha Rao", "Bimal Sen"), adapter(all).getData()!!.map { it.name })
    }

    /** The Personalised page lists the contacts the user gave a video tune. */
    @Test
    fun thePersonalisedPageListsContactsWithATune() {
        // The stored user number matches the owner field of the contact row below, so the
        // Personalised page counts that row as this user's.
        AppSettings(app).setUserNumber("9000000000")
        DBManager.getInstance(app).insertContact(
            ContactInfo("Asha Rao", "9876500001", "", "vt-7", "http://tunes/vt-7.mp4", 0, "9000000000"))
        openAllContacts()
        val contacts = dialer.supportFragmentManager.fragments.filterIsInstance<ContactsFragment>().single()
        // Tab index 1 is the Personalised page; selecting it is what makes that fragment load its
        // list.
        contacts.mBinding.tabLayout.getTabAt(1)!!.select()
        lateinit var personal: PersonalizeContactsFragment
        DeviceData.await {
            dialer.supportFragmentManager.fragments.filterIsInstance<PersonalizeContactsFragment>().firstOrNull()
                ?.also { personal = it }?.mBinding?.indexedList?.adapter?.itemCount == 1
        }
        assertEquals("Asha Rao", (personal.mBinding.indexedList.adapter as ContactsAdapter).getData()!![0].name)
    }

    /** Block from a contact's menu puts the number on the device's block list. */
    @Test
    fun blockFromAContactsMenuBlocksTheNumber() {
        val all = openAllContacts()
        // Position 1 after sorting is Bimal Sen, so the block below applies to 9123400002.
        all.itemLongClicked(1, all.mBinding.indexedList, adapter(all).getData()!![1])
        shadowOf(Looper.getMainLooper()).idle()
        // The row menu is a PopupWindow, so it is reached through the application's latest popup
        // rather than the view tree.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_block_report).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = dialer.supportFragmentManager.findFragmentByTag("ActionBottomDialogFragment") as DialogFragment
        // Depth-first search for the first TextView whose text is exactly "Block"; it returns null
        // when no such view exists, and the !! below then fails.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "Block") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var button = find(sheet.requireView())!!
        // The label itself may carry no click listener, so the walk climbs parents until one has
        // one; it has no stop at the root, so it throws if no ancestor is clickable.
        while (!button.hasOnClickListeners()) button = button.parent as View
        button.performClick()

        // The block is applied in the background, so the test waits for the device block list
        // rather than checking at once.
        DeviceData.await { device.isBlocked("9123400002") }
    }

    /** Switching a video tune on for a contact starts that tune's download for the contact. */
    @Test
    fun switchingATuneOnForAContactDownloadsIt() {
        // Storage permissions and a data directory reported as half free let the download start
        // instead of stopping on a permission or space check.
        shadowOf(app).grantPermissions(*BasePermissionActivity.storagePermissions)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val all = openAllContacts()
        val tune = MergeVideoInfo()
        tune.videoId = "vt-7"
        tune.videoTitle = "Sunrise"
        // A single 720p entry, so the download must use this URL.
        tune.downloading_url = listOf(MyTunesResponse.DataBean.ContentDataBean.EntitiesBean.VideoBean.MediaUrlBean.DownloadingUrlBean()
            .apply { resolution = "720p"; url = "http://tunes/vt-7-720.mp4" })
        // The map links each number the tune is switched on for to that contact's name.
        all.onEnableDisableTune(tune, hashMapOf("9876500001" to "Asha Rao"))

        // Robolectric records started services without running them, so the started Intent is
        // checked directly for the service class and its extras.
        val download = shadowOf(app).nextStartedService
        assertEquals(SingleTuneDownloadService::class.java.name, download.component!!.className)
        assertEquals("vt-7", download.getStringExtra("videoId"))
        assertEquals("http://tunes/vt-7-720.mp4", download.getStringExtra("videoUrl"))
    }

    /** The add button opens the system's new-contact screen. */
    @Test
    fun addContactOpensTheNewContactScreen() {
        openAllContacts()
        val contacts = dialer.supportFragmentManager.fragments.filterIsInstance<ContactsFragment>().single()
        contacts.mBinding.addContactButton.performClick()
        // Several activities may be queued; draining them and demanding a single insert action
        // fails both when none and when more than one were started.
        val insert = generateSequence { shadowOf(dialer).nextStartedActivity }.single { it.action == ContactsContract.Intents.Insert.ACTION }
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, insert.type)
    }
}
