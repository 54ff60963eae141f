/*
 * Lazily starts a single BackendServer and hands it to every caller. Each call also rewrites the
 * app's API base URL in AppSettings to that server's address. synchronized makes concurrent first
 * calls start only one server.
 */
package backend;

import android.content.Context;
import app.prefs.AppSettings;
import java.io.IOException;

/**
 * One stand-in backend for the whole test run, which every test that talks to the backend uses:
 * the app's REST client keeps the first base URL it reads for the life of the process.
 */
public final class SharedBackend {
  private static BackendServer server;

  private SharedBackend() {}

  /** The running backend, started on first use, with the app's API setting pointed at it. */
  public static synchronized BackendServer get(Context context) throws IOException {
    if (server == null) {
      // Port 0 lets the system pick a free port; baseUrl reports the address actually used.
      server = BackendServer.start(0);
    }
    // Written on every call, not only the first, because Robolectric does not keep preferences
    // between tests while this static server lives on.
    new AppSettings(context).setApiBaseUrl(server.baseUrl());
    return server;
  }
}
