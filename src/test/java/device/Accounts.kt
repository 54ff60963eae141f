/*
 * A single process-wide object that creates and drives backend users through ApiCallManager. Every
 * helper goes through call, which gives a fresh AtomicReference to a start lambda. That lambda
 * issues the request with a listener that stores either the response or a Throwable. call then
 * waits through DeviceData.await and returns the value, or raises AssertionError with the failure
 * message. Because the client holds one signed-in user, signIn switches the acting user, and the
 * other helpers act as whoever signed in last.
 */
package device

import android.content.Context
import api.ApiCallManager
import app.callback.AddStoryListener
import app.callback.ContactSyncListener
import app.callback.EmailOtpCallback
import app.callback.MuteContactListListener
import app.callback.MuteUnMuteListener
import app.callback.OtpResultListener
import backend.SharedBackend
import `in`.weldalix.vitunes.model.apimodel.request.ContactSyncRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.model.apimodel.response.MuteContactsListResponse
import `in`.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import `in`.weldalix.vitunes.model.apimodel.response.ValidateOTPResponse
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Users of the stand-in backend, made through the app's own REST calls: sign in by OTP (which
 * leaves that user signed in on the device), sync a contact book, post a story, mute a user.
 */
object Accounts {
    /**
     * A separate counter from ApiCallManagerTest's; the first number given out here is
     * "9300000001".
     */
    private val numbers = AtomicLong(9_300_000_000L)

    fun newNumber() = numbers.incrementAndGet().toString()

    /**
     * T is unchecked. A response of another type fails only where the caller uses it as T.
     */
    private fun <T> call(start: (AtomicReference<Any?>) -> Unit): T {
        val got = AtomicReference<Any?>()
        start(got)
        // DeviceData.await pumps the main looper and throws after 15 s, so a listener that never
        // fires ends the test with an error rather than a hang.
        DeviceData.await { got.get() != null }
        @Suppress("UNCHECKED_CAST")
        return (got.get() as? Throwable)?.let { throw AssertionError(it.message) } ?: got.get() as T
    }

    /** Signs mobile in on this device and returns the user's code. */
    fun signIn(context: Context, mobile: String): String {
        val backend = SharedBackend.get(context)
        val api = ApiCallManager.getInstance(context)!!
        // Only the arrival of an answer matters for the send, so success stores true.
        call<Any>({ got ->
            api.callSendOtp(mobile, 3, object : EmailOtpCallback {
                override fun onSuccess(response: SendOTPResponse?) { got.set(true) }
                override fun onFailure(message: String?) { got.set(Throwable(message)) }
            })
        })
        val user = call<ValidateOTPResponse>({ got ->
            api.callValidateOtp(mobile, backend.lastOtp(mobile), false, object : OtpResultListener {
                override fun onValidateOtpResponse(response: ValidateOTPResponse, statusCode: Int) { got.set(response) }
                override fun onOtpFailure(message: String) { got.set(Throwable(message)) }
            })
        })
        return user.userCode
    }

    /** The signed-in user's contact book on the server becomes these numbers. */
    fun syncContacts(context: Context, vararg mobiles: String) {
        call<ContactSyncResponse>({ got ->
            ApiCallManager.getInstance(context)!!.syncContacts(
                mobiles.map { ContactSyncRequest.Contact("Friend $it", it, "0", null, "", 0, 0) },
                object : ContactSyncListener {
                    override fun onSuccessContactSync(contactSyncResponse: ContactSyncResponse) { got.set(contactSyncResponse) }
                    override fun onFailureContactSync(message: String, position: Int) { got.set(Throwable(message)) }
                })
        })
    }

    /** The signed-in user posts a story (a catalogue clip). */
    fun postStory(context: Context) {
        // Success stores true; the caller needs only to know the story was added.
        call<Any>({ got ->
            ApiCallManager.getInstance(context)!!.callContent(object : AddStoryListener {
                override fun onSuccess() { got.set(true) }
                override fun onFailure() { got.set(Throwable("add story failed")) }
            }, 1, 0, "ct-1001")
        })
    }

    /** The user codes the signed-in user has muted, as the server lists them (first page). */
    fun muted(context: Context): List<String> =
        call<MuteContactsListResponse>({ got ->
            ApiCallManager.getInstance(context)!!.getMuteContactList(1, object : MuteContactListListener {
                override fun onSuccessMuteContactList(muteContactsListResponse: MuteContactsListResponse, statusCode: Int) { got.set(muteContactsListResponse) }
                override fun onFailureMuteContactList(msg: String, statusCode: Int) { got.set(Throwable(msg)) }
            })
        }).contacts.map { it.userCode }

    /** The signed-in user mutes (op "mute") or unmutes the user with this code. */
    fun mute(context: Context, op: String, userCode: String) {
        call<MuteUnMuteContactResponse>({ got ->
            ApiCallManager.getInstance(context)!!.callMuteUnmuteContact(op, userCode, object : MuteUnMuteListener {
                override fun onSuccessMuteUnMute(muteUnMuteContactResponse: MuteUnMuteContactResponse, statusCode: Int, position: Int) { got.set(muteUnMuteContactResponse) }
                override fun onFailureMuteUnMute(message: String, statusCode: Int) { got.set(Throwable(message)) }
            }, 0)
        })
    }
}
