/*
 * Wraps an already inflated view that holds a Toolbar, exposing that Toolbar and the LinearLayout
 * root. There is no inflate method, so callers must inflate or find the view themselves and pass
 * it to bind. bind throws NullPointerException naming the toolbar id if it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Bind-only binding of the shared app_toolbar include (settings, story privacy, muted contacts).
 * Only the Toolbar is exposed; each screen finds its own title and back views inside it.
 */
public final class ChildViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, and only after it has confirmed the Toolbar exists.
   */
  private ChildViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // R.id.toolbar is searched among the descendants of rootView, so the toolbar must sit inside
      // the passed view.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last; a root of another class throws ClassCastException.
      return new ChildViewBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
