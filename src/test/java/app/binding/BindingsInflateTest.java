/*
 * Finds every generated view binding by scanning the compiled class directories, inflates each one
 * through its static inflate(LayoutInflater) with the app theme, and collects the failures. One
 * run therefore reports every broken layout rather than stopping at the first. Data bindings are
 * skipped in the scan and checked separately, through DataBindingUtil and the app's mapper.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import in.weldalix.vitunes.R;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

  /**
   * The theme wrapper makes theme attributes used by the layouts resolve against AppTheme.
   */
  private final LayoutInflater inflater = LayoutInflater.from(
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

  /**
   * Every view binding in the build inflates its layout and finds each view it requires (bind()
   * throws naming the first missing one).
   */
  @Test
  public void everyViewBindingInflatesItsLayoutWithAllItsViews() throws Exception {
    // as the app does before its screens show Fresco's SimpleDraweeView
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
    List<String> failures = new ArrayList<>();
    int inflated = 0;
    for (String pkg : new String[] {"app.binding", "binding", "databinding"}) {
      // The path is relative to the working directory. A package directory that does not exist
      // makes listFiles return null, which the next check skips.
      File dir = new File("target/classes/" + pkg.replace('.', '/'));
      // Also accepts numbered variants such as SomeBinding2.class. Nested classes, whose names end
      // in $n.class, do not match.
      File[] files = dir.listFiles((d, n) -> n.endsWith("Binding.class") || n.matches(".*Binding\\d+\\.class"));
      if (files == null) continue;
      for (File f : files) {
        Class<?> c = Class.forName(pkg + "." + f.getName().replace(".class", ""));
        // Data bindings and abstract classes are left out: neither is inflated through this route.
        if (!ViewBinding.class.isAssignableFrom(c) || ViewDataBinding.class.isAssignableFrom(c)
            || Modifier.isAbstract(c.getModifiers())) continue;
        Method inflate;
        try {
          inflate = c.getMethod("inflate", LayoutInflater.class);
        } catch (NoSuchMethodException bindOnly) {
          continue;
        }
        try {
          assertNotNull(((ViewBinding) inflate.invoke(null, inflater)).getRoot());
          inflated++;
        } catch (InvocationTargetException e) {
          // InvocationTargetException wraps what inflate threw; its cause is the real error, such
          // as bind() naming a missing view.
          failures.add(c.getSimpleName() + ": " + e.getCause());
        }
      }
    }
    // Compares against an empty list, so a failing run prints every collected failure in one
    // message.
    assertEquals("bindings that fail to inflate", new ArrayList<String>(), failures);
    System.out.println("view bindings inflated: " + inflated);
  }

  /** A data-binding layout inflated through DataBindingUtil gets the binding the mapper knows for it. */
  @Test
  public void dataBindingUtilFindsTheAppsMapper() {
    ViewDataBinding b = DataBindingUtil.inflate(inflater, R.layout.generic_loading_dialog, null, false);
    assertEquals(ProgressIndicatorBindingImpl.class, b.getClass());
  }
}
