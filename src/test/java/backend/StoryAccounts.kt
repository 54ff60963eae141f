/*
 * Gives story tests one object that holds the shared backend and the app's REST client, with
 * helpers that act as whichever user signed in last. Sign-in and contact sync delegate to
 * Accounts. postImageStory uploads a small generated JPEG through MultipartUploader with the
 * stored token. storyUsers and storiesOf fetch through ApiCallManager and block in await. Their
 * listeners fail the test on a failure callback instead of recording it.
 */
package backend

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import api.ApiCallManager
import app.callback.StoryListListener
import app.callback.UserStoriesDetailsListener
import app.common.MultipartUploader
import app.prefs.AppSettings
import com.google.gson.JsonParser
import device.Accounts
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Users of the story tests, each signed in through the app's own OTP calls (the app holds one
 * user at a time), and the wait on the backend that the tests share.
 */
class StoryAccounts(private val context: Context) {

    companion object {
        /**
         * Uses Accounts' counter, so numbers never collide with users made by the other helpers.
         */
        fun newNumber() = Accounts.newNumber()
    }

    /**
     * Property initialisers run at construction, so the API URL is set in AppSettings before
     * getInstance on the next line.
     */
    val backend: BackendServer = SharedBackend.get(context)
    private val api = ApiCallManager.getInstance(context)!!

    /** Idles the main looper until value holds something (the backend answers on another thread). */
    fun <T> await(value: AtomicReference<T?>, what: String): T {
        // Polls as the other tests do: idle the main looper, sleep 5 ms, give up after 15 s. There
        // is no final idle after the value arrives.
        val end = System.currentTimeMillis() + 15_000
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return value.get() ?: fail("no answer within 15 s: $what") as Nothing
    }

    /** Signs mobile in through the app's OTP calls; returns its user code. */
    fun signIn(mobile: String): String = Accounts.signIn(context, mobile)

    /** The signed-in user's address book on the server (who may see their stories). */
    fun syncContacts(vararg mobiles: String) = Accounts.syncContacts(context, *mobiles)

    /** The signed-in user posts a picture story the way the story uploader does; returns its id. */
    fun postImageStory(): String {
        // nanoTime in the name keeps repeated posts from overwriting each other's file in the
        // cache directory.
        val picture = File(context.cacheDir, "posted-${System.nanoTime()}.jpg")
        // Writes a 20×30 ARGB bitmap as a JPEG at quality 80. use closes the stream even if
        // compress throws.
        picture.outputStream().use { Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        val prefs = AppSettings(context)
        // The upload URL is the stored base URL plus the endpoint path. The token comes from
        // AppSettings, so the story belongs to the last user signed in.
        val uploader = MultipartUploader(prefs.apiBaseUrl + "api/users/story-upload_1_1", "UTF-8", prefs.authToken)
        uploader.addFormField("mediaType", "image")
        uploader.addFormField("shareWith", "1")
        uploader.addFilePart("thumbnail", picture, picture.name)
        // finish returns the response body. The id is read from story._id, and parsing throws if
        // that path is missing.
        return JsonParser.parseString(uploader.finish()).asJsonObject.getAsJsonObject("story").get("_id").asString
    }

    /** The story users the signed-in user sees (the strip's list). */
    fun storyUsers(): List<StoryUserListResponse.UsersData> {
        val listed = AtomicReference<StoryUserListResponse?>()
        api.getStoryUsersList(object : StoryListListener {
            override fun onSuccessStoryList(storyUserListResponse: StoryUserListResponse, statusCode: Int) { listed.set(storyUserListResponse) }
            override fun onFailureStoryList(message: String, statusCode: Int) { fail("story users: $message") }
        })
        // A null usersData is returned as an empty list.
        return await(listed, "story users").usersData ?: emptyList()
    }

    /** userCode's stories as the signed-in user sees them (isViewed, isLiked). */
    fun storiesOf(userCode: String): List<UserStoryDetailsList.Story> {
        val got = AtomicReference<UserStoryDetailsList?>()
        api.getUserStories(userCode, 1, object : UserStoriesDetailsListener {
            override fun onSuccessUserStoriesDetails(userStoryDetailsList: UserStoryDetailsList, storyId: String, statusCode: Int, usersData: StoryUserListResponse.UsersData?) { got.set(userStoryDetailsList) }
            override fun onFailureUserStoriesDetails(message: String, statusCode: Int) { fail("user stories: $message") }
        })
        // Null stories become an empty list, as in storyUsers.
        return await(got, "user stories").stories ?: emptyList()
    }
}
