package app.prefs;

/** Sync companion AppSettings creates alongside its preferences; it holds no state of its own. */
public class PrefsSync {
}
