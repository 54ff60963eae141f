/*
 * Drives the dialer-background screens under Robolectric against the backend from
 * SharedBackend.get, and checks the results through AppSettings. setUp gives the package a
 * signature, a fixed ANDROID_ID and the default-dialer role before it fetches the backend and
 * prefs. Each test then builds activities one after another, handing the Intent one screen started
 * to the next. The featured test follows a category list into its paged templates, then a preview
 * and an apply that downloads the image. The own-background test goes through picker, editor,
 * background dao, preview, apply and delete. until pumps the main looper while asynchronous work
 * finishes, and layOut gives a list a size so its rows bind.
 */
package `in`.weldalix.vitunes.view.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.content.pm.Signature
import android.os.Looper
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.data.DatabaseProvider
import app.prefs.AppSettings
import backend.BackendServer
import backend.SharedBackend
import editor.ImageEditorActivity
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity
import `in`.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData
import `in`.weldalix.vitunes.camera.pickvideo.beans.ImageFile
import `in`.weldalix.vitunes.view.fragment.DialerUploadFragment
import `in`.weldalix.vitunes.view.fragment.FeaturedFragment
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Dialer backgrounds: featured ones from the backend by category, and the user's own, each
 * applied as the app's call background.
 */
@RunWith(RobolectricTestRunner::class)
class DialerBackgroundsTest {

