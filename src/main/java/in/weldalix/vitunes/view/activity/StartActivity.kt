/*
 * Acts as the app's entry screen and decides where each launch goes. onCreate reads the launch
 * URI. It records Facebook campaign attributes in MoEngage, then routes "vitune:" deep links with
 * a "content" or "shareStory" key to ApiCallManager. The listener callbacks this class implements
 * then open MainActivity or StoryPlayerActivity. Every other case goes to launchActivity, which
 * opens MainDialerActivity when the app is the default dialer with all permissions, or otherwise
 * shows the splash screen and, after a delay, the update dialog, info video or MainActivity. A
 * local "reffererReceiver" broadcast can later supply a share link that goes through the same
 * parsing, and onActivityResult routes onward when the info video or story player returns.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.prefs.AppSettings

import app.common.AppDialogUtils
import app.common.AppLogger

import app.callback.ConfirmDialogListener
import app.callback.ContentDetailListener
import app.callback.UserStoriesDetailsListener

import api.ApiCallManager
import api.ResponseHolder

import analytics.moengage.MoEAnalyticsHelper
import analytics2.FbCampaignEventLogger
import analytics2.MiscEvents
import launch.AppLaunchHandler
import app.data.ContactRepository
import app.data.DatabaseProvider
import model.DeviceStatus

import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.TrendingAllData
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.service.BackGroundTaskOnAppLaunchWorkManager
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.viewmodel.StartViewModel

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Implements ContentDetailListener and UserStoriesDetailsListener so ApiCallManager can report the
 * deep-link lookups started in parseUriForRedirection back to this activity.
 */
class StartActivity : AppCompatActivity(), ContentDetailListener, UserStoriesDetailsListener {
    private val TAG = "StartActivity"
    /**
     * Null until onCreate assigns it. Later methods dereference it with !!, so none of them may
     * run before onCreate.
     */
    private var mPrefs: AppSettings? = null
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a return
     * from InformationVideoActivity (101) from a return from StoryPlayerActivity (102).
     */
    private val INFORMATION_VIDEO = 101
    internal val SHARE_STORY = 102
    /**
     * Set only by refererReceiver. onCreate calls fbCampaignName before that receiver is
     * registered, so that first call always sees false and writes the "Retarget" attribute names.
     */
    private var isFBReferralLink = false

