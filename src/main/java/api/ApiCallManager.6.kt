package api

import app.callback.ContactSyncListener
import app.callback.EmailOtpCallback
import app.callback.ReportCategoryListener
import app.callback.ReportStoryListener
import app.callback.RetryCallback
import app.callback.StickersDataListener
import app.common.AppLogger
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.request.ContactRemoveRequest
import `in`.weldalix.vitunes.model.apimodel.request.ReportStoryRequest
import `in`.weldalix.vitunes.model.apimodel.response.ReportCategoryResponse
import `in`.weldalix.vitunes.model.apimodel.response.ReportStoryResponse
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import `in`.weldalix.vitunes.util.ContactsUtils
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import app.network.ApiServiceHolder
import retrofit2.Response
import xb.ContactRepository
import xb.DatabaseProvider

class ApiCallManager {

    private suspend fun removeContactsTask(
        apiResponse: Response<Void>,
        callback: ContactSyncListener,
        contactsId: List<String?>?
    ) {
        // Only an exact 200 counts as success. Any other 2xx code falls to the error branch and is
        // read as an error body.
        if (apiResponse.code() == 200 && apiResponse.isSuccessful()) {
            // The same ids that were sent are passed to the muted list and to the callback. No
            // data is read from the response body.
            val contactList = CommonMethods.removeContactListResponse(contactsId as List<String>)
            MutedUsersResponseHolder.shared!!.removeFromMutedList(contactList)
            callback.onSuccess(contactList)
        } else if (apiResponse.code() == 401) {
            // After a token refresh the whole removal is repeated with the same ids and callback.
            // If the refresh fails, the callback is never called.
            getAuthToken(object : RetryCallback {
                override fun onRetry() {
                    callRemoveContacts(contactsId, callback)
                }

                override fun onFailure() {}
            })
        } else {
            val jObjError: JSONObject
            try {
                // The error body is expected to be JSON with a "msg" field. If it can't be read or
                // parsed, the exception message is reported with the same status code.
                jObjError = JSONObject(apiResponse.errorBody()!!.string())
                callback.onFailure(jObjError.getString("msg"), apiResponse.code())
            } catch (e: JSONException) {
                callback.onFailure(e.message, apiResponse.code())
            } catch (ex: IOException) {
                callback.onFailure(ex.message, apiResponse.code())
            }
        }
    }

