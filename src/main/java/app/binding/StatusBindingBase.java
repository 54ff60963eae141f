/*
 * Abstract data-binding base for a layout whose only view is its ConstraintLayout root, exposed as
 * rootLayout. The static inflate and bind methods construct nothing themselves. They hand
 * R.layout.line_saperator to ViewDataBinding, which builds the concrete binding, and then cast the
 * result back to this type. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(), so both forms end in the same component-taking call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.weldalix.vitunes.R;

/**
 * Data-binding base for R.layout.line_saperator, the story list's separator row. The layout has no
 * variables and no views besides its ConstraintLayout root, which StatusBindingImpl passes in as
 * rootLayout. The inflate and bind methods go through DataBindingUtil, so they return the
 * StatusBindingImpl the mapper creates for the tag "layout/line_saperator_0".
 */
public abstract class StatusBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * _bindingComponent and _localFieldCount go to ViewDataBinding unchanged; rootLayout is stored
   * as given.
   */
  protected StatusBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static StatusBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed to the binding unchanged; the cast relies on the mapper returning a
   * StatusBindingBase for this layout.
   */
  @NonNull
  @Deprecated
  public static StatusBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatusBindingBase>inflateInternal(inflater, R.layout.line_saperator,
        root, attachToRoot, component);
  }

  @NonNull
  public static StatusBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the deprecated overload below supplies the null root
    // and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the layout is inflated without parent layout params and left
    // detached.
    return ViewDataBinding.<StatusBindingBase>inflateInternal(inflater, R.layout.line_saperator,
        null, false, component);
  }

  public static StatusBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatusBindingBase bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind does the work; the cast assumes the view was inflated from
    // this layout.
    return (StatusBindingBase) bind(component, view, R.layout.line_saperator);
  }
}
