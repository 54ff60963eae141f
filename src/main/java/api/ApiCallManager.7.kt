package api

import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.common.CallLogConstants
import app.common.AppLogger
import app.network.ApiClient
import app.network.ApiServiceHolder
import app.prefs.AppSettings
import com.jetsynthesys.encryptor.JetEncryptor
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.LocaleBean
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest
import `in`.weldalix.vitunes.model.apimodel.request.ContactSyncRequest
import `in`.weldalix.vitunes.model.apimodel.request.ContentLikeUnlikeRequest
import `in`.weldalix.vitunes.model.apimodel.request.RegisterFirebaseTokenRequest
import `in`.weldalix.vitunes.model.apimodel.request.SendEmailOtpRequest
import `in`.weldalix.vitunes.model.apimodel.request.SendOTPRequest
import `in`.weldalix.vitunes.model.apimodel.request.ValidateOTPRequest
import `in`.weldalix.vitunes.model.apimodel.request.VerifyEmailOtpRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContentLikeUnlikeNodeResponse
import `in`.weldalix.vitunes.model.apimodel.response.FeaturedBgResponse
import `in`.weldalix.vitunes.model.apimodel.response.HistoryAddRemoveResponse
import `in`.weldalix.vitunes.model.apimodel.response.MyTunesResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.service.ApiServiceWorkManager
import `in`.weldalix.vitunes.util.AppUtils
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.callback.AddStoryListener
import app.callback.AppConfigListener
import app.callback.ContactSettingsListener
import app.callback.ContactSyncListener
import listeners.ContentActionListener
import app.callback.ContentDetailListener
import app.callback.EmailOtpCallback
import app.callback.FeaturedListener
import app.callback.LifecycleListener
import app.callback.LikeUnlikeListener
import app.callback.MuteContactListListener
import app.callback.MuteUnMuteListener
import app.callback.OtpListener
import app.callback.OtpResultListener
import app.callback.ProfileDetailListener
import app.callback.ProfileRemoveListener
import app.callback.ProfileUpdateListener
import app.callback.DeleteAccountListener
import app.callback.RetryCallback
import app.callback.RemovedStoryListener
import app.callback.ReportCategoryListener
import app.callback.ReportStoryListener
import app.callback.ScreenListener
import app.callback.SessionListener
import app.callback.StickersDataListener
import app.callback.StoryLikeListener
import app.callback.StoryListListener
import app.callback.StoryViewListener
import app.callback.UserStoriesDetailsListener
import events.MoEventLogUtil

/**
 * Each call starts a new CoroutineScope on Dispatchers.IO that nothing here keeps or cancels. A
 * request that has started runs to the end even if the caller has gone away. Most methods read
 * prefs!! inside the coroutine, so getInstance must have been given a non-null context before any
 * of them runs.
 */
class ApiCallManager {
    private val TAG = "ApiCallManager"

