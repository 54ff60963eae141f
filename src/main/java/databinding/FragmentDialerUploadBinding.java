/*
 * Looks up the list, the empty view and the upload button of the dialer upload screen once and
 * keeps them as fields. inflate creates the layout and passes its root to bind, which throws at
 * the first missing id, so every field of a returned binding is set. The root must be a
 * LinearLayout because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * DialerUploadFragment: R.layout.fragment_dialer_screen_option, the app layout that holds the list, the
 * empty view and the upload button (fragment_dialer_upload is only the never-called getLayout value).
 */
public final class FragmentDialerUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View uploadButton;

  private FragmentDialerUploadBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View emptyView, @NonNull View uploadButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialerUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout_ attributes on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialerUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialer_screen_option, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the inflated view; letting the inflater attach would
      // return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialerUploadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // Assigning to RecyclerView casts the lookup's result, so a view of another class under
      // recycler_view throws ClassCastException rather than the missing-view error.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.upload_button;
      View uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; lookups run in field order, so with two
      // missing views the error names the earlier one.
      return new FragmentDialerUploadBinding((LinearLayout) rootView, recyclerView, emptyView,
          uploadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