    /**
     * Runs the launch-intent handling, the MoEngage bookkeeping and the WorkManager enqueue in
     * order on an IO coroutine, so they don't block onCreate. The catch here only covers starting
     * the coroutine; an exception thrown inside the block is held by the returned Deferred
     * instead.
     */
    private fun checkForRedirection() {
        try {
            AppLogger.info(TAG, "checkForRedirection")
            CoroutineScope(Dispatchers.IO).async {
                AppLaunchHandler.getInstance().handleLaunchIntent(applicationContext, intent)
                sendEventForMoEngage()
                startBackgroundTaskOnAppLaunchWorkManager()
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
        }
    }

    private fun fbCampaignName(uri: Uri?) {
        if (uri != null) {
            AppLogger.info(TAG, "fbCampaignName $uri")
            if (uri.toString().contains("campaignName")) {
                FbCampaignEventLogger.logFbCampaign(
                    this, mPrefs?.userCode,
                    uri.getQueryParameter("campaignName"),
                    uri.getQueryParameter("campaignId")
                )
                if (isFBReferralLink) {
                    uri.getQueryParameter("campaignName")?.let {
                        MoEAnalyticsHelper
                            .setUserAttribute(this, "FB Install Campaign Name", it)
                    }
                    uri.getQueryParameter("campaignId")?.let {
                        MoEAnalyticsHelper
                            .setUserAttribute(this, "FB install Campaign ID", it)
                    }

                } else {
                    uri.getQueryParameter("campaignName")?.let {
                        MoEAnalyticsHelper
                            .setUserAttribute(this, "FB Retarget Campaign Name", it)

                    }
                    uri.getQueryParameter("campaignId")?.let {
                        MoEAnalyticsHelper
                            .setUserAttribute(this, "FB Retarget Campaign ID", it)


                    }
                }
            }
        }
    }

    /**
     * Opens MainDialerActivity at once only when both the default-dialer check and every
     * permission in MainActivity.permissionsList pass. Otherwise it shows the splash layout and
     * waits before moving on. The analytics calls are wrapped on their own, so a failure there
     * doesn't stop navigation.
     */
    internal fun launchActivity() {
        if (AppUtils.isDefaultDialer(this)
            && isPermissionGranted(this, MainActivity.permissionsList)
        ) {
            try {
                MoEAnalyticsHelper
                    .setUserAttribute(this, "Permission Granted", "Y")
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
            }

            val mainDialerActivityIntent = Intent(this, MainDialerActivity::class.java)
            startActivity(mainDialerActivityIntent)
            finish()
        } else {
            try {
                MoEAnalyticsHelper
                    .setUserAttribute(this, "Permission Granted", "N")
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
            }
            setContentView(R.layout.activity_splash)
            // Looper.myLooper()!! throws if the calling thread has no Looper, so callers must be
            // on the main thread; onFailureUserStoriesDetails posts there for this reason. The
            // 4000 ms delay keeps the splash layout visible before the update dialog or
            // moveToNextScreen runs.
            Handler(Looper.myLooper()!!).postDelayed({
                try {
                    if (mPrefs!!.isUpdateDialog) {
                        showAppUpdateDialog()
                    } else {
                        moveToNextScreen()
                    }
                } catch (e: Exception) {
                    AppLogger.error(TAG, e)
                }
            }, 4000)
        }
    }

    private fun launchMainActivity() {
        try {
            val mainActivityIntent = Intent(this, MainActivity::class.java)
            mainActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(mainActivityIntent)
            finish()
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
        }
    }

    /**
     * On a launch where isInfoVideoPlayed is false, this opens the info video for a result, and
     * onActivityResult then picks MainDialerActivity or MainActivity. Otherwise it opens
     * MainActivity directly and finishes this activity.
     */
    private fun moveToNextScreen() {
        if (!mPrefs!!.isInfoVideoPlayed) {
            startActivityForResult(
                Intent(this, InformationVideoActivity::class.java),
                INFORMATION_VIDEO
            )
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    // Returns the first "key=value" pair of the query string split into key and value
    private fun parseShareDeeplinkUri(uri: String): Array<String> {
        var temp: Array<String?> =
            arrayOfNulls(0)
        val parsedData: Array<String?> =
            uri.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parsedData.size > 1) {
            var parsedParam = parsedData[1]
            temp = parsedParam!!.split("\\&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
        if (temp.size >= 1) {
            var parsedParam = temp[0]
            temp = parsedParam!!.split("\\=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
        // No element can be null here, because every element comes from String.split, which the
        // cast relies on.
        return temp as Array<String>
    }

    /**
     * Only "vitune:" URIs with at least a key and a value are acted on. "content" (any case)
     * fetches the content detail when the network is up. "shareStory" with a non-empty value
     * fetches that user's stories. Each other shape, and "content" while offline, falls back to
     * launchActivity. Exceptions are logged and leave the activity as it is.
     */
    private fun parseUriForRedirection(uri: Uri?) {
        try {
            AppLogger.info(TAG, "parseUriForRedirection $uri")
            if (uri.toString().startsWith("vitune:")) {
                val parsedData: Array<String> = parseShareDeeplinkUri(uri.toString())
                AppLogger.info(TAG, "parsedData " + parsedData.size)
                if (parsedData.size > 1) {
                    AppLogger.info(TAG, "parsedData " + parsedData[0] + " and " + parsedData[1])
                    if (parsedData[0].equals("content", ignoreCase = true)) {
                        AppLogger.info(TAG, "parsedData content:  " + parsedData[1])
                        if (AppUtils.isNetworkConnected(this)) {
                            // The splash layout stays up while the API call is pending;
                            // onSuccessContentDetail or onFailureContentDetail moves on from here.
                            setContentView(R.layout.activity_splash)
                            AppLogger.info(TAG, "parsedData content:  " + parsedData[1] + " call API")
                            ApiCallManager.getInstance(this)!!.getContentDetail(parsedData[1], this)
                        } else {
                            launchActivity()
                        }
                    } else if (parsedData[0].equals(
                            "shareStory",
                            ignoreCase = true
                        )
                    ) {
                        // The value can still be empty when the key and value are split by a
                        // doubled "=". Example: "shareStory==x" parses to ["shareStory", "", "x"].
                        if (!TextUtils.isEmpty(parsedData[1])) {
                            setContentView(R.layout.activity_splash)
                            // Apart from the link value passed in here,
                            // onSuccessUserStoriesDetails overwrites most of these fields with the
                            // server's user details before the object reaches StoryPlayerActivity.
                            val usersData = StoryUserListResponse.UsersData(
                                "",
                                0,
                                0,
                                0,
                                1,
                                "Name",
                                "",
                                "",
                                "${parsedData[1]}",
                                100,
                                100,
                                "",
                                ArrayList()
                            )
                            ApiCallManager.getInstance(this)!!.getUserStories(
                                parsedData[1],
                                1,
                                this,
                                usersData
                            )
                            AppLogger.debug(
                                TAG,
                                "getUserStoriesList : StartActivity"
                            )
                        } else {
                            launchActivity()
                        }
                    } else {
                        launchActivity()
                    }
                } else {
                    launchActivity()
                }
            } else {
                launchActivity()
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
        }
    }

    /**
     * Runs on the IO coroutine from checkForRedirection. A stored wvcCount of 0 becomes 241
     * without an event. A nonzero count below 241 becomes 241 and tracks DeviceStatus.UPDATE, so a
     * stored 230 sends one UPDATE event and later launches send none. A count of 241 or more is
     * left alone.
     */
    private fun sendEventForMoEngage() {
        try {
            if (mPrefs!!.wvcCount == 0) {
                mPrefs!!.wvcCount = 241
            } else {
                if (mPrefs!!.wvcCount < 241) {
                    mPrefs!!.wvcCount = 241
                    MoEAnalyticsHelper.trackStatus(this, DeviceStatus.UPDATE)
                }
            }
            if (mPrefs!!.isLoginScreen) {
                MoEAnalyticsHelper.setUniqueId(this, mPrefs!!.userCode)
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
        }
    }

    /**
     * Runs when isUpdateDialog is set. Each path except onNegativeClick itself continues to
     * moveToNextScreen. If the dialog can't be shown, the catch moves on anyway, so the user is
     * not left on the splash screen.
     */
    private fun showAppUpdateDialog() {
        try {
            AppDialogUtils.showInfoDialog(this, "", object : ConfirmDialogListener {
                // Set on a positive click so that a following onDismiss doesn't call
                // moveToNextScreen a second time.
                private var actionTaken = false

                override fun onDismiss() {
                    if (!actionTaken)
                        moveToNextScreen()
                }

                override fun onPositiveClick() {
                    try {
                        actionTaken = true
                        // The next screen starts first, so the store page opened just after it
                        // sits on top, and the next screen is what remains on return.
                        moveToNextScreen()
                        val i = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=in.weldalix.vitunes")
                        )
                        startActivity(i)
                    } catch (e: Exception) {
                        AppLogger.error(TAG, e)
                    }

                    try {
                        MiscEvents.clickForceUpdate(
                            this@StartActivity, AppSettings(this@StartActivity).userCode,
                            "Splash"
                        )
                    } catch (e: Exception) {
                        AppLogger.error(TAG, e)
                    }
                }

                override fun onNegativeClick() {

                }
            })
        } catch (e: Exception) {
            AppLogger.info(TAG, "Update exception: $e")
            moveToNextScreen()
        }
    }

    /**
     * Builds an empty Constraints object, so the worker has no conditions to wait for. Each call
     * enqueues a separate one-time request; nothing here makes the work unique across launches.
     */
    private fun startBackgroundTaskOnAppLaunchWorkManager() {
        val inputData = Data.Builder()
            .putString(
                "action",
                "background_task_on_app_launch"
            )
            .build()

        val constraints = Constraints.Builder().build()

        val workRequest = OneTimeWorkRequest.Builder(BackGroundTaskOnAppLaunchWorkManager::class.java)
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()

        WorkManager.getInstance(this).enqueue(workRequest)
    }

    /**
     * Sorts the stories in place, then returns the index of the first story whose isViewed is 0.
     * It returns 0 when the list is null or every story is viewed. Example: isViewed [0, 1, 1]
     * sorts to [1, 1, 0] and returns 2. The caller copies the list only after this call, so the
     * copy keeps this order and the index matches it.
     */
    private fun updateStories(getUserStoryDetailsList: UserStoryDetailsList?): Int {
        getUserStoryDetailsList?.let { storyDetails ->
            storyDetails.stories?.let {
                Collections.sort(it, StoryViewedComparator())
                for (i in it.indices) {
                    val story = it[i]
                    if (story.isViewed == 0) {
                        return i
                    }
                }
            }
        }
        return 0
    }

    /**
     * Builds a new database, repository and factory on every call. ViewModelProvider uses the
     * factory only when it first creates the StartViewModel for this activity, and returns that
     * same instance after that.
     */
    fun getViewModel(): StartViewModel {
        val database =
            DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext);
        val repository = ContactRepository(database)
        val factory = ViewModelFactory(repository)
        return ViewModelProvider(this, factory)[StartViewModel::class.java]
    }

    /**
     * Returns true only when every listed permission is granted, so an empty array yields true.
     * The loop checks every entry instead of stopping at the first denial.
     */
    protected fun isPermissionGranted(context: Context, permissions: Array<String>): Boolean {
        var isGranted = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                isGranted = false
            }
        }
        return isGranted
    }

    /**
     * resultCode and data are ignored; only the request code decides what comes next. After the
     * info video, the app goes to MainDialerActivity or MainActivity, both with CLEAR_TOP, and
     * this activity finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INFORMATION_VIDEO) {
            if (AppUtils.isDefaultDialer(this)
                && isPermissionGranted(this, MainActivity.permissionsList)
            ) {
                try {
                    MoEAnalyticsHelper
                        .setUserAttribute(this, "Permission Granted", "Y")
                } catch (e: Exception) {
                    AppLogger.error(TAG, e)
                }

                val mainDialerActivity = Intent(this, MainDialerActivity::class.java)
                mainDialerActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(mainDialerActivity)
                finish()
            } else {
                try {
                    MoEAnalyticsHelper
                        .setUserAttribute(this, "Permission Granted", "N")
                } catch (e: Exception) {
                    AppLogger.error(TAG, e)
                }
                val mainActivity = Intent(this, MainActivity::class.java)
                mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(mainActivity)
                finish()
            }
        } else if (requestCode == SHARE_STORY) {
            if (AppUtils.isDefaultDialer(this)
                && isPermissionGranted(this, MainActivity.permissionsList)
            ) {
                try {
                    MoEAnalyticsHelper
                        .setUserAttribute(this, "Permission Granted", "Y")
                } catch (e: Exception) {
                    AppLogger.error(TAG, e)
                }

                val mainDialerActivity = Intent(this, MainDialerActivity::class.java)
                mainDialerActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(mainDialerActivity)
                finish()
            } else {
                if (!mPrefs!!.isInfoVideoPlayed) {
                    try {
                        MoEAnalyticsHelper
                            .setUserAttribute(this, "Permission Granted", "N")
                    } catch (e: Exception) {
                        AppLogger.error(TAG, e)
                    }

                    startActivityForResult(
                        Intent(this, InformationVideoActivity::class.java),
                        INFORMATION_VIDEO
                    )
                } else {
                    try {
                        MoEAnalyticsHelper
                            .setUserAttribute(this, "Permission Granted", "N")
                    } catch (e: Exception) {
                        AppLogger.error(TAG, e)
                    }

                    val mainActivity = Intent(this, MainActivity::class.java)
                    mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(mainActivity)
                    finish()
                }
            }
        }

    }

    /**
     * Responds only to the "reffererReceiver" action with isFBReferralLink true. It swaps the
     * shareLink into this activity's intent, then repeats the campaign logging, now under the
     * "install" attribute names, and the deep-link routing. Any exception is swallowed.
     */
    private var refererReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action.equals(
                        "reffererReceiver",
                        ignoreCase = true
                    )
                ) {
                    isFBReferralLink = intent.getBooleanExtra("isFBReferralLink", false)
                    if (isFBReferralLink) {
                        val share_link = intent.getStringExtra("shareLink")
                        // The link is stored on the activity's own intent so that the next two
                        // calls, which read intent.data, see it.
                        getIntent().setData(Uri.parse(share_link));
                        fbCampaignName(this@StartActivity.intent.data)
                        parseUriForRedirection(this@StartActivity.intent.data)
                    }
                }
            } catch (ignored: Exception) {

            }
        }

    }

