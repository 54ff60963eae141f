/*
 * Fetches pages from two story view list endpoints and publishes each outcome as a Result. The two
 * request methods differ only in the endpoint they call and the LiveData they post to, so results
 * of getStoryViewListById and getStoryViewList never mix. Each one enqueues a Retrofit call with
 * the page and fixed sort arguments. A 200 with a body posts Success, a 401 refreshes the auth
 * token and repeats the same request, a transport failure posts slow_internet_connection, and
 * every other case posts some_thing_went_wrong.
 */
package `in`.weldalix.vitunes.view.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiCallManager
import app.callback.RetryCallback
import app.common.AppLogger
import app.data.ContactDao
import app.network.ApiServices
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.apimodel.response.MyStoryViewedResponse

/**
 * dbHelper is used here only to construct BaseViewModel.
 */
class ViewStoryViewModel(private val dbHelper: ContactDao) : BaseViewModel(dbHelper) {

    private val tag = "ViewStoryViewModel"
    /**
     * Both holders are public and mutable; viewedLiveData receives only requestViewList results
     * and viewedByIdLiveData only requestViewListById results.
     */
    val viewedLiveData: MutableLiveData<Result<MyStoryViewedResponse>> = MutableLiveData()
    val viewedByIdLiveData: MutableLiveData<Result<MyStoryViewedResponse>> = MutableLiveData()

    /**
     * Results go only to viewedByIdLiveData; if building or enqueueing the call throws, nothing is
     * posted and only a log line is written.
     */
    fun requestViewListById(storyId: String, page: Int) {
            try {
                AppLogger.log(tag, "requestAPIStoryViewList Page: $page")
                // Only storyId and page vary; the 10, "desc" and "viewedAt" arguments are fixed
                // for every call.
                val liveData = ApiServices.getViTuneApiService()
                    .getStoryViewListById(
                        "application/json",
                        mPrefs.videoIdleTime,
                        storyId,
                        page,
                        10,
                        "desc",
                        "viewedAt"
                    )

                // enqueue returns at once, and the outcome arrives later in one of the two
                // callbacks; postValue lets them post from any thread.
                liveData.enqueue(object : retrofit2.Callback<MyStoryViewedResponse> {
                    // Called when no HTTP response arrives, so the message is
                    // slow_internet_connection rather than the generic one.
                    override fun onFailure(call: retrofit2.Call<MyStoryViewedResponse>, t: Throwable) {
                        viewedByIdLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.slow_internet_connection)));
                        AppLogger.log(tag, "callAllTrendingContent: " + t)
                    }

                    override fun onResponse(
                        call: retrofit2.Call<MyStoryViewedResponse>,
                        response: retrofit2.Response<MyStoryViewedResponse>
                    ) {
                        try {
                            val data: MyStoryViewedResponse? = response.body()
                            // Example: code 200 with a body posts Success; 200 with a null body,
                            // 404 or 500 post the generic error; only 401 triggers the refresh.
                            if (data != null && response.code() == 200) {
                                viewedByIdLiveData.postValue(Result.Success(data));
                            } else if (response.code() == 401) {
                                // On 401 the token is refreshed, and onRetry re-issues the same
                                // story and page. A failed refresh posts the generic error.
                                ApiCallManager.getInstance(ViTunesApplication.getInstance())!!
                                    .getAuthToken(object : RetryCallback {
                                        override fun onRetry() {
                                            requestViewListById(storyId, page)
                                        }

                                        override fun onFailure() {
                                            viewedByIdLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.some_thing_went_wrong)))
                                        }
                                    })
                            } else {
                                viewedByIdLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.some_thing_went_wrong)));
                            }
                        } catch (e: Exception) {
                            // Any exception while handling the response also ends as the generic
                            // error.
                            viewedByIdLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.some_thing_went_wrong)));
                        }
                    }
                })
            } catch (e: Exception) {
                AppLogger.log(tag, e.toString())
            }

    }

    /**
     * Same flow as requestViewListById, but it calls getStoryViewList and posts only to
     * viewedLiveData.
     */
    fun requestViewList(storyId: String, page: Int) {
            try {
                AppLogger.log(tag, "requestAPIStoryViewList Page: $page")
                val liveData = ApiServices.getViTuneApiService()
                    .getStoryViewList(
                        "application/json",
                        mPrefs.videoIdleTime,
                        storyId,
                        page,
                        10,
                        "desc",
                        "viewedAt"
                    )

                liveData.enqueue(object : retrofit2.Callback<MyStoryViewedResponse> {
                    // A transport failure here reports slow_internet_connection on viewedLiveData.
                    override fun onFailure(call: retrofit2.Call<MyStoryViewedResponse>, t: Throwable) {
                        viewedLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.slow_internet_connection)));
                        AppLogger.log(tag, "callAllTrendingContent: " + t)
                    }

                    override fun onResponse(
                        call: retrofit2.Call<MyStoryViewedResponse>,
                        response: retrofit2.Response<MyStoryViewedResponse>
                    ) {
                        try {
                            val data: MyStoryViewedResponse? = response.body()
                            if (data != null && response.code() == 200) {
                                viewedLiveData.postValue(Result.Success(data));
                            } else if (response.code() == 401) {
                                // A 401 refreshes the token and, through onRetry, re-runs
                                // requestViewList with the same storyId and page; a failed refresh
                                // posts the generic error.
                                ApiCallManager.getInstance(ViTunesApplication.getInstance())!!
                                    .getAuthToken(object : RetryCallback {
                                        override fun onRetry() {
                                            requestViewList(storyId, page)
                                        }

                                        override fun onFailure() {
                                            viewedLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.some_thing_went_wrong)))
                                        }
                                    })
                            } else {
                                viewedLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.some_thing_went_wrong)));
                            }
                        } catch (e: Exception) {
                            viewedLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.some_thing_went_wrong)));
                        }
                    }
                })
            } catch (e: Exception) {
                // This catch only logs, so viewedLiveData gets no value when the request cannot be
                // built or enqueued.
                AppLogger.log(tag, e.toString())
            }

    }
}
