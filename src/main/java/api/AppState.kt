/*
 * Holds app-wide screen data, default ringtone lookups, a phone-number-to-name map and the media
 * cache in one instance returned by getInstance. Assigning contacts fills phoneNameMap, which
 * getContactName then reads and also adds to. Reading simpleCache builds the cache on first
 * access, which in turn builds the cache directory, cacheEvictor and databaseProvider through
 * their own getters. createDataSourceFactory wraps an HTTP source around that cache, so the first
 * call to it creates the whole cache chain.
 */
package api

import android.content.Context
import android.text.TextUtils

import app.common.CallLogManager
import app.config.DBManager
import app.prefs.AppSettings

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor as SizeLimitCacheEvictor

import com.google.android.exoplayer2.database.DatabaseProvider as CacheDatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider as ContextCacheDatabaseProvider

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import app.storage.CacheFileHelper

import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.Category
import `in`.weldalix.vitunes.model.apimodel.response.CheckVituneUserResponse
import `in`.weldalix.vitunes.model.apimodel.response.FeaturedModel
import `in`.weldalix.vitunes.model.apimodel.response.HomeDashboardContentResponse
import `in`.weldalix.vitunes.model.apimodel.response.MyTunesResponse
import `in`.weldalix.vitunes.model.apimodel.response.PortletDetailsResponse
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.model.dbmodel.DefaultRingtoneInfo
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo
import `in`.weldalix.vitunes.model.dbmodel.VideoInfo
import `in`.weldalix.vitunes.util.AppUtils

import java.io.File
import java.util.ArrayList
import java.util.HashMap

class AppState {

    var videoInfo : VideoInfo? = null
    val TAG = "AppConstants"
    var metadata: Map<String, String>? = null
    var countryCode= ""
    val placeholderOne="null"
    val placeholderTwo="null"
    val placeholderThree="null"
    val placeholderFour="null"
    val placeholderFive="null"

    var portletDetails  : PortletDetailsResponse? = null
    var portletContents  : List<PortletDetailsResponse.DataBean.ContentDataBean>? = null
    var myTunesContent: MyTunesResponse.DataBean.ContentDataBean? = null
    var portletContent: PortletDetailsResponse.DataBean.ContentDataBean? = null
    /**
     * The setter only adds entries, so names from an earlier list stay in phoneNameMap until
     * clearContactMap runs. Assigning null adds nothing and leaves the map as it was.
     */
    var contacts         : ArrayList<ContactDetail> ? = null
       set(value) {
           field = value
           // index contact names by phone number for getContactName
           value?.forEach {
               if (!TextUtils.isEmpty(it.name)) {
                   phoneNameMap[it.phoneNumber] = it.name
               }
           }
       }

    var savedContacts    : ArrayList<ContactDetail> ? = null
    var defaultRingtoneInfo : DefaultRingtoneInfo? = null
    var categories          : ArrayList<Category> ? = null
    var featuredModels       : List<FeaturedModel>? = null
    var pendingNumber = ""
    var ringtonePath = ""
    var ringtoneId = ""
    var mergedVideoInfos: List<MergeVideoInfo> = ArrayList<MergeVideoInfo>()
    var enabled = false
    /**
     * Keys are phone numbers exactly as given. getContactName also stores numbers it could not
     * resolve here.
     */
    val phoneNameMap = HashMap<String,String>()
    var homeContents = ArrayList<HomeDashboardContentResponse.DataBean.ContentListBean>()
    var verifiedUsers = ArrayList<CheckVituneUserResponse.DataBean.VerifiedUserListBean>()




    private var cacheDir: File? = null

    /**
     * Resolves the directory once and reuses it afterwards. It falls back to the app's internal
     * filesDir when CacheFileHelper returns null.
     */
    private fun getCacheDirectory(): File? {

        if (cacheDir == null) {
            cacheDir = CacheFileHelper.getStorageDir(ViTunesApplication.getInstance().applicationContext)
            if (cacheDir == null) {
                cacheDir = ViTunesApplication.getInstance().filesDir
            }
        }
        return cacheDir
    }

    /**
     * The synchronized getter lets concurrent first reads create only one SimpleCache. ExoPlayer's
     * SimpleCache refuses a second instance on the same folder. The getter throws if the
     * directory, evictor or provider is null.
     */
    var simpleCache: SimpleCache? = null
    @Synchronized
    get() {
            if (field == null) {
                field = SimpleCache(
                    getCacheDirectory()!!, cacheEvictor!!, databaseProvider!!
                )
            }
            return field
        }

    private var databaseProvider: CacheDatabaseProvider? = null
    get() {
            if (field == null) {
                field = ContextCacheDatabaseProvider(ViTunesApplication.getInstance().applicationContext)
            }
            return field
        }


