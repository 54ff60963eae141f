/*
 * Runs the launch check outside the test suite. A backend server starts first, its base URL goes
 * to LaunchApp through a system property, and the JUnit result sets the process exit status.
 */
package in.weldalix.vitunes;

import backend.BackendServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The README's start command: starts the stand-in backend on a loopback port, then runs LaunchApp
 * (which needs Robolectric's sandbox) through JUnitCore with the app pointed at that backend.
 */
public class AppMain {
  public static void main(String[] args) throws Exception {
    BackendServer server = BackendServer.start(0);
    System.setProperty(LaunchApp.BACKEND_URL, server.baseUrl());
    System.out.println("BACKEND " + server.baseUrl());
    Result r = new JUnitCore().run(LaunchApp.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    server.stop();
    // Exits with 0 only when every LaunchApp test passed, so a calling script can tell a failed
    // launch apart.
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
