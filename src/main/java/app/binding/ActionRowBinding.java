/*
 * Wraps the root of the action-row include without looking anything up inside it, so binding never
 * fails on the include's contents.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Bind-only binding of the layout_permission include bound by StatusDetailBinding
 * (actionsInclude). No code reads views inside it, so it holds only the include's root.
 */
public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Private: instances come only from bind.
   */
  private ActionRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Nothing inside the include is required, so any root view is accepted.
    return new ActionRowBinding(rootView);
  }
}
