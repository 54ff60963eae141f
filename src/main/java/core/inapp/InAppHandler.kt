package core.inapp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.WorkerThread
import app.options.DataPointEvent
import options.InAppV2Meta
import options.InAppV2Result
import app.options.SdkInstance
import storage.DatabaseAdapter

/**
 * Loaded by reflection in InAppManager through a no-argument constructor, so an implementation
 * must keep a public one.
 */
interface InAppHandler {

    fun onLogout(context: Context, sdkInstance: SdkInstance)

    /**
     * Must not be called on the main thread; InAppManager forwards this without checking whether
     * in-app is enabled.
     */
    @WorkerThread
    fun onSdkInit(context: Context, sdkInstance: SdkInstance)

    fun initialiseModule(context: Context)

    @WorkerThread
    fun clearData(context: Context, sdkInstance: SdkInstance)

    /**
     * InAppManager forwards this and onPushPayload only when isEnabled passes; its other calls
     * reach the handler whenever one is loaded.
     */
    fun onNotificationAction(context: Context, sdkInstance: SdkInstance, action: DataPointEvent)

    /**
     * Gets called on activity resume of the current activity in the application.
     *
     * @param activity Around which the activity lifecycle is triggered.
     */
    fun onResume(activity: Activity)

    /**
     * Gets called on activity pause of the current activity in the application.
     *
     * @param activity Around which the activity lifecycle is triggered.
     */
    fun onPause(activity: Activity)

    /**
     * Gets called on activity start of the current activity in the application.
     *
     * @param activity Around which the activity lifecycle is triggered.
     */
    fun onStart(activity: Activity)

    /**
     * Gets called on activity stop of the current activity in the application.
     *
     * @param activity Around which the activity lifecycle is triggered.
     */
    fun onStop(activity: Activity)

    fun onPushPayload(context: Context, sdkInstance: SdkInstance, pushPayload: Bundle)

    fun onAppOpen(
        context: Context,
        sdkInstance: SdkInstance
    )

    fun onDatabaseMigration(
        context: Context,
        unencryptedSdk: SdkInstance,
        encryptedSdk: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    )

    fun processInAppMeta(
        inAppV2Meta: InAppV2Meta
    ): InAppV2Result
}