    /**
     * Sized once from AppUtils.getCacheMemorySize. When cached content would exceed that many
     * bytes, the least recently used spans are evicted first.
     */
    var cacheEvictor: SizeLimitCacheEvictor? = null
    get() {
            if(field==null) {
                val cacheSize = AppUtils.getCacheMemorySize(ViTunesApplication.getInstance()
                    .applicationContext)
                field = SizeLimitCacheEvictor(cacheSize)
            }
            return field
        }



    private var cacheKey: String? = null
    /**
     * Builds a new HTTP factory on every call but always backs it with the same simpleCache, so
     * all players share cached media. Cross-protocol redirects let http and https redirects be
     * followed.
     */
    fun createDataSourceFactory(): DataSource.Factory {
        val upstreamFactory = DefaultHttpDataSource.Factory()
        upstreamFactory.setAllowCrossProtocolRedirects(true)
        upstreamFactory.setUserAgent(cacheKey)
        return buildCacheDataSourceFactory(upstreamFactory, simpleCache!! )
    }


    /**
     * With FLAG_IGNORE_CACHE_ON_ERROR, a cache read error makes the request bypass the cache and
     * continue from the upstream HTTP source.
     */
    private fun buildCacheDataSourceFactory(
        upstreamFactory: DataSource.Factory,
        cache: SimpleCache
    ): CacheDataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
    /**
     * Queries the database for the stored user number on every call and refreshes
     * defaultRingtoneInfo. When no row exists it returns "" and leaves ringtoneId at its previous
     * value.
     */
    fun getRingtoneId(context : Context?) : String ? {
        defaultRingtoneInfo =
            DBManager.getInstance(context).getDefaultRingtone(AppSettings(context).getUserNumber())
        if (defaultRingtoneInfo != null) {
            ringtoneId = defaultRingtoneInfo!!.defaultRingtoneId
            return ringtoneId
        }
        return ""
    }
    /**
     * Follows the same lookup as getRingtoneId but copies and returns the path instead.
     */
    fun getRingtonePath(context : Context?) : String ? {
        defaultRingtoneInfo =
            DBManager.getInstance(context).getDefaultRingtone(AppSettings(context).getUserNumber())
        if (defaultRingtoneInfo != null) {
            ringtonePath = defaultRingtoneInfo!!.defaultRingtonePath
            return ringtonePath
        }
        return ""
    }
    /**
     * Deletes the contents of the app cache directory and the directory itself. Any exception is
     * silently ignored.
     */
    fun clearCache(context: Context) {
        try {
            val dir = context.cacheDir
            deleteRecursively(dir)
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false and leaving the
     * remaining files in place. A null or non-existent path returns false.
     */
    fun deleteRecursively(file_: File?): Boolean {
        if (file_ != null && file_.isDirectory) {
            for (child in file_.list()) {
                if (!deleteRecursively(File(file_, child))) {
                    return false
                }
            }
            return file_.delete()
        } else if (file_ != null && file_.isFile) {
            return file_.delete()
        } else {
            return false
        }
    }

    /**
     * The country code stored in settings is parsed with toInt, so a non-numeric value throws
     * NumberFormatException. The lookup tries the exact number, then the number without its
     * country code, then the call log.
     */
    fun getContactName(phoneNumber: String) : String {
        val countryCode = AppSettings(ViTunesApplication.getInstance().applicationContext).getCountryCode()
        val phoneWithoutCountryCode = AppUtils.stripCountryCode(phoneNumber, countryCode.toInt())
        val name = if (phoneNameMap.containsKey(phoneNumber)) {
            phoneNameMap.get(phoneNumber)
        } else if (phoneNameMap.containsKey(phoneWithoutCountryCode)) {
            phoneNameMap.get(phoneWithoutCountryCode)
        } else {
            CallLogManager(ViTunesApplication.getInstance().applicationContext).getContactName(phoneNumber)
        }
        // An empty result is stored under the number. The next call then finds that key, gets an
        // empty name again and returns the number without querying the call log.
        if (TextUtils.isEmpty(name)) {
            phoneNameMap[phoneNumber] = name!!
            return phoneNumber
        } else {
            return name!!

        }

    }

    /**
     * Replaces the held list and returns the same reference that was passed in.
     */
    fun updateMergedVideoInfos(mergedVideoInfoList: List<MergeVideoInfo>) : List<MergeVideoInfo>? {
        mergedVideoInfos = mergedVideoInfoList
        return mergedVideoInfoList
    }

    fun getMergedVideoInfos(context : Context?) : List<MergeVideoInfo>? {
         return mergedVideoInfos
    }
    fun clearContactMap() {
        phoneNameMap.clear()
    }



    companion object {
        private var instance: AppState? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance() : AppState {
            if (instance == null) {
                instance = AppState()
            }
            return instance!!
        }
    }
}
