// Stand-in for the push/analytics SDK's app and build helpers (the SDK is not served by any registry here), written from the app's callers.
package build

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.options.SdkInstance
import app.options.VersionInfo
import model.AccountMeta

object BuildInfo {

    @Volatile
    private var versionCode = 0

    /** The app's version name and code, from the package manager. */
    @JvmStatic
    fun getVersionInfo(context: Context): VersionInfo {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        versionCode = code
        return VersionInfo(info.versionName ?: "", code)
    }

    /** The app's version code as last read by [getVersionInfo]; 0 before that. */
    @JvmStatic
    fun getAppVersion(): Int = versionCode

    /** A broadcast PendingIntent for an SDK notification action. */
    @JvmStatic
    fun getPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /** The account an instance belongs to. */
    @JvmStatic
    fun of(sdkInstance: SdkInstance): AccountMeta = AccountMeta(sdkInstance.instanceMeta.instanceId)
}
