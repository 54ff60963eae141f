/*
 * Data-binding base for a muted-contact row that keeps six views as public final fields. inflate
 * does not build the views itself: it asks the data-binding mapper for this layout and casts the
 * result. The concrete subclass created by the mapper supplies the views through the constructor
 * below. The no-argument inflate uses the default component and has no parent form, so rows come
 * back unattached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.devlomi.circularstatusview.CircularStatusView;
import com.facebook.drawee.view.SimpleDraweeView;

import in.weldalix.vitunes.R;

/**
 * Data-binding base for R.layout.item_muted_contact (root tag "layout/item_muted_contact_0").
 * StatusItemBinding, the class DataBinderMapperImpl creates for that tag, passes the views in;
 * MutedContactsAdapter inflates it. statusView is circular_status_view, tvContactName is
 * muted_contact_name, tvInitials is name_first_later, ivContactImage is story_thumbnail, btnUnmute
 * is tv_unmute and titleView is the root. frameLayout and divider_layout are taken but not kept: no
 * code reads them.
 */
public abstract class ItemMutedContactsBinding extends ViewDataBinding {
  @NonNull
  public final CircularStatusView statusView;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final ConstraintLayout titleView;

  @NonNull
  public final SimpleDraweeView ivContactImage;

  /**
   * Typed TextView, so the unmute control is expected to be a TextView in the layout, not a Button
   * subclass check.
   */
  @NonNull
  public final TextView btnUnmute;

  protected ItemMutedContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularStatusView statusView, LinearLayoutCompat dividerLayout, FrameLayout frameLayout,
      TextView tvContactName, TextView tvInitials, ConstraintLayout titleView,
      SimpleDraweeView ivContactImage, TextView btnUnmute) {
    // _localFieldCount is passed through unchanged; this base declares no observable fields of its
    // own.
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.tvContactName = tvContactName;
    this.tvInitials = tvInitials;
    this.titleView = titleView;
    this.ivContactImage = ivContactImage;
    this.btnUnmute = btnUnmute;
  }

  @NonNull
  public static ItemMutedContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns whatever component was set app-wide with
    // DataBindingUtil.setDefaultComponent, or null when none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent through the data-binding mapper, which must map
   * R.layout.item_muted_contact to a subclass of this one (StatusItemBinding).
   */
  @Deprecated
  @NonNull
  public static ItemMutedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach mean the root gets no generated layout params; the cast
    // throws ClassCastException if the mapper returns a binding of another class for this layout.
    return (ItemMutedContactsBinding) inflateInternal(inflater, R.layout.item_muted_contact, null,
        false, component);
  }
}
