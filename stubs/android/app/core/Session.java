// Stand-in for the push/analytics SDK's request session (the SDK is not served by any registry here), written from the app's callers.
package app.core;

/** The session a request is made in. */
public class Session {
}