    fun callReportCategoryList(listner: ReportCategoryListener?) {
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callReportCategoryList: api calls")
            try {
                val response =
                    ApiServiceHolder.getViTuneApiService().getReportCategoryList(prefs!!.authToken)
                // The response is handed over on Main, so the task can work with the UI without
                // switching threads.
                withContext(Dispatchers.Main) {
                    ReportCategoryTask(this@ApiCallManager,response)
                }
            } catch (e: Exception) {
            }
        }
    }

    fun callReportStory(
        position: Int,
        type: Int,
        reportId: String,
        reportReason: String,
        storyId: String,
        userCode: String,
        contactName: String,
        reportStoryListener: ReportStoryListener
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The task is built on the IO dispatcher. Whatever it does runs there unless it
            // switches threads itself.
            ReportStoryBlockTask(userCode,reportStoryListener,position, type, reportId, reportReason, storyId, this@ApiCallManager, contactName)
        }

    }

    fun callSendOtp(
        mNumber: String?,
        countryCode: Int,
        sendOTPListner: EmailOtpCallback
    ) {
        val sendOTPRequest = SendOTPRequest()
        sendOTPRequest.mobileNo = mNumber
        sendOTPRequest.loginType = countryCode
        // The request is built on the caller's thread before launch, so a null prefs throws here
        // to the caller rather than into the catch below.
        sendOTPRequest.key = prefs!!.encryptedHash
        sendOTPRequest.locale = getLocale()
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callSendOTP: api calls")
                try {
                    val response = ApiServiceHolder.getViTuneApiService().sendOtp(prefs!!.authToken, sendOTPRequest)
                    withContext(Dispatchers.Main) {
                            SendOtpTask(response, this@ApiCallManager, sendOTPListner, mNumber, countryCode)
                    }

                } catch (e: Exception) {
                    // This error callback runs on the IO thread, unlike the success path, which
                    // switches to Main first.
                    sendOTPListner.onFailure(
                        context!!.getString(R.string.some_thing_went_wrong)
                    )
                    AppLogger.logException(TAG, e)
                }
            }
    }

    fun callStickersListData(stickersDataListener: StickersDataListener, page: Int) {
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callStickersListData: api calls")
            try {
                val response =
                    ApiServiceHolder.getViTuneApiService().getStickers(prefs!!.authToken,page)
                withContext(Dispatchers.Main) {
                    StickersListJob(response, this@ApiCallManager, stickersDataListener,page)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
        }
    }

    fun callStoryLike(userCode: String, storyId: String, like: Int, storyLikeListener: StoryLikeListener) {
        CoroutineScope(Dispatchers.IO).launch {
            StoryLikeTask(
                storyId,
                like,
                this@ApiCallManager,
                storyLikeListener,
                userCode
            )
        }
    }

    fun callStoryView(storyId: String, storyViewListener: StoryViewListener) {
        CoroutineScope(Dispatchers.IO).launch {
            StoryViewTask(storyId,this@ApiCallManager,storyViewListener)
        }
    }

    fun callValidateOtp(
        mobileNumber: String?,
        otp: String?,
        allowNotificationOnWhatsapp: Boolean,
        validateOTPListner: OtpResultListener
    ) {
        val validateOTPRequest = ValidateOTPRequest()
        validateOTPRequest.mobileNo = mobileNumber
        validateOTPRequest.otp = otp
        // The WhatsApp opt-in is sent as 1 or 0, not as a boolean.
        validateOTPRequest.platform = CallLogConstants.platformName
        validateOTPRequest.getUpdateOnWhatsapp =
            if (allowNotificationOnWhatsapp) 1 else 0
        validateOTPRequest.locale = getLocale()
        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callValidate: api calls")
                try {
                    val validateOTPResponseCall =
                        ApiServiceHolder.getViTuneApiService().validateOtp(prefs!!.authToken, validateOTPRequest)
                    withContext(Dispatchers.Main) {
                        ValidateOtpCoroutine(validateOTPResponseCall, this@ApiCallManager, mobileNumber, validateOTPListner, otp, allowNotificationOnWhatsapp)
                    }
                    // Runs only after the Main block returns, because withContext suspends until
                    // then. Only HTTP 200 counts as a successful sign-up, and the raw code is sent
                    // as text. If the request throws, nothing is logged.
                    MoEventLogUtil.logSignUpMoEvents(
                        context!!,
                        prefs!!.userCode, allowNotificationOnWhatsapp,
                        validateOTPResponseCall.code() == 200,
                        validateOTPResponseCall.code().toString()
                    )
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                }
            }
    }

    fun callContactSettings(contactListener: ContactSettingsListener, contactSettings: ContactSettingsRequest) {
        CoroutineScope(Dispatchers.IO).launch {
           ContactSettingsCoroutine(contactSettings,contactListener,this@ApiCallManager)
        }
    }

    fun copyStream(`is`: InputStream, os: OutputStream) {
        // 8 KiB buffer: 1024 * 8 = 8192 bytes per read.
        val bufferSize: Int = 1024 * 8
        try {
            val bytes = ByteArray(bufferSize)
            while (true) {
                // read returns -1 only at end of stream. It may return fewer than bufferSize
                // bytes, so only count bytes are written. A 20000-byte input is copied as 8192 +
                // 8192 + 3616.
                val count = `is`.read(bytes, 0, bufferSize)
                if (count == -1) {
                    break
                }
                os.write(bytes, 0, count)
            }
        } catch (e: Exception) {
            AppLogger.log(TAG, "CopyStream: $e")
        }
    }

    fun removeProfilePhoto(listener: DeleteAccountListener) {
        try {
            // The outer try only covers starting the coroutine. Errors inside it are handled by
            // the inner catch, which calls onFailure on the IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = ApiServiceHolder.getViTuneApiService().removeProfilePhoto("application/json",prefs!!.authToken)
                    AppLogger.log(TAG, "callRemoveProfilePhoto")
                    withContext(Dispatchers.Main) {
                        RemovePhotoCoroutine(response, listener, this@ApiCallManager)
                        }
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                    listener.onFailure(e.toString())
                }
            }

        } catch (e: Exception) {
        }
    }

    fun getAuthToken(sessionListner: RetryCallback?) {
        AppLogger.log(TAG, "getAuthToken")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val userCode = prefs!!.userCode
                // A missing or empty user code asks for an anonymous session token bound to the
                // device. Otherwise the token is tied to the stored user code.
                val response = if (userCode.isNullOrEmpty()) {
                    ApiServiceHolder.getViTuneApiService().getSessionToken(CallLogConstants.platformName,AppUtils.getHashKey(context),AppUtils.getDeviceUniqueId(context))
                } else {
                    ApiServiceHolder.getViTuneApiService().getUserSessionToken(CallLogConstants.platformName,AppUtils.getHashKey(context),prefs!!.userCode,AppUtils.getDeviceUniqueId(context))
                }
                AppLogger.log(
                    TAG,
                    "getAuthToken CallLogConstants.platformName " + CallLogConstants.platformName + " Hashkey " + AppUtils.getHashKey(context)
                            + " userCode: " + prefs!!.userCode
                )
                withContext(Dispatchers.Main) {
                    SessionTokenCoroutine(this@ApiCallManager, response, sessionListner)
                }
            }catch (e:Exception){
                // Called on the IO thread, not Main.
                sessionListner?.onFailure()
              AppLogger.log(TAG,"token catch $e")
            }
        }
    }

    /**
     * Builds a new LocaleBean on every call with fixed values, except the last two fields, which
     * come from the device's Build.MANUFACTURER and Build.DEVICE.
     */
    fun getLocale(): LocaleBean? {
        val locale = LocaleBean(
            "IN", "en", "android", "4.3", "241", "",
            "" + Build.MANUFACTURER, "" + Build.DEVICE
        )
        return locale
    }

    fun getStoryUsersList(storyListListener: StoryListListener) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response =
                    ApiServiceHolder.getViTuneApiService().getStoryUsers(prefs!!.authToken)
                AppLogger.log(TAG, "getStoryUsersList")
                withContext(Dispatchers.Main) {
                    FetchStoryUsers(this@ApiCallManager, response, storyListListener)
                }

            } catch (e: Exception) {
                // Reports the exception text on the IO thread. A successful response is handed
                // over on Main instead.
                storyListListener.onFailureStoryList(e.toString())
            }
        }
    }

    fun getUserStories(
        userCode: String,
        page: Int,
        userStoriesDetailsListener: UserStoriesDetailsListener,
        storiesData: StoryUserListResponse.UsersData? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // storiesData defaults to null and is passed through unchanged.
            GetUserStoriesCoroutine(userCode,page,this@ApiCallManager,userStoriesDetailsListener,storiesData)
        }
    }

    fun registerFirebaseTokenWork() {
        // The worker reads the "action" key to decide what to do.
        val data = Data.Builder().putString("action", CallLogConstants.registerFirebaseToken).build()
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Each call enqueues a separate one-time request, so repeated calls queue repeated
        // registrations. The work waits until a network connection is available.
        val workRequest1 = OneTimeWorkRequest.Builder(
            ApiServiceWorkManager::class.java
        ).setConstraints(constraints).setInputData(data).build()
        // Throws if no context has been set through getInstance.
        WorkManager.getInstance(context!!).enqueue(workRequest1)
    }

    fun removeStory(removeStoryListener: RemovedStoryListener, storyId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            RemoveStoryCoroutine(storyId,removeStoryListener,this@ApiCallManager)
        }
    }

    fun uploadStickers(
        reqBody: MultipartBody.Part?,
        name: RequestBody?,
        subseq: RequestBody?,
        seq: RequestBody?,
        tags: RequestBody?,
        listener: ProfileUpdateListener
    ) {

        CoroutineScope(Dispatchers.IO).launch {
                AppLogger.log(TAG, "callStickersListData: api calls")
            try {
                val response =
                    ApiServiceHolder.getViTuneApiService().uploadStickers(prefs!!.authToken,reqBody,name,subseq,seq,tags)
                withContext(Dispatchers.Main) {
                    UploadStickersJob(response,this@ApiCallManager,listener,reqBody,name,subseq,seq,tags)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
                // Needs a non-null context to build the message. If it is null, the catch itself
                // throws and the listener is not told.
                listener.onFailureUpdateProfile(context!!.getString(R.string.some_thing_went_wrong))
            }
        }
    }

    fun callContentAction(listener: ContentActionListener?, type: Int, status: Int, contentId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            ContentActionTask(type,status,contentId,listener,this@ApiCallManager)
        }
    }

    fun addToHistory(contentData: MyTunesResponse.DataBean.ContentDataBean) {
        try {
            // Uses the encrypted auth token from JetEncryptor rather than the stored prefs token.
            ApiClient.getApiInstance(context).addToHistory("application/json",
                AppUtils.getEncryptedAuthToken(JetEncryptor.getInstance()),contentData).enqueue(object: Callback<HistoryAddRemoveResponse>{
                    override fun onResponse(call: Call<HistoryAddRemoveResponse>, response: Response<HistoryAddRemoveResponse>) {
                        try {
                            val body=response.body()
                            // On success the response body is not used. Only a non-200 code or a
                            // null body leads to handleApiFailure.
                            if(response.code()==200&&body!=null){

                            }else{
                                AppUtils.handleApiFailure()
                            }
                        }catch (e:Exception){
                            AppLogger.logError(TAG, "onResponse: ",e)
                        }
                    }
                    override fun onFailure(call: Call<HistoryAddRemoveResponse>, t: Throwable) {
                        try {
                            AppUtils.handleApiFailure()
                        }catch (e:Exception){
                            AppLogger.logError(TAG, "onFailure: ",e)
                        }
                    }


                })
        }catch (e:Exception){
            AppLogger.logError(TAG, "addTOHistory: ",e)
        }

    }


    fun callAppConfig(listner: AppConfigListener?) {
        CoroutineScope(Dispatchers.IO).launch {
            AppLogger.log(TAG, "callAppConfig: api calls")
            try {
                val response =
                    ApiServiceHolder.getViTuneApiService().getAppConfig(prefs!!.authToken, "in.weldalix.vitunes", CallLogConstants.platformName)
                withContext(Dispatchers.Main) {
                    FetchAppConfig(response,this@ApiCallManager,listner)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
        }
    }

    fun getFeaturedByCategory(categoryId: String, page: Int, limit: Int, featuredBgListener: FeaturedListener) {
        val call = ApiClient.getApiInstance(context).getFeaturedByCategory("application/json",categoryId,page,limit)
        call.enqueue(object :Callback<FeaturedBgResponse>{
            override fun onResponse(call: Call<FeaturedBgResponse>, response: Response<FeaturedBgResponse>) {
        try {
            val resposeMsg = response.body()
            // A null body, a non-200 code, or a null or empty template list is reported as an
            // error, not as an empty result.
            if (resposeMsg != null && response.code() == 200 && resposeMsg.templateList!=null && resposeMsg.templateList.size>0) {
                val viTunesResponse = resposeMsg.templateList
                AppLogger.log(TAG, "callValidate onResponse: $viTunesResponse")
                featuredBgListener.onTemplatesLoaded(viTunesResponse)
            } else {
                // When the context is null, no error is delivered, so the listener gets no
                // callback at all for this request.
                if (context != null) {
                    featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(TAG, "onResponse: ", e)
            if (context != null) {
                featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
            }
        }
            }

            override fun onFailure(call: Call<FeaturedBgResponse>, t: Throwable) {
                if (context != null) {
                    featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                }
            }

        })
    }

    fun callUserSession(mLongitude: String?,listner: SessionListener) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                UserSessionCoroutine(mLongitude,this@ApiCallManager,listner)
            }
        }catch (e:Exception){
            listner.onError()
        }
    }

    fun syncContacts(contactList: List<ContactSyncRequest.Contact>, contactSyncListener: ContactSyncListener) {
        CoroutineScope(Dispatchers.IO).launch {
            ContactSyncCoroutine(contactList,this@ApiCallManager,contactSyncListener)
        }
    }

    fun callContentView(
        contentBean: ContentListBean,
        lon: String?,
        lat: String?,
        listener: LifecycleListener
    ) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                ShareContentCall(lat,lon,this@ApiCallManager,listener,contentBean)
            }
        }catch (e:Exception){
            AppLogger.logError(TAG, "callContentView: ",e)
        }
    }

    fun callContentViewById(
        contentBean: ContentListBean,
        contentId: String?,
        sequenceNo: Int?,
        contentViewListener: ScreenListener
    ) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                ViewContentCall(contentId,this@ApiCallManager,contentViewListener,contentBean,sequenceNo)
            }
        }catch (e:Exception){
            AppLogger.logError(TAG, "callContentView: ",e)
        }
    }


    fun callEmailOtp(email: String?, mName: String?, mobile: Long,  sendOTPListner: EmailOtpCallback) {
        // mName and email must be non-null. The !! checks throw on the caller's thread before any
        // request starts.
        val signatureHashKey = prefs!!.encryptedHash
        val sendEmailOtpRequest = SendEmailOtpRequest(signatureHashKey, mName!!, getLocale(), mobile, email!!)
        CoroutineScope(Dispatchers.IO).launch {
            AppLogger.log(TAG, "emailOtp: api calls")
            try {
                val response = ApiServiceHolder.getViTuneApiService().sendEmailOtp(prefs!!.authToken, sendEmailOtpRequest)
                withContext(Dispatchers.Main) {
                    EmailOtpHandler(response,this@ApiCallManager,sendOTPListner,email,mName,mobile)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
        }
    }

    fun callVerifyEmailOtp(email: String?, mName: String?, mobile: Int, validateOTPListner: OtpListener) {

        // userCode is read from prefs at call time, so getInstance must have set prefs before this
        // runs.
        val verifyEmailOtpRequest = VerifyEmailOtpRequest("", prefs!!.userCode, getLocale(), mobile,email!!,mName!!,1)
        CoroutineScope(Dispatchers.IO).launch {
            AppLogger.log(TAG, "emailOtp: api calls")
            try {
                val response = ApiServiceHolder.getViTuneApiService().verifyEmailOtp(prefs!!.authToken, verifyEmailOtpRequest)
                withContext(Dispatchers.Main) {
                    EmailOtpResponseHandler(response,this@ApiCallManager,validateOTPListner,email,mName,mobile)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
        }
    }

    fun getFeaturedCategories(page: Int, featuredBgListener: FeaturedListener) {
        // The page size is fixed at 20 categories.
        val call = ApiClient.getApiInstance(context).getFeaturedCategories("application/json",page,20)
        call.enqueue(object :Callback<FeaturedBgResponse>{
            override fun onResponse(call: Call<FeaturedBgResponse>, response: Response<FeaturedBgResponse>) {
                try {
                    val resposeMsg = response.body()
                    // An empty category list is treated as an error, the same as a failed request.
                    if (resposeMsg != null && response.code() == 200 && resposeMsg.categoryList!=null && resposeMsg.categoryList.size>0) {
                        val viTunesResponse = resposeMsg.categoryList
                        AppLogger.log(TAG, "callValidate onResponse: $viTunesResponse")
                        featuredBgListener.onCategoriesLoaded(viTunesResponse)
                    } else {
                        // The listener is silent when the context is null, as in
                        // getFeaturedByCategory.
                        if (context != null) {
                            featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logError(TAG, "onResponse: ", e)
                    if (context != null) {
                        featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                    }
                }
            }

            override fun onFailure(call: Call<FeaturedBgResponse>, t: Throwable) {
                if (context != null) {
                    featuredBgListener.onError(context!!.getString(R.string.some_thing_went_wrong))
                }
            }

        })
    }

    fun getContentDetail(mSubSeqNo: String?, contentDetailListener: ContentDetailListener) {
        try {
            AppLogger.log(TAG,"callGetContentDetail")
            CoroutineScope(Dispatchers.IO).launch {
                ContentDetailFetcher(mSubSeqNo,this@ApiCallManager,contentDetailListener)
            }
        }catch (e:Exception){
           AppLogger.logException(TAG,e)
        }
    }

    fun getMuteContactList(mPageName: Int, muteContactListListener: MuteContactListListener) {
        CoroutineScope(Dispatchers.IO).launch {
            MuteContactsFetcher(mPageName,muteContactListListener,this@ApiCallManager)
        }
    }

    fun callMuteUnmuteContact(
        muteOp: String,
        userCode: String,
        contactMuteUnmuteListener: MuteUnMuteListener,
        mutePosition: Int
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            AccountCallCoroutine(muteOp,userCode,contactMuteUnmuteListener,this@ApiCallManager,mutePosition)
        }
    }

    fun callContentLikeUnlikeV(
        storyId: String?,
        subSeqNo: String?,
        like: Int,
        likeUnLikeListner: LikeUnlikeListener<ContentLikeUnlikeNodeResponse>
    ) {
        try {
            // storyId, subSeqNo and getLocale() must be non-null. A null throws here, is only
            // logged by the catch below, and the listener is never called.
            val contentLikeUnlikeRequest = ContentLikeUnlikeRequest(storyId!!,prefs!!.userCode, subSeqNo!!,like,getLocale()!!,0)
            // The path segment is "like" only when like == 1. Any other value, including 0 or 2,
            // sends "unlike".
            val call = ApiClient.getApiInstance(context).likeContent("application/json",AppUtils.getEncryptedAuthToken(JetEncryptor.getInstance()),if (like == 1) "like" else "unlike",subSeqNo,contentLikeUnlikeRequest)
            call.enqueue(ContentLikeCallback(likeUnLikeListner,like,this@ApiCallManager,storyId, subSeqNo))


        } catch (e: Exception) {
            AppLogger.logError(TAG, "callRegisterUserApi: ", e)
        }
    }

    fun getProfileDetail(listner: ProfileDetailListener) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = ApiServiceHolder.getViTuneApiService().getProfileDetail("application/json",prefs!!.authToken, prefs!!.userCode)
                    AppLogger.log(TAG, "callProfileDetail")
                    withContext(Dispatchers.Main) {
                        ProfileDetailCoroutine(response,this@ApiCallManager,listner)
                    }
                }catch (e:Exception){
                    AppLogger.logException(TAG,e)
                    // Called on the IO thread, not Main.
                    listner.onFailure()
                }
            }

        }catch (e:Exception){
            AppLogger.logException(TAG,e)
        }
    }

    fun registerFirebaseToken(registerFirebaseTokenRequest:RegisterFirebaseTokenRequest) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                FirebaseTokenCoroutine(registerFirebaseTokenRequest,this@ApiCallManager)
            }
        } catch (e: Exception) {
            AppLogger.logError(TAG, "callRegisterUserApi: ", e)
        }
    }

    fun removeProfilePhotoAsync(listner: ProfileRemoveListener) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = ApiServiceHolder.getViTuneApiService().removeProfilePhotoAsync("application/json",prefs!!.authToken)
                    AppLogger.log(TAG, "callRemoveProfilePhoto")
                    withContext(Dispatchers.Main) {
                        RemovePhotoAsyncCoroutine(response,listner,this@ApiCallManager)
                    }
                }catch (e:Exception){
                    AppLogger.logException(TAG,e)
                    // Reached when the request or the Main hand-off throws, and called on the IO
                    // thread.
                    listner.onFailure()
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            // Reached only if starting the coroutine fails, and called on the caller's thread.
            listner.onFailure()
        }
    }

    fun syncContactsByNumber(
        contactList: List<String>,
        contactSyncListener: ContactSyncListener
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            RemoveContactsTask(contactList,contactSyncListener,this@ApiCallManager)
        }
    }


    companion object {
        private var instance: ApiCallManager? = null
        private var prefs: AppSettings? = null
        private var context: Context? = null

        /**
         * Creates the single instance on first call and returns it on every later call. The
         * context is replaced on every call, even when null is passed, while prefs is rebuilt only
         * from a non-null context. A call with null therefore keeps the earlier prefs but clears
         * the context, and every later context!! in this class throws until a non-null context is
         * passed again.
         */
        fun getInstance(mContext: Context?): ApiCallManager? {
            if (instance == null) {
                instance = ApiCallManager()
            }

            if (mContext != null) {
                prefs = AppSettings(mContext)
            }
            context = mContext

            return instance
        }
    }
}