    private lateinit var app: Application
    /**
     * Used to fetch the seeded image bytes by URL, so the downloaded background can be compared
     * byte for byte.
     */
    private lateinit var backend: BackendServer
    /**
     * Read after each apply or delete; the tests assert on its call-background values rather than
     * on screen state.
     */
    private lateinit var prefs: AppSettings

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(byteArrayOf(1, 2, 3))) // installed, so signed
        // Set before the backend and any screen are created, so every run reads the same device
        // id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "backgrounds-device")
        backend = SharedBackend.get(app)
        // Set before any activity is built, so screens that check the default-dialer role find
        // this package in it.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        prefs = AppSettings(app)
    }

    /**
     * Polls check for up to 15 seconds (15_000_000_000 ns), idling the main looper and sleeping 10
     * ms between tries. The final assertTrue checks once more, so a condition met on the last pass
     * still succeeds, and a timeout fails with the message what.
     */
    private fun until(what: String, check: () -> Boolean) {
        val end = System.nanoTime() + 15_000_000_000L
        while (!check() && System.nanoTime() < end) {
            // idle() runs only what is already queued on the paused main looper; answers arriving
            // from other threads post back here, hence the loop.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, check())
    }

    /**
     * Measures and lays out the list at an exact 1080×1920 so it creates and binds view holders;
     * without a layout pass, getChildAt and findViewHolderForAdapterPosition return null.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun featuredBackgroundsLoadByCategoryAndOneIsApplied() {
        // setup() takes MainActivity through create, start and resume, so its fragment container
        // exists before the fragment is committed.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val featured = FeaturedFragment.newInstance()
        // commitNow runs the transaction synchronously, so mBinding is set by the time it is read
        // on the next line.
        main.supportFragmentManager.beginTransaction().replace(R.id.main_container, featured).commitNow()
        val categories = featured.mBinding.recyclerView
        // The list fills only after the backend answers, so its count is polled; the backend
        // serves two categories.
        until("the backend's categories") { categories.adapter!!.itemCount == 2 }
        layOut(categories)
        // Once the list is laid out, child 0 is the first category in the backend's order.
        assertEquals("Nature", categories.getChildAt(0).findViewById<TextView>(R.id.titleView).text.toString())

        // A category's "see all" opens its templates, paged from the backend.
        val viewAll = Robolectric.buildActivity(DialerViewAllActivity::class.java, Intent(app, DialerViewAllActivity::class.java)
            .putExtra("PortletId", "fc-nature").putExtra("tempCount", 3).putExtra("title", "Nature")).setup().get()
        val templates = viewAll.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for all three templates of fc-nature to arrive and bind.
        until("the category's templates") { templates.adapter!!.itemCount == 3 }
        layOut(templates)
        // Clicking position 1 must open the preview at that same position, which the pager
        // assertion below checks.
        templates.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_category_image_item).performClick()
        // nextStartedActivity pops the intent the click started; Robolectric does not launch it,
        // so the preview is built by hand from it.
        val preview = shadowOf(viewAll).nextStartedActivity
        assertEquals(DialerBackgroundViewActivity::class.java.name, preview.component!!.className)

        // Built from the exact captured intent, so the extras from the list screen reach the
        // preview unchanged.
        val view = Robolectric.buildActivity(DialerBackgroundViewActivity::class.java, preview).setup().get()
        assertEquals(1, view.findViewById<ViewPager>(2131362992).currentItem) // pager
        view.findViewById<View>(2131363638).performClick() // actionText: apply
        // Applying involves a download that finishes later, so the enabled flag is polled instead
        // of read at once.
        until("the downloaded background") { prefs.getCustomCallBgEnabled() }
        assertEquals("Featured", prefs.getCustomCallBgType())
        // ft-sea is the template at position 1, so the stored id ties the clicked row to what was
        // applied.
        assertEquals("ft-sea", prefs.getCustomCallBgId())
        // Reads the same media straight from the backend, so the stored file can be compared byte
        // for byte with what the server serves.
        val image = URL(backend.baseUrl() + "media/seed-blue").openStream().use { it.readBytes() }
        assertArrayEquals(image, File(prefs.getCustomCallBgPath()).readBytes())
    }

    @Test
    fun anOwnBackgroundIsSavedAppliedAndDeleted() {
        // Granted before the upload button is pressed, so the picker flow finds the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A real 60×120 blue JPEG in filesDir gives the editor a decodable image to save.
        val photo = File(app.filesDir, "beach.jpg")
        photo.outputStream().use {
            Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val uploads = DialerUploadFragment.createFragment()
        main.supportFragmentManager.beginTransaction().replace(R.id.main_container, uploads).commitNow()

        // Add: the picker returns one photo (an image entry, as the picker builds it), the editor saves it unchanged.
        uploads.mBinding.uploadButton.performClick()
        // nextStartedActivityForResult keeps the request, so receiveResult can answer it with the
        // matching request code.
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(VideoImagePickerActivity::class.java.name, pick.component!!.className)
        val picked = FinalFileMetaData<Any>().apply { imageFile = ImageFile().apply { path = photo.path } }
        // selected_files carries the picked entries as a parcelable list, which is the form the
        // fragment reads from the picker's result.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("selected_files", arrayListOf(picked)))
        // Idling lets the fragment handle the result and start the editor before its intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val edit = shadowOf(main).nextStartedActivityForResult.intent
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, edit).setup().get()
        // The Done control is found by its visible text, because findViewsWithText searches the
        // whole window.
        val done = ArrayList<View>().also { editor.window.decorView.findViewsWithText(it, app.getString(R.string.done), View.FIND_VIEWS_WITH_TEXT) }
        done[0].performClick()
        // Feeds the editor's own result code and intent back, so the fragment receives exactly
        // what the editor set.
        shadowOf(main).receiveResult(edit, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        val dao = DatabaseProvider.getDatabase(app).backgroundDao()
        // getAll is a suspend call, so runBlocking wraps it, and the single row is polled for
        // until it appears.
        until("the saved background") { runBlocking { dao.getAll() }.size == 1 }
        val saved = runBlocking { dao.getAll() }[0]
        // A non-empty file at imagePath shows that the image itself was written, not only the row.
        assertTrue(File(saved.imagePath).length() > 0)

        // Apply: the preview opened after saving.
        val preview = shadowOf(main).nextStartedActivity
        assertEquals("MySavedDialerBG", preview.getStringExtra("type"))
        val view = Robolectric.buildActivity(DialerBackgroundViewActivity::class.java, preview).setup().get()
        // The pager fills after the saved rows load, so the test waits for its single page before
        // pressing apply.
        until("the preview page") { view.findViewById<ViewPager>(2131362992).adapter!!.count == 1 }
        view.findViewById<View>(2131363638).performClick() // actionText: apply
        // Unlike the featured case, applying a saved background needs no download, so the prefs
        // are asserted at once.
        assertTrue(prefs.getCustomCallBgEnabled())
        assertEquals("MySavedBackground", prefs.getCustomCallBgType())
        assertEquals(saved.imagePath, prefs.getCustomCallBgPath())

        // Delete it from the grid: the row, the file and the applied background go.
        val grid = uploads.mBinding.recyclerView
        // With one saved background the grid holds two items, and the saved one is at position 1,
        // where the delete below clicks.
        until("the grid") { grid.adapter!!.itemCount == 2 }
        layOut(grid)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delete_image).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNo).performClick() // reads "Yes"
        // The delete goes through the dao; once the row is gone, the file and the applied
        // background must be cleared as well.
        until("the deleted background") { runBlocking { dao.getAll() }.isEmpty() }
        assertFalse(File(saved.imagePath).exists())
        assertFalse(prefs.getCustomCallBgEnabled())
        // An empty id, rather than the old one, shows that the applied background was reset.
        assertEquals("", prefs.getCustomCallBgId())
    }
}
