// Stand-in for the push/analytics SDK's location type (the SDK is not served by any registry here), written from the app's callers.
package app.location

data class GeoLocation(val latitude: Double, val longitude: Double)
