// Stand-in for the push/analytics SDK's remote configuration (the SDK is not served by any registry here), written from the app's callers.
package remoteconfig

class RemoteConfig(var isSdkEnabled: Boolean = true) {

    val pushConfig = PushConfig()

    val moduleConfig = ModuleConfig()

    /** Manufacturers whose devices get the big template layout. */
    class PushConfig(val blockedManufacturers: Set<String> = emptySet())

    class ModuleConfig(val isInAppEnabled: Boolean = true)
}
