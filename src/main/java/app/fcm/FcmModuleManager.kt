/*
 * Registers the FCM module as an app-background listener once per process and forwards background
 * events to TokenRegistrationHandler, which cancels pending token retries.
 */
package app.fcm

import android.content.Context
import appstate.AppBackgroundListener
import lifecycle.LifecycleManager
import logger.Logger

object FcmModuleManager : AppBackgroundListener {

    private var initialised = false

    private val lock = Any()

    fun initialiseModule() {
        // The unlocked read skips the lock once setup is done, and the re-check inside the lock
        // stops the listener being added twice.
        if (initialised) {
            return
        }
        synchronized(lock) {
            if (initialised) {
                return
            }

            Logger.print { "FCM_6.5.0_FcmModuleManager initialiseModule() : Initialising FCM module" }

            LifecycleManager.addBackgroundListener(this)
            initialised = true
        }
    }

    override fun onAppBackground(context: Context) {
        Logger.print { "FCM_6.5.0_FcmModuleManager onAppBackground() : " }

        TokenRegistrationHandler.onAppBackground(context)
    }
}
