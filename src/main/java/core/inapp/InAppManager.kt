/*
 * Forwards SDK lifecycle, activity lifecycle, push, logout and database-migration events to an
 * optional in-app handler that is created by reflection when the object is initialized. If that
 * class cannot be loaded or cast, handler stays null and every forwarding call does nothing. Only
 * push payloads and notification actions also pass through isEnabled; all other calls forward
 * whenever a handler exists.
 */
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
import logger.Logger

object InAppManager {

    /**
     * Is true only when all three checks pass: a handler was loaded, in-app is enabled in the
     * module config, and the SDK is enabled. For example, with the SDK disabled it is false even
     * though a handler is present.
     */
    private fun isEnabled(sdkInstance: SdkInstance): Boolean {
        return handler != null && sdkInstance.config.moduleConfig.isInAppEnabled && sdkInstance.config.isSdkEnabled
    }

    /**
     * This initializer runs before the init block below because Kotlin runs them in declaration
     * order; moving the init block above it would let this null overwrite the loaded handler.
     */
    private var handler: InAppHandler? = null

    init {
        loadInAppHandler()
    }

    private fun loadInAppHandler() {
        // Catching Throwable covers a missing class, a failed no-argument construction and a
        // ClassCastException if the class does not implement InAppHandler; each leaves handler
        // null.
        try {
            val rznHandler = Class.forName("com.moengage.inapp.internal.InAppHandlerImpl")
            handler = rznHandler.newInstance() as InAppHandler
        } catch (t: Throwable) {
            Logger.print { "Core_InAppManager loadInAppHandler() : InApp Module not present " }
        }
    }

    @WorkerThread
    fun clearData(context: Context, sdkInstance: SdkInstance) {
        handler?.clearData(context, sdkInstance)
    }

    fun onResume(activity: Activity) {
        handler?.onResume(activity)
    }

    fun onPause(activity: Activity) {
        handler?.onPause(activity)
    }

    fun onStart(activity: Activity) {
        handler?.onStart(activity)
    }

    fun onStop(activity: Activity) {
        handler?.onStop(activity)
    }

    /**
     * The payload and instance arguments are passed to the handler in a different order than they
     * are received here.
     */
    fun onPushPayload(context: Context, pushPayload: Bundle, sdkInstance: SdkInstance) {
        if (isEnabled(sdkInstance)) {
            handler?.onPushPayload(context, sdkInstance, pushPayload)
        }
    }

    fun onActionPerformed(context: Context, action: DataPointEvent, sdkInstance: SdkInstance) {
        if (isEnabled(sdkInstance)) {
            handler?.onNotificationAction(context, sdkInstance, action)
        }
    }


    @WorkerThread
    fun onSdkInit(context: Context, sdkInstance: SdkInstance) {
        handler?.onSdkInit(context, sdkInstance)
    }

    fun onLogout(context: Context, sdkInstance: SdkInstance) {
        handler?.onLogout(context, sdkInstance)
    }

    fun initialiseModule(context: Context) {
        handler?.initialiseModule(context)
    }

    fun onAppOpen(
        context: Context,
        sdkInstance: SdkInstance
    ) {
        handler?.onAppOpen(context, sdkInstance)
    }

    fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    ) {
        handler?.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unencryptedDbAdapter,
            encryptedDbAdapter
        )
    }

    fun processInAppV2Meta(inAppV2Meta: InAppV2Meta): InAppV2Result? {
        // The handler's result is not passed on; callers always get null.
        handler?.processInAppMeta(inAppV2Meta)
        return null
    }
}
