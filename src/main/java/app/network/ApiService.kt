/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation. Suspend
 * functions send the request when called and return a Response; an HTTP error status does not
 * throw, so check isSuccessful before reading body(). Functions returning Call do nothing until
 * execute or enqueue is invoked on the Call. Throughout, a null header or query value is left out
 * of the request entirely, while path and body values must be present.
 */
package app.network

import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest
import `in`.weldalix.vitunes.model.apimodel.request.ContactSyncRequest
import `in`.weldalix.vitunes.model.apimodel.request.ContentLikeUnlikeRequest
import `in`.weldalix.vitunes.model.apimodel.request.PortletDetailsRequest
import `in`.weldalix.vitunes.model.apimodel.request.RegisterFirebaseTokenRequest
import `in`.weldalix.vitunes.model.apimodel.request.ReportStoryRequest
import `in`.weldalix.vitunes.model.apimodel.request.SendEmailOtpRequest
import `in`.weldalix.vitunes.model.apimodel.request.SendOTPRequest
import `in`.weldalix.vitunes.model.apimodel.request.ValidateOTPRequest
import `in`.weldalix.vitunes.model.apimodel.request.VerifyEmailOtpRequest
import `in`.weldalix.vitunes.model.apimodel.response.AddStoryResponse
import `in`.weldalix.vitunes.model.apimodel.response.AppConfigResponse
import `in`.weldalix.vitunes.model.apimodel.response.CheckUserNameExistResponse
import `in`.weldalix.vitunes.model.apimodel.response.ContactSettingsResponse
import `in`.weldalix.vitunes.model.apimodel.response.ContactSyncResponse
import `in`.weldalix.vitunes.model.apimodel.response.ContentLikeUnlikeNodeResponse
import `in`.weldalix.vitunes.model.apimodel.response.ContentShareResponse
import `in`.weldalix.vitunes.model.apimodel.response.ContentViewResponse
import `in`.weldalix.vitunes.model.apimodel.response.DeleteUserAccountResponse
import `in`.weldalix.vitunes.model.apimodel.response.EditProfileResponse
import `in`.weldalix.vitunes.model.apimodel.response.FeaturedBgResponse
import `in`.weldalix.vitunes.model.apimodel.response.HistoryAddRemoveResponse
import `in`.weldalix.vitunes.model.apimodel.response.MuteContactsListResponse
import `in`.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse
import `in`.weldalix.vitunes.model.apimodel.response.MyStoryViewedResponse
import `in`.weldalix.vitunes.model.apimodel.response.MyTunesResponse
import `in`.weldalix.vitunes.model.apimodel.response.PortletDetailsResponse
import `in`.weldalix.vitunes.model.apimodel.response.ProfileDetailsResponse
import `in`.weldalix.vitunes.model.apimodel.response.RegisterFirebaseTokenResponse
import `in`.weldalix.vitunes.model.apimodel.response.RemoveProfilePhotoResponse
import `in`.weldalix.vitunes.model.apimodel.response.RemovedStory
import `in`.weldalix.vitunes.model.apimodel.response.ReportCategoryResponse
import `in`.weldalix.vitunes.model.apimodel.response.ReportStoryResponse
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import `in`.weldalix.vitunes.model.apimodel.response.StickersResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryLikeResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.TokenResponse
import `in`.weldalix.vitunes.model.apimodel.response.TrendingAllData
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.model.apimodel.response.ValidateOTPResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's endpoints (paths relative to the base URL in ApiServices); `token` is the session token header.
 */
interface ApiService {

    // ---- auth / session
    @GET("auth/session-token")
    suspend fun getSessionToken(
        @Query("platform") platform: String,
        @Query("hashKey") hashKey: String?,
        @Query("deviceId") deviceId: String?
    ): Response<TokenResponse?>