    /**
     * mPrefs is assigned before anything else, because every later step dereferences it. The
     * receiver is registered only after the first routing pass, so a broadcast sent before that
     * point is not received.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "Staring App: onCreate " + System.currentTimeMillis())
        mPrefs = AppSettings(this)

        val uri = if (intent != null && intent.data != null) {
            intent.data
        } else {
            null
        }
        if (uri != null) {
            AppLogger.info(TAG, "uri $uri")
            fbCampaignName(uri)
            parseUriForRedirection(uri)
        } else {
            AppLogger.info(TAG, "intent uri is null")
            launchActivity()
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(refererReceiver, IntentFilter("reffererReceiver"))
        checkForRedirection()
    }

    /**
     * Unregisters the receiver registered in onCreate, so LocalBroadcastManager does not keep a
     * reference to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (refererReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refererReceiver)
        }
    }

    /**
     * Any failure of the content lookup falls back to the normal launch flow.
     */
    override fun onFailureContentDetail() {
        AppLogger.info(TAG, "onFailureContentDetail")
        launchActivity()
    }

    override fun onFailureUserStoriesDetails(msg: String, statusCode: Int) {
        // Both the Toast and launchActivity's Handler(Looper.myLooper()!!) need the main thread,
        // so the work is posted to the main looper.
        var mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            Toast.makeText(this, getString(R.string.invalid_link), Toast.LENGTH_LONG).show()
            launchActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(TAG, "Staring App: onResume " + System.currentTimeMillis())
    }

