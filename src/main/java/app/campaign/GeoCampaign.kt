/*
 * Holds one geofence campaign: a centre location with a radius, a transition type, expiry,
 * loitering delay and responsiveness values, plus the geo, campaign and request identifiers. Every
 * field is read-only and set once through the constructor.
 */
package app.campaign

import app.location.GeoLocation

class GeoCampaign(
    val transitionType: Int,
    val location: GeoLocation,
    val radius: Float,
    val expiryDuration: Long,
    val loiteringDelay: Int,
    val responsiveness: Int,
    val geoId: String,
    val campaignId: String,
    val requestId: String
) {

    /**
     * The three string identifiers are wrapped in single quotes, while the numeric and location
     * fields are appended bare, so empty IDs still show up as ''.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GeoCampaign(")
        sb.append("transitionType=").append(transitionType).append(", ")
        sb.append("location=").append(location).append(", ")
        sb.append("radius=").append(radius).append(", ")
        sb.append("expiryDuration=").append(expiryDuration).append(", ")
        sb.append("loiteringDelay=").append(loiteringDelay).append(", ")
        sb.append("responsiveness=").append(responsiveness).append(", ")
        sb.append("geoId='").append(geoId).append("', ")
        sb.append("campaignId='").append(campaignId).append("', ")
        sb.append("requestId='").append(requestId).append("')")
        return sb.toString()
    }
}
