/*
 * Loads one page of trending content and publishes it to observers as a Result. A request first
 * checks the shared ResponseHolder cache. On a miss or a refresh it calls getAllContent on the IO
 * dispatcher and handles the response on the main dispatcher. A usable response is cached and its
 * page numbers and bucket token are saved in mPrefs; a changed token restarts the load at page 1.
 * A 401 refreshes the auth token and repeats the call, and every other outcome posts an error
 * message string.
 */
package `in`.weldalix.vitunes.view.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiCallManager
import api.ResponseHolder
import app.callback.RetryCallback
import app.common.AppLogger
import app.data.ContactDao
import app.network.ApiServices
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseViewModel
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.apimodel.response.TrendingAllData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * dbHelper is used in this class only to construct BaseViewModel.
 */
class TrendingViewModel(private val dbHelper: ContactDao) : BaseViewModel(dbHelper) {
    private val tag = "TrendingViewModel"

    /**
     * Only this class posts to the mutable holder; observers get trendingContent, which is the
     * same object typed read-only.
     */
    private val contentLiveData = MutableLiveData<Result<List<ContentListBean>>>()
    val trendingContent: LiveData<Result<List<ContentListBean>>> get() = contentLiveData

    /**
     * Example: if the cache holds currentPage 2, loadTrendingContent(2, false) posts the cached
     * list with no network call, while (3, false) or (2, true) goes to the server.
     */
    fun loadTrendingContent(page: Int,isRefresh:Boolean) {
            // This catch only logs and posts nothing, and it covers code before and during the
            // launch, not the coroutine body.
            try {
                // Serve the cached page unless a refresh is requested
                if(!isRefresh){
                    // trendingData is read through the class name, so it outlives this ViewModel
                    // and is seen by every instance.
                    val data = ResponseHolder.trendingData
                    if (data != null && data.currentPage == page) {
                        contentLiveData.postValue(Result.Success(data.contentList));
                        return;
                    }
                }

                AppLogger.log(tag, "callAllTrendingContent Page: $page")
                // A new scope is created per call, and the request runs on the IO dispatcher.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // Only page varies between calls; any exception thrown by this request
                        // reaches the last catch below.
                        val responseData =
                            ApiServices.getViTuneApiService().getAllContent(
                                "application/json",
                                mPrefs.videoIdleTime, page, "10", "", "",
                                mPrefs.getUserCode()
                            )
                        AppLogger.log(tag, "getAllContent Token ***")
                        withContext(Dispatchers.Main) {
                            AppLogger.log(tag, "getAllContent: $responseData")
                            try {
                                val data: TrendingAllData? = responseData.body()
                                // A usable page needs a body, code 200 and a non-empty
                                // contentList; a 200 with an empty list falls to the last else
                                // branch and is reported as an error.
                                if (data != null && responseData.code() == 200 && data.contentList != null && data.contentList.isNotEmpty()) {
                                    // A changed bucket token restarts loading from the first page
                                    if ((!TextUtils.isEmpty(mPrefs.trackingBanner) && !data.masterBucketInfoToken.equals(mPrefs.trackingBanner))) {
                                        // The new token is stored before the restart, so the
                                        // restarted call finds it equal and takes the caching
                                        // branch instead of restarting again.
                                        mPrefs.setTrackingBanner(data.masterBucketInfoToken)
                                        // An empty stored token never triggers this restart; the
                                        // first token is simply stored below. The restart skips
                                        // the cache, so page 1 of the new bucket is always
                                        // fetched.
                                        loadTrendingContent(1,true)
                                    } else {
                                        // The cache is written only here, so it only ever holds a
                                        // 200 response with a non-empty list.
                                        ResponseHolder.trendingData = data;
                                        mPrefs.setTrendingCurrentPage(data.currentPage)
                                        mPrefs.setTrendingLastPage(data.lastPage)
                                        mPrefs.setTrackingBanner(data.masterBucketInfoToken)
                                        contentLiveData.postValue(Result.Success(data.contentList));
                                    }
                                } else if (responseData.code() == 401) {
                                    // On 401 the auth token is refreshed, and onRetry repeats the
                                    // same page with the same refresh flag. A failed refresh posts
                                    // the generic error.
                                    ApiCallManager.getInstance(ViTunesApplication.getInstance())!!
                                        .getAuthToken(object : RetryCallback {
                                            override fun onRetry() {
                                                loadTrendingContent(page,isRefresh)
                                            }

                                            override fun onFailure() {
                                                contentLiveData.postValue(Result.Error(ViTunesApplication.getInstance().getString(R.string.some_thing_went_wrong)))
                                            }
                                        })
                                } else {
                                    // Other status codes and empty lists still carry a body, so
                                    // the same token check runs: a changed token restarts at page
                                    // 1 instead of showing an error.
                                    if (data != null) {
                                        if (!TextUtils.isEmpty(mPrefs.trackingBanner) && !data.masterBucketInfoToken.equals(mPrefs.trackingBanner)) {
                                            mPrefs.setTrackingBanner(data.masterBucketInfoToken)
                                            loadTrendingContent(1,true)
                                        } else {
                                            // The token and page numbers are saved even though an
                                            // error is posted, while the cached trendingData is
                                            // left as it was.
                                            mPrefs.setTrackingBanner(data.masterBucketInfoToken)
                                            mPrefs.setTrendingCurrentPage(data.currentPage)
                                            mPrefs.setTrendingLastPage(data.lastPage)
                                            contentLiveData.postValue(
                                                Result.Error(
                                                    ViTunesApplication.getInstance().getString(
                                                        R.string.some_thing_went_wrong
                                                    )
                                                )
                                            );
                                        }
                                    } else {
                                        contentLiveData.postValue(
                                            Result.Error(
                                                ViTunesApplication.getInstance().getString(
                                                    R.string.some_thing_went_wrong
                                                )
                                            )
                                        );
                                    }
                                }
                            } catch (e: Exception) {
                                // Exceptions while reading the body or updating mPrefs post the
                                // generic error rather than the network one.
                                contentLiveData.postValue(
                                    Result.Error(
                                        ViTunesApplication.getInstance().getString(
                                            R.string.some_thing_went_wrong
                                        )
                                    )
                                );
                            }
                        }
                    } catch (e: Exception) {
                        // Reached when the request itself throws, so the message is
                        // slow_internet_connection instead of the generic one.
                        contentLiveData.postValue(
                            Result.Error(
                                ViTunesApplication.getInstance().getString(
                                    R.string.slow_internet_connection
                                )
                            )
                        );
                        AppLogger.log(tag, "callAllTrendingContent: $e")
                    }
                }
            } catch (e: Exception) {
                AppLogger.log(tag, e.toString())
            }
    }

}
