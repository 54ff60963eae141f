package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a data binding over a detail layout. Subclasses supply the views and the nested binding
 * already resolved; the constructor only stores them.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout llNewTemplet;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  /**
   * This is a binding for an included layout, not a single view. Its own views are reached through
   * it.
   */
  @NonNull
  public final IncludedItemBinding includeAddSet;

  @NonNull
  public final TextView bottomHeaderOne;

  @NonNull
  public final TextView bottomHeaderTwo;

  @NonNull
  public final TextView bottomHeaderThree;

  @NonNull
  public final TextView searchResult;

  protected DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout llNewTemplet, ImageView iconOne, ImageView iconTwo,
      IncludedItemBinding includeAddSet, TextView bottomHeaderOne, TextView bottomHeaderTwo,
      TextView bottomHeaderThree, TextView searchResult) {
    // The superclass must be set up with the root and the observed-field count before these fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.llNewTemplet = llNewTemplet;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.includeAddSet = includeAddSet;
    this.bottomHeaderOne = bottomHeaderOne;
    this.bottomHeaderTwo = bottomHeaderTwo;
    this.bottomHeaderThree = bottomHeaderThree;
    this.searchResult = searchResult;
  }
}
