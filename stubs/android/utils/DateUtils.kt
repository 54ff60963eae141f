// Stand-in for the push/analytics SDK's date helpers (the SDK is not served by any registry here), written from the app's callers.
package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /** Parses an ISO-8601 UTC time such as 2024-01-31T10:15:30.000Z. */
    fun toDate(isoString: String): Date =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(isoString)!!
}
