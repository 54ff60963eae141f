/*
 * Declares the typed views and the size variable of a data-binding layout that has an image, a
 * linear container and two text views. A concrete subclass supplies the binding logic and passes
 * each view to this constructor, which stores it in a final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView albumImage;

  @NonNull
  public final LinearLayoutCompat contentView;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatTextView subHeader;

  @Bindable
  protected String mSize;

  protected PlayerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView albumImage, LinearLayoutCompat contentView, AppCompatTextView header,
      AppCompatTextView subHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumImage = albumImage;
    this.contentView = contentView;
    this.header = header;
    this.subHeader = subHeader;
  }
}
