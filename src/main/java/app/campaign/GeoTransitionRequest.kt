/*
 * Adds foreground state, a transition type name, a geo ID and a push ID to a base client config.
 */
package app.campaign

import app.request.ClientConfig

internal class GeoTransitionRequest(
    request: ClientConfig, val isForeground: Boolean, val transitionType: String,
    val geoId: String, val pushId: String, shouldCloseConnectionAfterRequest: Boolean
) : ClientConfig(request, shouldCloseConnectionAfterRequest)
