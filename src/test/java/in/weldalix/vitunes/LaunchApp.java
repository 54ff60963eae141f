/*
 * Launches the app the way the device home screen does and reports what it shows. The test first
 * points the app's settings at the backend URL from AppMain and gives the package a signature. It
 * then resolves the launcher intent and builds that activity. It follows each activity the app
 * starts by itself, and `show` and `dump` print every screen's visible view tree. The last screen
 * reached is drawn into a PNG.
 */
package in.weldalix.vitunes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as Android does: the manifest's launcher activity is created, then the view
 * tree of it and of each screen it goes on to open by itself is printed and drawn into a PNG (system property "screenshot"). Run by AppMain,
 * not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {
  /** System property with the stand-in backend's base URL, which the app's API setting is set to. */
  static final String BACKEND_URL = "backend.url";

  @Test
  public void launch() throws Exception {
    // Settings must be written before any activity is built, since the launcher activity may read
    // them in onCreate.
    var app = RuntimeEnvironment.getApplication();
    String backend = System.getProperty(BACKEND_URL);
    if (backend != null) {
      // AppSettings' file and key for the API base URL
      app.getSharedPreferences("vi_tunes_prefs", 0).edit().putString("api_base_url", backend).commit();
    }
    // An installed app is signed; the host gives this one a signature as Android would.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
        new Signature[] {new Signature(new byte[] {1, 2, 3})};
    // Limiting the query to the app's own package keeps other launcher entries out of the result.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
    if (found.isEmpty()) {
      Assert.fail("The manifest has no launcher activity yet: StartActivity is still on left-out.txt.");
    }
    // When the manifest declares more than one launcher activity, only the first one resolved is
    // used.
    ResolveInfo ri = found.get(0);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
    // setup() takes the activity through create, start and resume and makes it visible, as a real
    // launch would.
    Activity a = Robolectric.buildActivity(cls, main.setClassName(app, ri.activityInfo.name)).setup().get();
    View root = show(a);
    // Follow the screens the app opens by itself (the splash waits 4 s), as far as three more.
    for (int i = 0; i < 3; i++) {
      // Moving the main looper's clock on by 5 s lets the splash screen's 4 s delay run out, so
      // any activity it starts gets recorded.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      // getNextStartedActivity removes the intent it returns, so each pass of the loop sees only a
      // screen that has not been followed yet.
      Intent next = shadowOf(a).getNextStartedActivity();
      // Stops when nothing was started, or when the intent names no component and so cannot be
      // built as a class.
      if (next == null || next.getComponent() == null) break;
      @SuppressWarnings("unchecked")
      Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
      a = Robolectric.buildActivity(nextClass, next).setup().get();
      root = show(a);
    }
    String out = System.getProperty("screenshot", "target/screen.png");
    // The bitmap takes the decor view's laid-out size. A view that was never laid out has width 0,
    // and Bitmap.createBitmap throws for that.
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    try (FileOutputStream fo = new FileOutputStream(out)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
    }
    System.out.println("SCREENSHOT " + out + " " + root.getWidth() + "x" + root.getHeight());
  }

  static View show(Activity a) {
    // Running the pending main-thread work first means layout and posted updates are finished
    // before the tree is printed.
    shadowOf(Looper.getMainLooper()).idle();
    View root = a.getWindow().getDecorView();
    System.out.println("SCREEN " + a.getClass().getName());
    dump(root, "  ");
    return root;
  }

  static void dump(View v, String ind) {
    // Both GONE and INVISIBLE views are skipped together with their whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
    String txt = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    // Prints one line per view, for example `  TextView #title "Hello" [0,48 1080x96]`: the left
    // and top are relative to the parent.
    System.out.println(ind + v.getClass().getSimpleName() + id + txt
        + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
    }
  }

  static String idName(View v) {
    try {
      // Ids that have no resource entry, such as generated ones, make the lookup throw, and the id
      // is then printed in hex.
      return v.getResources().getResourceEntryName(v.getId());
    } catch (Exception e) {
      return Integer.toHexString(v.getId());
    }
  }
}
