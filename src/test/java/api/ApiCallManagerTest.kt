/*
 * Drives the app's REST client through its real public calls against one shared local backend and
 * checks what reaches each screen listener. Each request gets an Outcome and an anonymous listener
 * that records into it. await then idles the Robolectric main looper until that Outcome is filled,
 * because answers arrive from other threads. The helpers chain into flows: sendOtp, then
 * validateOtp with the OTP the backend last issued, gives signIn, which leaves that user's code
 * and token in AppSettings. Later calls such as contact sync, story listing and likes act as
 * whoever signed in last, and fresh numbers keep tests apart on the one backend.
 */
package api

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.work.testing.WorkManagerTestInitHelper
import app.callback.AddStoryListener
import app.callback.ContactSyncListener
import app.callback.EmailOtpCallback
import app.callback.LikeUnlikeListener
import app.callback.OtpResultListener
import app.callback.StoryLikeListener
import app.callback.StoryListListener
import app.prefs.AppSettings
import backend.BackendServer
import backend.SharedBackend
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.request.ContactSyncRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.model.apimodel.response.ContentLikeUnlikeNodeResponse
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryLikeResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.ValidateOTPResponse
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The REST client end to end: ApiCallManager's public calls, with the listeners the screens
 * implement, against the stand-in backend (SharedBackend: one server for the run).
 */
@RunWith(RobolectricTestRunner::class)
class ApiCallManagerTest {

    companion object {
        /**
         * Shared by every test instance in the run, so each newNumber is unique on the backend,
         * whose users outlive a single test. incrementAndGet makes the first number "9100000001".
         */
        private val numbers = AtomicLong(9_100_000_000L)
    }

    private lateinit var context: Context
    private lateinit var api: ApiCallManager
    private lateinit var prefs: AppSettings
    private lateinit var backend: BackendServer

    /** What a listener heard: "ok" with the value, or the failure message and code. */
    private class Outcome<T> {
        /**
         * Keeps only the first report, because compareAndSet succeeds only from null; a later
         * listener call, such as a failure after a success, is ignored. Typed Any? so it can hold
         * either an Ok or a Failed.
         */
        val value = AtomicReference<Any?>()
        fun ok(v: T) = value.compareAndSet(null, Ok(v))
        fun failed(message: String?, code: Int = 0) = value.compareAndSet(null, Failed(message, code))
    }