    /**
     * Same as getSessionToken but also sends a userCode; a null userCode or deviceId drops that
     * query parameter.
     */
    @GET("auth/user-session-token")
    suspend fun getUserSessionToken(
        @Query("platform") platform: String,
        @Query("hashKey") hashKey: String?,
        @Query("userCode") userCode: String?,
        @Query("deviceId") deviceId: String?
    ): Response<TokenResponse?>

    /**
     * Fetched per package name and platform; a null token sends the request with no token header
     * at all.
     */
    @GET("app/config")
    suspend fun getAppConfig(
        @Header("token") token: String?,
        @Query("packageName") packageName: String,
        @Query("platform") platform: String
    ): Response<AppConfigResponse?>

    /**
     * The request object is serialized into the body by the converter configured on the Retrofit
     * instance.
     */
    @POST("auth/otp/send")
    suspend fun sendOtp(@Header("token") token: String?, @Body request: SendOTPRequest): Response<SendOTPResponse>

    @POST("auth/otp/validate")
    suspend fun validateOtp(@Header("token") token: String?, @Body request: ValidateOTPRequest): Response<ValidateOTPResponse>

    // ---- users / profile
    @POST("users/email/otp")
    suspend fun sendEmailOtp(@Header("token") token: String?, @Body request: SendEmailOtpRequest): Response<SendOTPResponse?>

    /**
     * Answers with the same SendOTPResponse type that sendOtp and sendEmailOtp use.
     */
    @POST("users/email/verify")
    suspend fun verifyEmailOtp(@Header("token") token: String?, @Body request: VerifyEmailOtpRequest): Response<SendOTPResponse>

    /**
     * Content-Type is supplied by the caller even though this GET has no body, so Retrofit sends
     * it as a plain header; userName goes into the query string URL-encoded.
     */
    @GET("users/username-check")
    suspend fun checkUserNameExist(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Query("userName") userName: String?
    ): Response<CheckUserNameExistResponse?>

    /**
     * Returns the DataBean directly rather than a wrapping response type; a null userCode omits
     * the parameter from the query.
     */
    @GET("users/profile")
    suspend fun getProfileDetail(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Query("userCode") userCode: String?
    ): Response<ProfileDetailsResponse.DataBean>

    /**
     * Multipart form: the photo part carries its own Content-Disposition and type, while each
     * named RequestBody becomes a form field under its given name. All five parts are non-null, so
     * a photo part is always sent.
     */
    @Multipart
    @POST("users/profile")
    suspend fun updateProfile(
        @Header("token") token: String?,
        @Part profilePhoto: MultipartBody.Part,
        @Part("name") name: RequestBody,
        @Part("dob") dob: RequestBody,
        @Part("username") username: RequestBody,
        @Part("gender") gender: RequestBody
    ): Response<EditProfileResponse.DataBean?>

    /**
     * A DELETE with no body; the caller-supplied Content-Type is sent only as a header.
     */
    @DELETE("users/profile/photo")
    suspend fun removeProfilePhotoAsync(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?
    ): Response<RemoveProfilePhotoResponse>

    /**
     * Same shape as removeProfilePhotoAsync: headers only, with no body or parameters.
     */
    @DELETE("users/account")
    suspend fun deleteAccount(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?
    ): Response<DeleteUserAccountResponse?>

    /**
     * The device token request travels as the body, alongside an explicit Content-Type header.
     */
    @POST("users/device-token")
    suspend fun registerFirebaseToken(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Body request: RegisterFirebaseTokenRequest
    ): Response<RegisterFirebaseTokenResponse>

    // ---- contacts
    @POST("contacts/sync")
    suspend fun syncContacts(@Header("token") token: String?, @Body request: ContactSyncRequest): Response<ContactSyncResponse>

    /**
     * Takes the same request and response types as syncContacts but posts to a separate path.
     */
    @POST("contacts/sync-selected")
    suspend fun syncContactsByNumber(@Header("token") token: String?, @Body request: ContactSyncRequest): Response<ContactSyncResponse>

