/*
 * Static helpers that each build a fresh formatter per call, so no formatter is shared between
 * threads.
 */
package app.common;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date labels: calendar dates for analytics attributes, call-log times and "time ago" labels for
 * the server's story timestamps.
 */
public class DateFormatUtil {

    /**
     * The server sends story and viewer times in UTC, in the same form StoryListAdapter parses.
     */
    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Calendar date of the given moment, e.g. 1700000000000 gives "14/11/2023".
     */
    public static String formatDate(long timeMillis) {
        // Locale.US keeps the digits and separators fixed whatever the device language.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(timeMillis));
    }

    /**
     * Call-log label: the time for today's calls, "Yesterday", otherwise the short date in the
     * user's locale.
     */
    public static String formatCallDate(long timeMillis, Context context) {
        if (DateUtils.isToday(timeMillis)) {
            // getTimeFormat follows the user's 12- or 24-hour setting.
            return android.text.format.DateFormat.getTimeFormat(context).format(new Date(timeMillis));
        }
        // A time from yesterday plus one day lands today: 23:30 yesterday becomes 23:30 today,
        // giving Yesterday. A time two days back plus a day is still yesterday and falls through
        // to the date.
        if (DateUtils.isToday(timeMillis + DateUtils.DAY_IN_MILLIS)) {
            return "Yesterday";
        }
        return DateUtils.formatDateTime(context, timeMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Relative label for a server timestamp, e.g. "5 minutes ago". A missing or malformed value
     * throws; callers that must not fail wrap the call.
     */
    public static String formatServerTime(String serverTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
        // The quoted Z is matched as a literal, not read as a zone, so without UTC here the time
        // would be parsed as local time.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long time = format.parse(serverTime).getTime();
        // With minute resolution, no unit finer than minutes appears in the label.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
