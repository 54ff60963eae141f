/*
 * Handles the result of the notification permission dialog by recording the granted or denied
 * state for every registered SDK instance on a background executor; a grant also creates the
 * notification channels. Listener notification first moves to the executor, then posts one
 * runnable per listener through the main handler. Errors are caught and logged at each stage
 * instead of reaching the caller.
 */
package push.permission

import android.content.Context
import android.os.Bundle
import com.moengage.pushbase.internal.permission.PermissionHandler
import app.push.data.CampaignRegistry
import evaluator.SdkRegistry
import push.runtime.ExecutorHolder
import listeners.PermissionListener
import logger.Logger
import push.PushHelper

internal object PermissionDialogHelper {

    /**
     * Notifies all registered permission listeners of the permission state on a background thread.
     *
     * @param isGranted used to determine the state of permission.
     */
    @JvmStatic
    internal fun notifyPermissionListeners(isGranted: Boolean) {
        // Returns at once; the listener collection is read on the executor, not on the caller's
        // thread.
        ExecutorHolder.executor.execute {
            dispatchListeners(isGranted)
        }
    }

    /**
     * Dispatches permission state to all registered listeners.
     */
    private fun dispatchListeners(isGranted: Boolean) {
        // This only guards iteration and posting; an exception thrown by a listener occurs later
        // inside its posted runnable, outside this try.
        try {
            CampaignRegistry.campaigns.forEach { listener ->
                ExecutorHolder.mainHandler.post {
                    invokeListener(listener, isGranted)
                }
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "PushBase_6.9.0_PermissionHandler notifyListeners() : " }
        }
    }

    /**
     * Notifies a single listener about the permission state.
     */
    private fun invokeListener(listener: PermissionListener, isGranted: Boolean) {
        listener.onPermissionStateChanged(isGranted)
    }

    /**
     * Permission denied from dialog callback.
     */
    @JvmStatic
    fun onPermissionDenied(context: Context, bundle: Bundle?) {
        try {
            Logger.print { "PushBase_6.9.0_PermissionHandler onPermissionDenied() : " }
            // Only scheduling can fail here; failures of the update itself are caught inside
            // updatePermissionStateAcrossInstances.
            updatePermissionStateAsync(context, false, bundle)
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "PushBase_6.9.0_PermissionHandler onPermissionDenied() : " }
        }
    }

    /**
     * Permission granted from dialog callback.
     */
    @JvmStatic
    fun onPermissionGranted(context: Context, bundle: Bundle?) {
        try {
            Logger.print { "PushBase_6.9.0_PermissionHandler onPermissionGranted() : " }
            updatePermissionStateAsync(context, true, bundle)
            // Runs on the caller's thread right after the update is queued, so it does not wait
            // for the state to be recorded.
            PushHelper.getInstance().createMoEngageChannels(context)
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "PushBase_6.9.0_PermissionHandler onPermissionGranted() : " }
        }
    }

    /**
     * Asynchronously updates permission state across SDK instances.
     */
    private fun updatePermissionStateAsync(context: Context, isGranted: Boolean, bundle: Bundle?) {
        // The returned Future is discarded, so nothing observes completion.
        ExecutorHolder.executor.submit {
            updatePermissionStateAcrossInstances(context, isGranted, bundle)
        }
    }

    /**
     * Updates permission state for all SDK instances.
     */
    private fun updatePermissionStateAcrossInstances(context: Context, isGranted: Boolean, bundle: Bundle?) {
        try {
            // A new PermissionHandler is made per instance with the source "dialog" and the same
            // bundle. An empty registry does nothing; because the try wraps the whole loop, a
            // failure for one instance skips the rest.
            SdkRegistry.getAllInstances().values.forEach { instance ->
                PermissionHandler(instance).updatePermissionStateIfRequired(
                    context,
                    isGranted,
                    "dialog",
                    bundle
                )
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "PushBase_6.9.0_PermissionHandler updatePermissionStateAcrossInstances() : " }
        }
    }
}