    /**
     * The list of numbers is itself the body, serialized by the configured converter; an empty
     * list still sends a request.
     */
    @POST("contacts/remove")
    suspend fun removeContacts(@Header("token") token: String?, @Body numbers: List<String>): Response<ContactSyncResponse>

    /**
     * Not a suspend function: the returned Call must be executed or enqueued, and a Call runs only
     * once, so a retry needs clone().
     */
    @POST("contacts/story-settings")
    fun contactSettings(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Body request: ContactSettingsRequest
    ): Call<ContactSettingsResponse>

    /**
     * Paged list; page and limit are Ints written into the query as decimal text, for example
     * page=2&limit=20.
     */
    @GET("contacts/muted")
    suspend fun muteContactList(
        @Header("token") token: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<MuteContactsListResponse>

    /**
     * op and userCode fill the two path segments in that order; Retrofit URL-encodes both, and
     * neither may be null.
     */
    @POST("contacts/{op}/{userCode}")
    suspend fun muteUnmuteContact(
        @Header("token") token: String?,
        @Path("op") op: String,
        @Path("userCode") userCode: String
    ): Response<MuteUnMuteContactResponse>

    // ---- stories
    @GET("stories/users")
    suspend fun getStoryUsers(@Header("token") token: String?): Response<StoryUserListResponse>

    /**
     * userCode goes into the path and page into the query, so page 1 for user abc calls
     * stories/users/abc?page=1.
     */
    @GET("stories/users/{userCode}")
    suspend fun getUserStories(
        @Header("token") token: String?,
        @Path("userCode") userCode: String,
        @Query("page") page: Int
    ): Response<UserStoryDetailsList>

    /**
     * status is sent as a query value, and this POST carries no body.
     */
    @POST("stories/{storyId}/like")
    suspend fun storyLike(
        @Header("token") token: String?,
        @Path("storyId") storyId: String,
        @Query("status") status: Int
    ): Response<StoryLikeResponse>

    /**
     * Reuses StoryLikeResponse for the view call; storyId is the only path value.
     */
    @POST("stories/{storyId}/view")
    suspend fun storyView(@Header("token") token: String?, @Path("storyId") storyId: String): Response<StoryLikeResponse>

    /**
     * Returns a Call like contactSettings does; the story id is URL-encoded into the path.
     */
    @DELETE("stories/{storyId}")
    fun removeStory(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Path("storyId") storyId: String
    ): Call<RemovedStory>

    /**
     * Paged and ordered by the caller-supplied sortBy and sortOrder strings, which are passed
     * through unchanged apart from URL encoding.
     */
    @GET("stories/{storyId}/viewers")
    fun getStoryViewList(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Path("storyId") storyId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sortOrder") sortOrder: String,
        @Query("sortBy") sortBy: String
    ): Call<MyStoryViewedResponse>

    /**
     * Takes exactly the same parameters and result type as getStoryViewList; only the path
     * differs.
     */
    @GET("stories/{storyId}/viewers-by-id")
    fun getStoryViewListById(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Path("storyId") storyId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sortOrder") sortOrder: String,
        @Query("sortBy") sortBy: String
    ): Call<MyStoryViewedResponse>

    @GET("stories/report-categories")
    suspend fun getReportCategoryList(@Header("token") token: String?): Response<ReportCategoryResponse>

    @POST("stories/report")
    suspend fun reportStory(@Header("token") token: String?, @Body request: ReportStoryRequest): Response<ReportStoryResponse>

    /**
     * Multipart with three text fields and no file part; each RequestBody's own media type becomes
     * that part's Content-Type.
     */
    @Multipart
    @POST("stories/add")
    fun addStory(
        @Header("token") token: String?,
        @Part("shareWith") shareWith: RequestBody,
        @Part("isUploaded") isUploaded: RequestBody,
        @Part("contentId") contentId: RequestBody
    ): Call<AddStoryResponse>

    // ---- stickers / featured backgrounds
    @GET("stickers")
    suspend fun getStickers(@Header("token") token: String?, @Query("page") page: Int): Response<StickersResponse>

    /**
     * Unlike most endpoints, this one sends no token header, only Content-Type and the paging
     * values.
     */
    @GET("featured/categories")
    fun getFeaturedCategories(
        @Header("Content-Type") contentType: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<FeaturedBgResponse>

    /**
     * categoryId is placed in the path between categories and templates; paging works as in
     * getFeaturedCategories.
     */
    @GET("featured/categories/{categoryId}/templates")
    fun getFeaturedByCategory(
        @Header("Content-Type") contentType: String,
        @Path("categoryId") categoryId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<FeaturedBgResponse>

    // ---- content (trending videos)
    @GET("content/trending")
    suspend fun getAllContent(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Query("page") page: Int,
        @Query("limit") limit: String,
        @Query("category") category: String,
        @Query("subCategory") subCategory: String,
        @Query("userCode") userCode: String?
    ): Response<TrendingAllData>

    /**
     * The result is a single ContentListBean, not a response wrapper.
     */
    @GET("content/{contentId}")
    suspend fun contentDetail(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Path("contentId") contentId: String
    ): Response<ContentListBean>

    /**
     * A POST with no body; the id path value picks the content item.
     */
    @POST("content/{id}/view")
    suspend fun viewContent(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Path("id") id: String
    ): Response<ContentViewResponse>

    /**
     * category_id and gem_id are optional: a null value drops that parameter, so only non-null
     * ones reach the URL.
     */
    @POST("content/{id}/share")
    suspend fun shareContent(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Path("id") id: String,
        @Query("category_id") category_id: String?,
        @Query("gem_id") gem_id: String?
    ): Response<ContentShareResponse>

    /**
     * action and contentId both fill path segments, and the request object is also sent as the
     * body.
     */
    @POST("content/{action}/{contentId}")
    fun likeContent(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Path("action") action: String,
        @Path("contentId") contentId: String,
        @Body request: ContentLikeUnlikeRequest
    ): Call<ContentLikeUnlikeNodeResponse?>

    /**
     * Here contentType is a query parameter, not the Content-Type header, and token is non-null,
     * so the token header is always sent.
     */
    @POST("content/like-unlike")
    fun contentLikeUnlike(
        @Query("contentId") contentId: String,
        @Query("contentType") contentType: String,
        @Header("token") token: String
    ): Call<ContentLikeUnlikeNodeResponse?>

    /**
     * The portlet parameters travel in the body rather than in the URL.
     */
    @POST("content/portlet-details")
    fun getPortletDetails(
        @Header("token") token: String?,
        @Body request: PortletDetailsRequest
    ): Call<PortletDetailsResponse>

    // ---- my tunes
    @POST("mytunes/history")
    fun addToHistory(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Body content: MyTunesResponse.DataBean.ContentDataBean
    ): Call<HistoryAddRemoveResponse>

    /**
     * contentId must be non-null at call time, because Retrofit rejects a null path value; a null
     * userCode is simply left out of the query.
     */
    @DELETE("mytunes/history/{contentId}")
    fun removeFromHistory(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Path("contentId") contentId: String?,
        @Query("userCode") userCode: String?
    ): Call<HistoryAddRemoveResponse>

    /**
     * limit is a String here but an Int on other paged calls; both produce the same query text,
     * for example limit=20.
     */
    @GET("mytunes")
    fun getMyTunesList(
        @Header("Content-Type") contentType: String,
        @Header("token") token: String?,
        @Query("page") page: Int,
        @Query("limit") limit: String,
        @Query("sortOrder") sortOrder: String,
        @Query("sortBy") sortBy: String,
        @Query("userCode") userCode: String?
    ): Call<MyTunesResponse.DataBean>
}
