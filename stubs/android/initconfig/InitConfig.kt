// Stand-in for the push/analytics SDK's init configuration (the SDK is not served by any registry here), written from the app's callers.
package initconfig

/** How an SDK instance was set up: its app id. */
class InitConfig(val appId: String) {

    /** The log configuration the instance's logger is built with. */
    fun e(): String = appId

    val restrictions = Restrictions()

    val push = PushConfig()

    /** A restricted instance stores and sends nothing. */
    class Restrictions(val isRestricted: Boolean = false)

    class PushConfig(val fcm: FcmConfig = FcmConfig(), val isTokenRegistrationDisabled: Boolean = false)

    class FcmConfig(val isRegistrationEnabled: Boolean = true)
}
