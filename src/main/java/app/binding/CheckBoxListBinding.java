/*
 * Binds a layout whose root is a LinearLayout holding a CheckBox, a RecyclerView and a TextView,
 * and exposes each child as a non-null field. Both inflate overloads end in bind, which looks the
 * three children up by id in a fixed order. It either builds the binding or throws, naming the
 * first id it could not resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  private CheckBoxListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selectCheckBox,
      @NonNull RecyclerView itemList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded, so the inflater returns the layout root rather than the
    // parent. When the flag is true, addView below attaches the root by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(2131558557, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block with id still set to the id just tried.
    // For example, if the RecyclerView is missing, id stays at 2131363145, and the lookup for
    // titleText never runs.
    missingId: {
      id = 2131362120;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = 2131363145;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131363659;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. The cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      return new CheckBoxListBinding((LinearLayout) rootView, selectCheckBox, itemList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
