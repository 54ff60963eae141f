package in.weldalix.vitunes;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The README's start command: runs LaunchApp (which needs Robolectric's sandbox) through JUnitCore. */
public class AppMain {
  public static void main(String[] args) {
    Result r = new JUnitCore().run(LaunchApp.class);
    r.getFailures().forEach(f -> System.err.println(f.getMessage()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