    override fun onStart() {
        super.onStart()
        AppLogger.debug(TAG, "Staring App: onStart " + System.currentTimeMillis())
    }

    override fun onStop() {
        super.onStop()
        AppLogger.debug(TAG, "Staring App: onStop " + System.currentTimeMillis())
    }

    /**
     * A null bean starts nothing, so the activity stays on the splash layout it set in
     * parseUriForRedirection.
     */
    override fun onSuccessContentDetail(contentDetailBean: ContentListBean?) {
        AppLogger.info(TAG, "onSuccessContentDetail")
        contentDetailBean?.let {
            val arrayList: ArrayList<ContentListBean> = ArrayList()
            arrayList.add(0, it)

            val trendingAllData =
                TrendingAllData("", 0, 0, 0, null, 0, 0, arrayList)
            // The single item is handed over through ResponseHolder before MainActivity starts its
            // trending page, which shows it first.
            ResponseHolder.trendingData = trendingAllData
            startActivity(Intent(this, MainActivity::class.java).putExtra("isExplore", true))
            finish()
        }
    }

    /**
     * Acts only on statusCode 200; any other status does nothing. When there are stories and
     * userData is non-null, the response fills in userData. A null userData leads to no
     * navigation. An empty or null story list shows "invalid link" and falls back to
     * launchActivity.
     */
    override fun onSuccessUserStoriesDetails(
        getUserStoryDetailsList: UserStoryDetailsList, code: String, statusCode: Int,
        userData: StoryUserListResponse.UsersData?
    ) {
        if (statusCode == 200) {
            if ((getUserStoryDetailsList.stories?.size ?: 0) > 0) {
                getUserStoryDetailsList.let { storyDetails ->
                    userData?.let { ud ->
                        ud.name = storyDetails.userDetails.name
                        ud.mobileNo = storyDetails.userDetails.mobileNo
                        storyDetails.userDetails.profilePhoto?.let {
                            ud.profilePhoto = it
                        }
                        // updateStories must run before the copy below, because it sorts the list
                        // that gets copied.
                        ud.storyIndex = updateStories(storyDetails)
                        storyDetails.stories?.let {
                            ud.stories = ArrayList(it)
                        }

                        val usersData: ArrayList<StoryUserListResponse.UsersData> = ArrayList()
                        usersData.add(ud)

                        // A user code equal to this fixed value opens the story player directly,
                        // without the contact lookup.
                        if (getUserStoryDetailsList.userDetails.userCode.equals("xxxx-xxxxxxxxx")) {
                            ResponseHolder.usersData = usersData
                            val intent = Intent(this, StoryPlayerActivity::class.java)
                            intent.putExtra("source_screen", "Share Link")
                            // When the story player closes, onActivityResult handles SHARE_STORY
                            // and decides the next screen.
                            startActivityForResult(intent, SHARE_STORY)
                            overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
                        } else {
                            var database =
                                DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext);
                            var repository = ContactRepository(database)
                            // The contact lookup runs on IO. Both outcomes post their UI work back
                            // to the main looper. The stories open only when the sender's mobile
                            // number matches a local contact; otherwise the user sees "invalid
                            // link" and the normal launch flow.
                            CoroutineScope(Dispatchers.IO).async {
                                val contact =
                                    repository.getContactByNumber(getUserStoryDetailsList.userDetails.mobileNo)
                                if (contact != null) {
                                    var mainHandler = Handler(Looper.getMainLooper())
                                    mainHandler.post {
                                        ResponseHolder.usersData = usersData
                                        val intent =
                                            Intent(this@StartActivity, StoryPlayerActivity::class.java)
                                        intent.putExtra("source_screen", "Share Link")
                                        this@StartActivity.startActivityForResult(intent, SHARE_STORY)
                                        this@StartActivity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
                                    }
                                } else {
                                    var mainHandler = Handler(Looper.getMainLooper())
                                    mainHandler.post {
                                        Toast.makeText(
                                            this@StartActivity,
                                            getString(R.string.invalid_link),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        launchActivity()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.invalid_link), Toast.LENGTH_LONG).show()
                launchActivity()
            }
        }
    }

}
