// Stand-in for the geofence SDK's configuration (the SDK is not served by any registry here), written from the app's callers.
package app.config

/** The geofence module's settings. */
object GeofenceConfig {

    val devicePreference = GeofenceDevicePreference()

    class GeofenceDevicePreference {
        /** Whether fence hits are reported to the backend. */
        fun needToTrackFencesHit(): Boolean = true
    }
}
