/*
 * Gets the app's FCM token and passes it to every SDK instance that has FCM registration enabled.
 * registerForPush asks Firebase for the token only if at least one instance has registration
 * enabled. On completion, a non-blank token goes to processPushToken, which strips the prefix,
 * notifies token listeners and submits the token to each enabled instance's controller. A failed,
 * blank or throwing result schedules a retry on a scheduled executor that calls registerForPush
 * again after a delay, and going to the background shuts that executor down.
 */
package app.fcm

import android.content.Context
import app.options.SdkInstance
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.options.PushTokenType
import com.moengage.pushbase.internal.notifyTokenAvailable
import com.moengage.pushbase.internal.tokenRetryInterval
import evaluator.SdkRegistry
import logger.Logger
import push.runtime.FeatureFlags
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object TokenRegistrationHandler {

    private const val TAG = "FCM_6.5.0_TokenRegistrationHandler"

    internal val tag: String
        get() = TAG

    /**
     * Null until the first retry is scheduled; created by scheduleRegistrationRetry and created
     * again after onAppBackground has shut it down.
     */
    private var retryExecutor: ScheduledExecutorService? = null

    /**
     * Registers for a push token if the application contains atleast one SDK instance with push feature
     * enabled
     */
    fun registerForPush(context: Context) {
        try {
            Logger.print { "$tag registerForPush() : Will try to register for push" }

            // With no enabled instance, no token request is made, so no retry chain starts either.
            if (!hasPushEnabledInstance(SdkRegistry.getAllInstances())) {
                return
            }

            FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener { task ->
                    onRegistrationComplete(context, task)
                }
        } catch (e: Throwable) {
            Logger.print(1, e) { "$tag registerForPush() : " }
        }
    }

    private fun onRegistrationComplete(context: Context, task: Task<String>) {
        try {
            processRegistrationResult(task, context)
        } catch (e: Throwable) {
            Logger.print(1, e) { "$tag registerForPush() : " }
            // Any exception while processing, including one thrown by a listener or controller, is
            // treated like a failed fetch and triggers a retry.
            scheduleRegistrationRetry(context)
        }
    }

    fun onAppBackground(context: Context) {
        try {
            Logger.print { "$tag onAppBackground() : " }
            if (retryExecutor != null && retryExecutor?.isShutdown == false) {
                // shutdownNow drops any pending retry; a later failure creates a fresh executor.
                retryExecutor?.shutdownNow()
            }
        } catch (e: Throwable) {
            Logger.print(1, e) { "$tag onAppBackground() : " }
        }
    }

    /**
     * This method is invoked with a push token for processing
     * it will dispatch the token to the listener registered by the user and
     * will invoke the controller to process the token.
     */
    fun processPushToken(context: Context, pushToken: String) {
        Logger.print { "$tag processPushToken() : Token: $pushToken" }

        // Both the listeners and the controllers receive the stripped token.
        val token = stripIdPrefix(pushToken)

        notifyTokenAvailable(token, PushTokenType.FCM, ListenerRegistry.tokenListeners)

        SdkRegistry.getAllInstances().forEach {
            if (it.value.initConfig.push.fcm.isRegistrationEnabled) {
                // "MoE" becomes the registered_by attribute of the token event each controller
                // sends when the token has changed.
                FcmControllerProvider.getController(it.value).submitToken(context, token, "MoE")
            }
        }
    }

    private fun processRegistrationResult(task: Task<String>, context: Context) {
        if (!task.isSuccessful) {
            Logger.print(1, task.exception) {
                "$tag processTokenRegistrationResult() : Task<InstanceIdResult> failed. "
            }
            scheduleRegistrationRetry(context)
            return
        }

        val token = task.result

        // A successful task with a null or blank token is retried the same way as a failure.
        if (token.isNullOrBlank()) {
            scheduleRegistrationRetry(context)
            return
        }

        processPushToken(context, token)
    }

    /**
     * Schedules another registration attempt after a failed or empty token fetch.
     */
    private fun scheduleRegistrationRetry(context: Context) {
        // Retries happen only while FeatureFlags.debugEnabled is true; otherwise a failure ends
        // with the log entry.
        if (!FeatureFlags.debugEnabled) {
            return
        }

        Logger.print { "$tag scheduleTokenRegistrationRetry() : " }

        if (retryExecutor == null || retryExecutor?.isShutdown == true) {
            // A single-thread pool, so queued retries run one after another.
            retryExecutor = Executors.newScheduledThreadPool(1)
        }

        val runnable = Runnable { retryRegistration(context) }

        // The value from tokenRetryInterval is taken as the delay in seconds.
        retryExecutor?.schedule(
            runnable,
            tokenRetryInterval(SdkRegistry.getAllInstances()),
            TimeUnit.SECONDS
        )
    }

    private fun retryRegistration(context: Context) {
        Logger.print { "$tag run() : Will attempt to register for token" }
        // Goes through the whole path again, including the enabled-instance check, so a retry can
        // schedule another retry.
        registerForPush(context)
    }

    private fun hasPushEnabledInstance(sdkInstances: Map<String, SdkInstance>): Boolean {
        // Example: instances A (disabled) and B (enabled) give true; an empty map gives false.
        return sdkInstances.values.any { it.initConfig.push.fcm.isRegistrationEnabled }
    }
}
