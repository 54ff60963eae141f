/*
 * Holds typed references to the views of a row layout whose LinearLayout root contains an image,
 * nested relative and linear containers, several text views, two progress bars and views held only
 * as plain View. It offers only bind and no inflate method, so callers inflate the layout
 * themselves and pass its root. Bind looks up each child in a fixed order and builds the instance
 * only when all are present; otherwise it throws, naming the first missing id. getRoot then
 * returns the root typed as LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

public final class ProgressRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView subtitleText;

  /**
   * One of two ProgressBar fields; progressRow is the other, and each is found under its own id.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * Held as plain View, so the lookup accepts any view class under this id, and callers must cast
   * to use anything beyond View methods.
   */
  @NonNull
  public final View albums;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View doneButton;

  @NonNull
  public final View tabLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Also a plain View, so a cast to the real pager class is needed before using pager-specific
   * calls, and a wrong cast there fails at the caller.
   */
  @NonNull
  public final View viewPager;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final LinearLayout doneRow;

  @NonNull
  public final ProgressBar progressRow;

  @NonNull
  public final View secondaryText;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ProgressRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout bottomContainer, @NonNull RelativeLayout topContainer,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText,
      @NonNull TextView subtitleText, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText,
      @NonNull View albums,
      @NonNull LinearLayout bottomBar,
      @NonNull View doneButton,
      @NonNull View tabLayout,
      @NonNull TextView titleView,
      @NonNull View viewPager,
      @NonNull TextView actionText,
      @NonNull View cancelButton,
      @NonNull LinearLayout doneRow,
      @NonNull ProgressBar progressRow,
      @NonNull View secondaryText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.image = image;
    this.bottomContainer = bottomContainer;
    this.topContainer = topContainer;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.albums = albums;
    this.bottomBar = bottomBar;
    this.doneButton = doneButton;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.viewPager = viewPager;
    this.actionText = actionText;
    this.cancelButton = cancelButton;
    this.doneRow = doneRow;
    this.progressRow = progressRow;
    this.secondaryText = secondaryText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRowBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id still set to that value, and the code after
    // the block reports it.
    missingId: {
      id = 2131362576;
      // The typed assignment casts the found view, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362728;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = 2131362785;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131362771;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363227;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131363228;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363483;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363563;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // From here the ids come from R class constants instead of numeric literals; both are plain
      // ints, so the missing-id report below works the same way for either.
      id = R.id.albums;
      View albums = ViewBindings.findChildViewById(rootView, id);
      if (albums == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.done_button;
      View doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      // Unlike the neighbouring plain View fields, this one is typed, so a non-TextView under this
      // id fails here.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      View viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_row;
      LinearLayout doneRow = ViewBindings.findChildViewById(rootView, id);
      if (doneRow == null) {
        break missingId;
      }

      id = R.id.progress_row;
      ProgressBar progressRow = ViewBindings.findChildViewById(rootView, id);
      if (progressRow == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      View secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter list; several parameters share
      // the type View or TextView, so a swap would compile and bind the wrong views.
      return new ProgressRowBinding((LinearLayout) rootView, image, bottomContainer, topContainer,
          contentLayout, messageText, subtitleText, progressBar, titleText,
          albums,
          bottomBar,
          doneButton,
          tabLayout,
          titleView,
          viewPager,
          actionText,
          cancelButton,
          doneRow,
          progressRow,
          secondaryText,
          statusText);
    }
    // getResourceName turns the failing id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
