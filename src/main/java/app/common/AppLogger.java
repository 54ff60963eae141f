/*
 * Each public method fixes one log priority and forwards to write, the only place output is
 * produced, so names that differ only in spelling behave the same. If no throwable argument is
 * given, write uses a Throwable passed as the message in its place. It then converts the message
 * with String.valueOf, appends the stack trace and prints everything as one logcat entry.
 */
package app.common;

import android.util.Log;

/**
 * The app's logging helper: every method writes one line to logcat under the caller's tag. The
 * callers name their levels in several ways (debug/d/logDebug, info/i/logInfo/log/logMessage,
 * warning/warn/logWarning, error/e/logError/exception/logException); each name maps to one level.
 * The message may be a String, a Throwable or any other value; a Throwable is logged with its
 * stack trace.
 */
public final class AppLogger {

    /** Whether debug detail is logged; callers check it before building costly messages. */
    public static boolean isEnabled = true;

    /**
     * Private, so the class is used only through its static methods.
     */
    private AppLogger() {
    }

    public static void debug(String tag, Object message) { write(Log.DEBUG, tag, message, null); }

    public static void debug(String tag, Object message, Throwable t) { write(Log.DEBUG, tag, message, t); }

    public static void d(String tag, Object message) { write(Log.DEBUG, tag, message, null); }

    public static void d(String tag, Object message, Throwable t) { write(Log.DEBUG, tag, message, t); }

    public static void logDebug(String tag, Object message) { write(Log.DEBUG, tag, message, null); }

    public static void logeD(String tag, Object message) { write(Log.DEBUG, tag, message, null); }

    public static void info(String tag, Object message) { write(Log.INFO, tag, message, null); }

    public static void i(String tag, Object message) { write(Log.INFO, tag, message, null); }

    public static void logInfo(String tag, Object message) { write(Log.INFO, tag, message, null); }

    public static void log(String tag, Object message) { write(Log.INFO, tag, message, null); }

    public static void log(String tag, Object message, Throwable t) { write(Log.INFO, tag, message, t); }

    public static void logMessage(String tag, Object message) { write(Log.INFO, tag, message, null); }

    public static void warning(String tag, Object message) { write(Log.WARN, tag, message, null); }

    public static void warn(String tag, Object message, Throwable t) { write(Log.WARN, tag, message, t); }

    public static void logWarning(String tag, Object message, Throwable t) { write(Log.WARN, tag, message, t); }

    public static void error(String tag, Object message) { write(Log.ERROR, tag, message, null); }

    public static void error(String tag, Object message, Throwable t) { write(Log.ERROR, tag, message, t); }

    public static void e(String tag, Object message) { write(Log.ERROR, tag, message, null); }

    public static void e(String tag, Object message, Throwable t) { write(Log.ERROR, tag, message, t); }

    public static void logError(String tag, Object message) { write(Log.ERROR, tag, message, null); }

    public static void logError(String tag, Object message, Throwable t) { write(Log.ERROR, tag, message, t); }

    public static void errorWithMessage(String tag, Object message, Throwable t) { write(Log.ERROR, tag, message, t); }

    public static void exception(String tag, Object message) { write(Log.ERROR, tag, message, null); }

    public static void logException(String tag, Object message) { write(Log.ERROR, tag, message, null); }

    public static void logException(String tag, Object message, Throwable t) { write(Log.ERROR, tag, message, t); }

    private static void write(int priority, String tag, Object message, Throwable t) {
        // This applies only when no separate throwable is given: e(tag, ex) logs ex's message
        // followed by its stack trace. If both are given, a Throwable message is printed through
        // its toString.
        if (t == null && message instanceof Throwable) {
            t = (Throwable) message;
            message = t.getMessage();
        }
        // A null message, or a Throwable with no message, becomes the text null rather than
        // throwing.
        String text = String.valueOf(message);
        if (t != null) {
            // getStackTraceString returns an empty string when the cause chain holds an
            // UnknownHostException, which leaves just the message and a newline.
            text += '\n' + Log.getStackTraceString(t);
        }
        // A null tag falls back to AppLogger, and the priority is passed through unchanged, so
        // each method's level comes only from its constant.
        Log.println(priority, tag == null ? "AppLogger" : tag, text);
    }
}
