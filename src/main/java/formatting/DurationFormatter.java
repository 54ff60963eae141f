/*
 * Splits milliseconds into whole hours, minutes and seconds, dropping any part below a second, and
 * formats them with US-locale digits; e.g. 3723500 gives 1:02:03 and 65000 gives 1:05.
 */
package formatting;

import java.util.Locale;

/**
 * Formats a duration in milliseconds as m:ss, or h:mm:ss from one hour.
 */
public class DurationFormatter {
    public static String formatDuration(long durationMs) {
        long totalSeconds = durationMs / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
