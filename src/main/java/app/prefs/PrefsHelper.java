package app.prefs;

/** Helper object AppSettings creates alongside its preferences; it holds no state of its own. */
public class PrefsHelper {
}
