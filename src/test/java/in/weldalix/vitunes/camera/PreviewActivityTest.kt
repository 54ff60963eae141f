/*
 * Drives PreviewActivity end to end on fake media. Helpers write real image files and register
 * clips with Robolectric's media shadows, so the composer can read their metadata, frames and
 * tracks. `compose` opens the composer with those files and lays it out at 1080x1920. The tests
 * then work its captions, filter sheet and sticker list, and press the post control. `upload` runs
 * the PostVideosService that gets started and polls the backend for the saved stories. State is
 * shared through AppSettings and the signed-in user's code and token.
 */
package `in`.weldalix.vitunes.camera

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import app.prefs.AppSettings
import backend.SharedBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import device.Accounts
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData
import `in`.weldalix.vitunes.camera.pickvideo.beans.ImageFile
import `in`.weldalix.vitunes.camera.pickvideo.beans.VideoFile
import `in`.weldalix.vitunes.service.PostVideosService
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** The story composer as the picker opens it: captions, share mode, post through PostVideosService. */
@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {

    private lateinit var app: Application
    private lateinit var userCode: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // A fixed ANDROID_ID is stored before signing in, so every test starts with the same
        // device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "composer-device")
        // The returned user code is the path segment that `storiesOnServer` queries.
        userCode = Accounts.signIn(app, Accounts.newNumber())
    }

    /**
     * Polls up to 300 times with 20 ms pauses, about 6 s in total. The main looper is idled on
     * every pass because background results reach the UI through it. A timeout returns quietly
     * after one last idle, and the test's own assertions then report the failure.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Writes a solid-colour PNG into the external files directory and returns an entry with only
     * its image path set. The default size is 90x160.
     */
    private fun photo(name: String, color: Int, width: Int = 90, height: Int = 160): FinalFileMetaData<*> {
        val f = File(app.getExternalFilesDir(null), name)
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        FileOutputStream(f).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FinalFileMetaData<Any>().apply { imageFile = ImageFile().apply { path = f.path } }
    }

    /** A recorded clip, as the device's media framework knows it: metadata, a frame, one H.264 track. */
    private fun clip(name: String, durationMs: Long): FinalFileMetaData<*> {
        val f = File(app.getExternalFilesDir(null), name)
        // The file content is only filler: the media shadows answer for this path, not for the
        // bytes in the file.
        f.writeBytes(ByteArray(4096) { it.toByte() })
        register(f.path, durationMs)
        // The track describes 720x1280 H.264 video. KEY_DURATION is in microseconds, so a 20_000
        // ms clip is stored as 20_000_000.
        val track = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280).apply {
            setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            setInteger(MediaFormat.KEY_BIT_RATE, 2_000_000)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 65536)
            setLong(MediaFormat.KEY_DURATION, durationMs * 1000)
        }
        // Registering the track under the same data source makes MediaExtractor report exactly one
        // video track for this path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.path), track, ByteArray(4096) { 7 })
        return FinalFileMetaData<Any>().apply {
            // The path and duration go both on the VideoFile and on the entry itself, since either
            // one may be read.
            videoFile = VideoFile().apply { path = f.path; duration = durationMs }
            setPath(f.path)
            setDuration(durationMs)
        }
    }

    private fun register(path: String, durationMs: Long) {
        // MediaMetadataRetriever returns its metadata as strings, so the duration is registered as
        // text, for example "20000".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280")
        val frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // A green 72x128 frame is registered at time 1, for thumbnail requests on this path.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 1, frame)
    }

    /**
     * Starts the composer with the files as the "selected_files" list and "Gallery" as the source.
     * Measuring the decor view exactly at 1080x1920 and laying it out makes the pager create and
     * bind its pages, so the tests can reach the page view holders.
     */
    private fun compose(vararg files: FinalFileMetaData<*>): PreviewActivity {
        val intent = Intent(app, PreviewActivity::class.java)
            .putParcelableArrayListExtra("selected_files", arrayListOf(*files))
            .putExtra("videoSource", "Gallery")
        val composer = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        val root = composer.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return composer
    }

    /** Chooses "My contacts" in the share sheet that the first post tap opens. */
    private fun chooseMyContacts(composer: PreviewActivity) {
        // The first tap on dialogFrame opens the share sheet. The sheet is then found by its
        // fragment tag.
        composer.binding.dialogFrame.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = composer.supportFragmentManager.findFragmentByTag("contentEngagementShare") as DialogFragment
        sheet.requireView().findViewById<RadioButton>(R.id.rb_my_contacts).isChecked = true
        sheet.requireView().findViewById<View>(R.id.tv_share_story).performClick()
        // Returns once AppSettings' songSizeWidth reads 1, which happens after the share sheet has
        // been confirmed.
        await { AppSettings(app).songSizeWidth == 1 }
    }

    /** The post reaches PostVideosService; run it as Android would and wait for the stand-in to hold the stories. */
    private fun upload(composer: PreviewActivity, count: Int): List<JsonObject> {
        var started: Intent? = null
        // nextStartedService removes the intent it returns, so the condition keeps it in `started`
        // and stops as soon as one has appeared.
        await { started = shadowOf(app).nextStartedService; started != null || composer.isFinishing && started != null }
        assertNotNull("PostVideosService not started", started)
        assertEquals(PostVideosService::class.java.name, started!!.component!!.className)
        // Runs the service here with flags 0 and startId 1, because Robolectric only records
        // started services and does not run them.
        Robolectric.buildService(PostVideosService::class.java, started).create().startCommand(0, 1)
        var stories: List<JsonObject> = emptyList()
        // Keeps polling until the server returns at least `count` stories, or until the await
        // times out.
        await { stories = storiesOnServer(); stories.size >= count }
        return stories
    }

    private fun storiesOnServer(): List<JsonObject> {
        val backend = SharedBackend.get(app)
        // Requests the user's first page of stories, sending the stored auth token in the "token"
        // header.
        val c = URL(backend.baseUrl() + "stories/users/$userCode?page=1").openConnection() as HttpURLConnection
        c.setRequestProperty("token", AppSettings(app).authToken)
        // Any status other than 200 counts as no stories yet, so `await` keeps polling instead of
        // throwing.
        if (c.responseCode != 200) return emptyList()
        val body = JsonParser.parseString(c.inputStream.readBytes().toString(Charsets.UTF_8)).asJsonObject
        // A body with no "stories" array also yields an empty list.
        return body.getAsJsonArray("stories")?.map { it.asJsonObject } ?: emptyList()
    }

    /** A photo and a clip, each with its caption, are posted to the audience chosen in the share sheet. */
    @Test
    fun postsAPhotoAndAVideoStoryWithCaptionsToTheChosenAudience() {
        val composer = compose(photo("sunset.png", Color.RED), clip("party.mp4", 20_000))

        // The caption field belongs to the current page: this text goes to page 0, and after the
        // pager moves, "Party time" goes to page 1.
        composer.binding.captionEditText.setText("Sunset")
        composer.binding.previewViewpager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        composer.binding.captionEditText.setText("Party time")

        chooseMyContacts(composer)
        // The second tap, after the audience has been chosen, is the one that posts.
        composer.binding.dialogFrame.performClick()

        // Sorting by mediaType puts "image" before "video", whatever order the server returns them
        // in, so the lists below can be compared by position.
        val stories = upload(composer, 2).sortedBy { it.get("mediaType").asString }
        assertEquals(listOf("image", "video"), stories.map { it.get("mediaType").asString })
        assertEquals(listOf("Sunset", "Party time"), stories.map { it.get("caption").asString })
        // Both stories carry the same shareWith value from the single choice in the share sheet.
        assertEquals(listOf(1, 1), stories.map { it.get("shareWith").asInt })
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(composer).resultCode)
    }

    /** The player view of a video page, recording the filters the composer hands it. */
    private class FilterRecorder(context: android.content.Context) : player.GpuPlayerView(context) {
        /**
         * Every filter passed in is recorded in order, null included, before the real view applies
         * it.
         */
        val filters = mutableListOf<filters.GlFilter?>()
        override fun setGlFilter(filter: filters.GlFilter?) {
            filters.add(filter)
            super.setGlFilter(filter)
        }
    }

    /** A filter chosen from the sheet goes to the page's player view and is what the export composes with. */
    @Test
    fun aChosenFilterReachesThePlayerViewAndTheComposer() {
        // songSizeWidth is set to 1 in advance: that is the value `chooseMyContacts` otherwise
        // waits for after the share sheet.
        AppSettings(app).songSizeWidth = 1
        val composer = compose(clip("dance.mp4", 12_000))
        // The pager's first child is its RecyclerView. Page 0's view holder is taken from it to
        // reach the video page.
        val page = composer.binding.previewViewpager.let {
            ((it.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(0))
        } as `in`.weldalix.vitunes.view.adapter.PreviewPlayerAdapter.PreviewPlayerViewHolder
        val view = FilterRecorder(composer)
        // Swapping in the recorder means later setGlFilter calls on the page's player view are
        // captured.
        page.gpuPlayerView = view

        composer.binding.filterButton.performClick()
        val list = composer.binding.filterRecyclerView
        // The filter list is measured and laid out so that it binds the view holder at position 1
        // before it is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 300)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()   // "Hue"
        shadowOf(Looper.getMainLooper()).idle()

        // The page's filter list at index 1 must match the clicked position, checked by its type
        // string.
        assertEquals("F3", page.filtersList!![1]!!.getType())
        assertNotNull(page.glFilter)
        // The filter the page kept must also be the last one handed to its player view.
        assertEquals(page.glFilter, view.filters.last())

        composer.binding.dialogFrame.performClick()
        await { page.mMovieComposer != null }
        // The private `filter` field is read through the activity's class loader, so the class
        // matches the loader that created the composer instance.
        val composed = composer.javaClass.classLoader.loadClass("composer.MovieComposer").getDeclaredField("filter")
            .apply { isAccessible = true }.get(page.mMovieComposer)
        assertEquals(page.glFilter, composed)
    }

    /** A sticker picked from the stand-in's sticker list is drawn into the picture that is posted. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStickerFromTheServersListIsRenderedIntoThePostedPhoto() {
        AppSettings(app).songSizeWidth = 1
        val screen = app.resources.displayMetrics
        // Half the display in each dimension: a 1080x1920 screen gives a 540x960 picture.
        val (w, h) = screen.widthPixels / 2 to screen.heightPixels / 2
        val composer = compose(photo("wall.png", Color.RED, w, h))
        val page = (composer.binding.previewViewpager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
            .findViewHolderForAdapterPosition(0) as `in`.weldalix.vitunes.view.adapter.PreviewPlayerAdapter.ImageViewHolder
        // Waits until the page has decoded the photo into its thumbnail, because that bitmap is
        // put into the touch view next.
        await { page.thumbnail != null }
        // image_edit.xml (a placeholder layout) leaves the picture and its sticker layer unsized; lay
        // them out over the half-screen picture as the page shows it.
        for (v in listOf(page.binding.imageTouch, page.binding.stickerView)) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            v.layout(0, 0, w, h)
        }
        // The picture is given an identity matrix and 1 for both scale arguments, so it is shown
        // at the laid-out size.
        page.binding.imageTouch.setImageBitmap(page.thumbnail, android.graphics.Matrix(), 1f, 1f)

        composer.binding.stickerButton.performClick()
        val stickers = composer.binding.stickerList
        // Each poll moves the clock on 50 ms and lays the list out again, so holders get bound. It
        // ends once the sticker image at position 1 has a drawable, which means the server's
        // sticker has loaded.
        await {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            stickers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            stickers.layout(0, 0, 1080, 1200)
            ((stickers.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<android.widget.ImageView>(R.id.iv_sticker))?.drawable) != null
        }
        stickers.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rl_sticker_container).performClick()   // the green sticker
        // One tap must add exactly one sticker to the sticker view's bank.
        assertEquals(1, page.binding.stickerView.bank.size)

        composer.binding.dialogFrame.performClick()
        var started: Intent? = null
        // The post starts the upload service directly here: the intent is taken without running
        // the service, and its extras are inspected.
        await { started = shadowOf(app).nextStartedService; started != null }
        // single() fails unless the post carries exactly one file request.
        val posted = started!!.getParcelableArrayListExtra<`in`.weldalix.vitunes.model.apimodel.request.PostFileRequest>("collection_upload")!!.single()
        val bytes = File(posted.thumbnailFile!!).readBytes()
        val image = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // All pixels are copied out so the share of red can be counted below.
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        assertEquals("image", posted.mediaType)
        // the green sticker sits in the middle of the red picture
        val middle = image.getPixel(image.width / 2, image.height / 2)
        // The centre pixel must be strongly green and hardly red, which shows the sticker was
        // drawn into the posted image.
        assertEquals(true, Color.green(middle) > 120 && Color.red(middle) < 60)
        // More than half the pixels must still be red, so the sticker covers only part of the
        // photo.
        assertEquals(true, pixels.count { Color.red(it) > 200 && Color.green(it) < 60 } > pixels.size / 2)
    }
}
