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

  /**
   * The same binding object as includeAddSet (the toolbarLayout include); the activity reads it
   * as includedLayout.
   */
  @NonNull
  public final IncludedItemBinding includedLayout;

  /**
   * The layout's root view. The activity makes it the tap target that opens the confirmation
   * screen.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The text the activity fills with the account-deletion body; the same view as bottomHeaderTwo
   * (tvDeleteAccountContent1).
   */
  @NonNull
  public final TextView bodyText;

  protected DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout llNewTemplet, ImageView iconOne, ImageView iconTwo,
      IncludedItemBinding includeAddSet, TextView bottomHeaderOne, TextView bottomHeaderTwo,
      TextView bottomHeaderThree, TextView searchResult, IncludedItemBinding includedLayout,
      ConstraintLayout rootLayout, TextView bodyText) {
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
    this.includedLayout = includedLayout;
    this.rootLayout = rootLayout;
    this.bodyText = bodyText;
  }
}
