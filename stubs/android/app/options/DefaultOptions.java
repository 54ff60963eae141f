// Stand-in for the push/analytics SDK's default request options (the SDK is not served by any registry here), written from the app's callers.
package app.options;

/** The options a request is sent with when none are given. */
public class DefaultOptions {

    private static final DefaultOptions DEFAULT = new DefaultOptions();

    public static DefaultOptions getDefault() {
        return DEFAULT;
    }
}
