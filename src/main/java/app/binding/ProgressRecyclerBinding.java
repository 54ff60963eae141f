/*
 * Holds the progress bar, title text and RecyclerView of a data-binding layout as final fields. A
 * subclass sets them once through the protected constructor, which forwards the binding component,
 * root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView itemList;

  protected ProgressRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, AppCompatTextView titleText, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.itemList = itemList;
  }
}