    fun callRemoveContacts(
        contactsId: List<String?>?,
        callback: ContactSyncListener
    ) {
        // the request runs off the main thread, the response is handled on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val contactRequest = ContactRemoveRequest(contactsId)
                val apiService = ApiServiceHolder.getViTuneApiService()
                val apiResponse = apiService.removeContacts(prefs!!.authToken, contactRequest)
                withContext(Dispatchers.Main) {
                    removeContactsTask(apiResponse, callback, contactsId)
                }
            } catch (e: Exception) {
                // Any exception from the request or from response handling ends here. It is
                // reported with no status code, on the IO dispatcher rather than the main thread.
                callback.onFailure(e.toString())
            }
        }
    }

    /**
     * After a token refresh this repeats the stickers call with the original listener and
     * contactsSync value. A failed refresh does nothing.
     */
    class ContactRetryAction(
        private val contactHelper: ApiCallManager,
        private val callback: StickersDataListener,
        private val contactsSync: Int
    ) : RetryCallback {
        override fun onRetry() {
            contactHelper.callStickersListData(callback, contactsSync)
        }

        override fun onFailure() {
            //Nothing to do
        }
    }

    /**
     * coroutine condition response on report category list api called
     */
    private suspend fun reportCategoryTask(apiResponse: Response<ReportCategoryResponse>, reportCategoryListener: ReportCategoryListener?) {
        AppLogger.d(TAG, "callReportCategoryList: $apiResponse")
        // A 200 with an empty body is treated as an error and goes to the error-body branch.
        if (apiResponse.code() == 200 && apiResponse.isSuccessful && apiResponse.body() != null) {
            AppLogger.d(TAG, "callMuteContactList: code: " + apiResponse.code() + " responseBody: " + apiResponse.body())
            // The categories are stored only in the shared holder. No listener is notified.
            ResponseHolder.shared.setReportCategory(apiResponse.body()!!)
        } else if (apiResponse.code() == 401) {
            getAuthToken(ReportCategoryRetry(this, null))
        } else {
            JSONObject(apiResponse.errorBody()!!.string())
        }
    }

    /**
     * Report Category List Retry when receive 401 status code
     */
    class ReportCategoryRetry(private val apiCallManager: ApiCallManager, reportCategoryListener: ReportCategoryListener?) : RetryCallback {
        override fun onRetry() {
            apiCallManager.callReportCategoryList(null)
        }

        override fun onFailure() {
            //Nothing to do
        }

    }

    /**
     * Report Story Retry when receive 401 status code
     */
    class ReportStoryRetry(private val apiCallManager: ApiCallManager, private val isBlock: Int, private val reportType: Int, private val reportText: String, private val storyTitle: String, private val storyId: String, private val number: String, private val reportCode: String, private val listener: ReportStoryListener) : RetryCallback {
        override fun onRetry() {
            apiCallManager.callReportStory(isBlock, reportType, reportText, storyTitle, storyId, number, reportCode, listener)
        }

        override fun onFailure() {
            //Nothing to do
        }

    }

    /**
     * coroutine condition response on report story api called
     */
    private suspend fun reportStoryTask(apiResponse: Response<ReportStoryResponse>, listener: ReportStoryListener, isBlock: Int, reportType: Int, reportText: String, storyTitle: String, storyId: String, number: String, reportCode: String) {
        // Handles only the response. The local block state was already written by
        // reportStoryBlockTask.
        AppLogger.d(TAG, "callReportStory: $apiResponse")
        if (apiResponse.code() == 200 && apiResponse.isSuccessful && apiResponse.body() != null) {
            AppLogger.d(TAG, "callReportStory: code: " + apiResponse.code() + " responseBody: " + apiResponse.body())
            listener.onReportStorySuccess(apiResponse.body()!!, apiResponse.code())
        } else if (apiResponse.code() == 401) {
            getAuthToken(ReportStoryRetry(
                this,
                isBlock,
                reportType,
                reportText,
                storyTitle,
                storyId,
                number,
                reportCode,
                listener
            ))
        } else { //normal failure case
            val jObjError = JSONObject(apiResponse.errorBody()!!.string())
            // A JSON error body without "msg" throws JSONException out of this method.
            listener.onReportStoryFailure(jObjError.getString("msg"), apiResponse.code())
        }
    }

    /**
     * stores the block state of the reported contact, then calls the report story api
     */
    private suspend fun reportStoryBlockTask(number: String, listener: ReportStoryListener, isBlock: Int, reportType: Int, reportText: String, storyTitle: String, storyId: String, reportCode: String) {
        try {
            val database = DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
            val repository = ContactRepository(database)
            val contactModel = repository.getContactByNumber(number)

            // If no local contact matches the number, nothing is sent and the listener is never
            // called.
            if (contactModel != null) {
                // The block state is saved locally before the request is sent, so it stays even if
                // the report fails.
                contactModel.setIsBlock(isBlock)
                repository.updateContact(contactModel)
                //add the number to the blocked contacts if isBlock is 1
                if (isBlock == 1) {
                    ContactsUtils.getInstance().addToBlockContactNumber(contactModel.getUserMobile())
                }

                // A null user name throws here. The catch below reports it as a failure.
                val contact = ReportStoryRequest.Contact(contactModel.getUserName()!!, contactModel.getUserMobile(), "1", "", number)
                val storyRequest = ReportStoryRequest(contact, isBlock, reportType, reportText, storyTitle, storyId)
                val apiService = ApiServiceHolder.getViTuneApiService()
                val apiResponse = apiService.reportStory(prefs!!.authToken, storyRequest)
                withContext(Dispatchers.Main) { reportStoryTask(apiResponse, listener, isBlock, reportType, reportText, storyTitle, storyId, number, reportCode) }
            }
        } catch (e: Exception) {
            // Covers database, request and response-handling failures. All are reported with the
            // exception text and no status code.
            listener.onReportStoryFailure(e.toString())
        }
    }

    /**
     * Send Otp Retry when receive 401 status code
     */
    class SendOtpRetry(private val apiCallManager: ApiCallManager, private val email: String?, private val otpType: Int, private val listener: EmailOtpCallback) : RetryCallback {
        override fun onRetry() {
            apiCallManager.callSendOtp(email, otpType, listener)
        }

        override fun onFailure() {
            //Nothing to do
        }

    }

    /**
     * coroutine condition response on send otp api called
     */
    private suspend fun sendOtpTask(apiResponse: Response<SendOTPResponse>, email: String?, otpType: Int, listener: EmailOtpCallback) {
        // A 200 with an empty body falls through to the error-body branch.
        if (apiResponse.code() == 200 && apiResponse.isSuccessful && apiResponse.body() != null) {
            AppLogger.i(TAG, "callSendOTP: ${apiResponse.body()}")
            listener?.onSuccess(apiResponse.body()!!)
        } else if (apiResponse.code() == 401) {
            getAuthToken(SendOtpRetry(this, email, otpType, listener))
        } else { //normal failure case
            val jObjError = JSONObject(apiResponse.errorBody()!!.string())
            if (jObjError.has("msg")) {
                AppLogger.d(TAG, jObjError.getString("msg"))
                listener.onFailure(jObjError.getString("msg"))
            } else listener.onFailure(context!!.getString(R.string.something_went_wrong))
        }
    }
}
