/*
 * Adds a location and a foreground flag to a base client config.
 */
package app.campaign

import app.request.ClientConfig
import app.location.GeoLocation

internal class LocationRequest(
    request: ClientConfig,
    val location: GeoLocation, val isForeground: Boolean
) : ClientConfig(request)