    /**
     * Data classes, so a test can assertEquals a whole expected Failed against what was recorded,
     * and failure messages print the fields.
     */
    private data class Ok<T>(val v: T)
    private data class Failed(val message: String?, val code: Int)

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        /**
         * Runs before anything that may reach WorkManager is built, so any WorkManager use by the
         * app finds a test instance.
         */
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        /**
         * Every test starts as device-one; the refused-refresh test switches the id, and resetting
         * it here keeps that switch from carrying over.
         */
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-one")
        /**
         * Must come before ApiCallManager.getInstance, because SharedBackend writes the backend
         * URL into AppSettings, which the client reads.
         */
        backend = SharedBackend.get(context)
        prefs = AppSettings(context)
        api = ApiCallManager.getInstance(context)!!
    }

    private fun <T> await(outcome: Outcome<T>): Any {
        // The deadline is 15 s of wall time. Each round idles the main looper so callbacks posted
        // there run, then sleeps 5 ms to let the backend thread progress.
        val end = System.currentTimeMillis() + 15_000
        while (outcome.value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A last idle runs whatever the looper still had queued when the value arrived, so
        // assertions made right after see its effects.
        shadowOf(Looper.getMainLooper()).idle()
        // fail always throws; the cast to Nothing only gives the elvis branch a type.
        return outcome.value.get() ?: fail("no listener call within 15 s") as Nothing
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> success(outcome: Outcome<T>): T {
        val got = await(outcome)
        // got prints through the data class toString, for example Failed(message=Invalid OTP,
        // code=0).
        if (got !is Ok<*>) fail("expected success, got $got")
        return (got as Ok<T>).v
    }

    private fun newNumber() = numbers.incrementAndGet().toString()

    private fun sendOtp(mobile: String) {
        val sent = Outcome<SendOTPResponse?>()
        api.callSendOtp(mobile, 3, object : EmailOtpCallback {
            override fun onSuccess(response: SendOTPResponse?) { sent.ok(response) }
            override fun onFailure(message: String?) { sent.failed(message) }
        })
        success(sent)
    }

    private fun validateOtp(mobile: String, otp: String?): Outcome<ValidateOTPResponse> {
        val result = Outcome<ValidateOTPResponse>()
        api.callValidateOtp(mobile, otp, false, object : OtpResultListener {
            override fun onValidateOtpResponse(response: ValidateOTPResponse, statusCode: Int) { result.ok(response) }
            override fun onOtpFailure(message: String) { result.failed(message) }
        })
        // Waits here but hands back the Outcome, so a caller can either take success() or compare
        // a Failed. A second await returns at once because the value is already set.
        await(result)
        return result
    }

    /** Signs in by OTP through the app's calls; returns the user's code. */
    private fun signIn(mobile: String): String {
        sendOtp(mobile)
        // backend.lastOtp reads the code the backend issued for this number, so no SMS is needed
        // to finish sign-in.
        return success(validateOtp(mobile, backend.lastOtp(mobile))).userCode
    }

    private fun syncContacts(vararg mobiles: String): ContactSyncResponse {
        val synced = Outcome<ContactSyncResponse>()
        val contacts = mobiles.map { ContactSyncRequest.Contact("Friend $it", it, "0", null, "", 0, 0) }
        api.syncContacts(contacts, object : ContactSyncListener {
            override fun onSuccessContactSync(contactSyncResponse: ContactSyncResponse) { synced.ok(contactSyncResponse) }
            // The listener's position is kept in the code field of Failed.
            override fun onFailureContactSync(message: String, position: Int) { synced.failed(message, position) }
        })
        return success(synced)
    }

    private fun storyUsers(): Outcome<StoryUserListResponse> {
        val listed = Outcome<StoryUserListResponse>()
        api.getStoryUsersList(object : StoryListListener {
            override fun onSuccessStoryList(storyUserListResponse: StoryUserListResponse, statusCode: Int) { listed.ok(storyUserListResponse) }
            override fun onFailureStoryList(message: String, statusCode: Int) { listed.failed(message, statusCode) }
        })
        await(listed)
        return listed
    }

    /** OTP job: a fresh install (no token yet) sends the OTP, validates the code the server sent, and is signed in. */
    @Test
    fun otpLoginSignsTheUserInWithTheServersToken() {
        val mobile = newNumber()
        sendOtp(mobile)

        val user = success(validateOtp(mobile, backend.lastOtp(mobile)))

        // Checks three things: the code the backend assigned matches the response, and both the
        // code and the token from the response were stored in AppSettings by the sign-in itself.
        assertEquals(backend.userCodeFor(mobile), user.userCode)
        assertEquals(user.userCode, prefs.userCode)
        assertEquals(user.token, prefs.authToken)
    }

    /** A refused request's error body reaches the failure listener with the server's message. */
    @Test
    fun aWrongOtpReachesTheListenerWithTheServersMessage() {
        val mobile = newNumber()
        sendOtp(mobile)
        // Picks whichever of the two values the issued OTP is not, so the guess is always wrong.
        // For example, if "0000" was issued, "1111" is sent.
        val wrong = if (backend.lastOtp(mobile) == "0000") "1111" else "0000"

        // The code is 0 because onOtpFailure carries no status and failed defaults the code to 0.
        assertEquals(Failed("Invalid OTP", 0), await(validateOtp(mobile, wrong)))
    }

    /** Contacts job: a sync comes back marking which numbers belong to ViTunes users. */
    @Test
    fun contactSyncMarksWhichNumbersAreViTunesUsers() {
        val friend = newNumber()
        // friend signs in and so exists on the backend; stranger never does. The last signIn makes
        // a third user the one who syncs.
        val friendCode = signIn(friend)
        val stranger = newNumber()
        signIn(newNumber())

        // Keyed by contactNo so each number can be looked up whatever order the server returns the
        // contacts in.
        val synced = syncContacts(friend, stranger).contacts.associateBy { it.contactNo }

        assertEquals("1", synced.getValue(friend).isVIuser)
        assertEquals(friendCode, synced.getValue(friend).userCode)
        assertEquals("0", synced.getValue(stranger).isVIuser)
    }

    /** Stories job: a contact's story is listed for the viewer, who can then like it. */
    @Test
    fun aContactsStoryIsListedAndCanBeLiked() {
        val viewer = newNumber()
        signIn(viewer)
        val poster = newNumber()
        val posterCode = signIn(poster)
        // The sync runs as poster, the last user signed in, so viewer is in the poster's contacts
        // before the story is posted.
        syncContacts(viewer)
        val posted = Outcome<Unit>()
        api.callContent(object : AddStoryListener {
            override fun onSuccess() { posted.ok(Unit) }
            override fun onFailure() { posted.failed("add story failed") }
        }, 1, 0, "ct-1001")
        success(posted)
        // Switches back to viewer, so the story list below is fetched as the viewer.
        signIn(viewer)

        // single fails if the poster appears in the list zero times or more than once.
        val entry = success(storyUsers()).usersData!!.single { it.userCode == posterCode }
        val liked = Outcome<StoryLikeResponse>()
        api.callStoryLike(posterCode, entry.storyId, 1, object : StoryLikeListener {
            override fun onStoryLikeSuccess(storyLikeResponse: StoryLikeResponse, statusCode: Int) { liked.ok(storyLikeResponse) }
            override fun onStoryLikeFailure(message: String, statusCode: Int) { liked.failed(message, statusCode) }
        })

        assertEquals("Story liked", success(liked).message)
    }

    /** Token refresh: a 401 on a stale user token gets a new token for the same user and replays the call. */
    @Test
    fun anExpiredTokenIsRefreshedAndTheCallReplayed() {
        val friend = newNumber()
        val friendCode = signIn(friend)
        // The second sign-in is the user who syncs. Its token is captured before expireTokens
        // makes the backend reject it.
        val userCode = signIn(newNumber())
        val stale = prefs.authToken
        backend.expireTokens()

        val synced = syncContacts(friend)

        // The friend's code in the result shows the sync completed after the refresh. The
        // unchanged userCode with a new token shows the refresh kept the same user.
        assertEquals(friendCode, synced.contacts.single().userCode)
        assertNotEquals(stale, prefs.authToken)
        assertEquals(userCode, prefs.userCode)
    }

    /** Token refresh: when the server refuses the refresh, the caller's failure listener hears it, with 401. */
    @Test
    fun aRefusedRefreshReachesTheFailureListener() {
        signIn(newNumber())
        backend.expireTokens()
        // The account is signed in on device-one only, so the server refuses a token for this device.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-two")

        // The message is the app's generic string resource, not a server text, and the status is
        // 401.
        assertEquals(Failed(context.getString(R.string.some_thing_went_wrong), 401), await(storyUsers()))
    }

    /** Content job: a like sent with the encrypted token counts once for the signed-in user, also after a token refresh, and unlike takes it back. */
    @Test
    fun aContentLikeWithTheEncryptedTokenCountsForTheUser() {
        signIn(newNumber())
        fun like(value: Int): ContentLikeUnlikeNodeResponse? {
            val done = Outcome<ContentLikeUnlikeNodeResponse?>()
            api.callContentLikeUnlikeV("ct-1002", "1002", value, object : LikeUnlikeListener<ContentLikeUnlikeNodeResponse?> {
                override fun onLikeUnlikeResult(likeUnlikeResponse: ContentLikeUnlikeNodeResponse?, status: Int) { done.ok(likeUnlikeResponse) }
                override fun onLikeUnlikeFailed() { done.failed("like failed") }
            })
            return success(done)
        }
        // The starting count is read after a first like rather than assumed, because the content's
        // count lives on the shared backend across tests.
        val before = like(1)!!.viLikeCount.toInt()

        // A second like by the same user leaves the count unchanged. For example, if the count
        // starts at N, it is still N after two likes.
        assertEquals(before, like(1)!!.viLikeCount.toInt())
        // A like sent with an expired token is sent again, as the same like, after the refresh.
        backend.expireTokens()
        assertEquals(1, like(1)!!.isViContentLike)
        assertEquals(0, like(0)!!.isViContentLike)
        // After the two unlikes at this line and the one before, the count is N − 1. Only this
        // user's single like was taken back, once.
        assertEquals(before - 1, like(0)!!.viLikeCount.toInt())
    }
}
