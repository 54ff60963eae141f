// Stand-in for the push/analytics SDK's session types (the SDK is not served by any registry here), written from the app's callers.
package session

/** Where a session came from: its utm parameters and referrer. */
data class Source(
    val utm: String?,
    val utmMedium: String?,
    val utmSource: String?,
    val utmCampaign: String?,
    val utmContent: String?,
    val utmTerm: String?,
    val referrer: String
)

/** One user session: its source and its start time (ISO-8601). */
class UserSession(val source: Source?, val startTime: String)
