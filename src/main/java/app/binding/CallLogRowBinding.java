/*
 * Holds the 21 required views of one inflated call-log row as typed final fields. inflate builds
 * the row and passes its root to bind, which looks up every id in a fixed order and throws on the
 * first one absent, so a layout lacking any of them cannot be bound at all. Only the TextView and
 * LinearLayout fields expose their subclass API. The rest are plain View and need a cast for
 * anything beyond View methods.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Views of R.layout.adapter_recents, the call-log row. ContactsSearchAdapter reads headerText
 * through swapButton, RecentCallAdapter reads nameText, dateText and actionsLayout through
 * whatsappContactIcon; the two adapters name their views differently, so each name has its own
 * view in the layout.
 */
public final class CallLogRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView simNameText;

  @NonNull
  public final View blockedIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View callTypeIcon;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final View actionIcon;

  @NonNull
  public final View footerIcon;

  @NonNull
  public final View menuIcon;

  @NonNull
  public final View swapButton;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final View blockedLabel;

  @NonNull
  public final View callButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View outgoingIcon;

  @NonNull
  public final View removeButton;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView simText;

  @NonNull
  public final View whatsappButton;

  @NonNull
  public final View whatsappContactIcon;

  /**
   * There are twenty-two parameters, most of them View or TextView. A swapped pair in bind's
   * constructor call compiles silently and wires the wrong view to a field, so this order must
   * match that call.
   */
  private CallLogRowBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull TextView nameText, @NonNull TextView simNameText, @NonNull View blockedIcon,
      @NonNull TextView dateText, @NonNull View callTypeIcon, @NonNull LinearLayout rowContainer,
      @NonNull View actionIcon, @NonNull View footerIcon, @NonNull View menuIcon,
      @NonNull View swapButton, @NonNull LinearLayout actionsLayout, @NonNull View blockedLabel,
      @NonNull View callButton, @NonNull View divider, @NonNull View outgoingIcon,
      @NonNull View removeButton, @NonNull LinearLayout rowLayout, @NonNull TextView simText,
      @NonNull View whatsappButton, @NonNull View whatsappContactIcon) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.nameText = nameText;
    this.simNameText = simNameText;
    this.blockedIcon = blockedIcon;
    this.dateText = dateText;
    this.callTypeIcon = callTypeIcon;
    this.rowContainer = rowContainer;
    this.actionIcon = actionIcon;
    this.footerIcon = footerIcon;
    this.menuIcon = menuIcon;
    this.swapButton = swapButton;
    this.actionsLayout = actionsLayout;
    this.blockedLabel = blockedLabel;
    this.callButton = callButton;
    this.divider = divider;
    this.outgoingIcon = outgoingIcon;
    this.removeButton = removeButton;
    this.rowLayout = rowLayout;
    this.simText = simText;
    this.whatsappButton = whatsappButton;
    this.whatsappContactIcon = whatsappContactIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the row root typed as LinearLayout, the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static CallLogRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root has no LayoutParams yet. Whichever ViewGroup it is
    // later added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallLogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the row root itself. Passing true would
    // return parent, and bind would then search the parent instead of the row.
    View root = inflater.inflate(R.layout.adapter_recents, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallLogRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order. The first null breaks to the throw with id naming that view, so
    // for a row missing several ids only the earliest in this sequence appears in the message.
    missingId: {
      id = R.id.header_text;
      // The TextView type comes from this assignment through findChildViewById's type parameter. A
      // non-TextView at this id throws ClassCastException, not the missing-view error.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sim_name_text;
      TextView simNameText = ViewBindings.findChildViewById(rootView, id);
      if (simNameText == null) {
        break missingId;
      }

      id = R.id.blocked_icon;
      View blockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (blockedIcon == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.call_type_icon;
      View callTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (callTypeIcon == null) {
        break missingId;
      }

      id = R.id.row_container;
      // Typed LinearLayout, like actionsLayout and rowLayout below. If the layout changes any of
      // these containers to another ViewGroup class, bind fails with ClassCastException.
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.action_icon;
      View actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      View footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      View menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.swap_button;
      View swapButton = ViewBindings.findChildViewById(rootView, id);
      if (swapButton == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.blocked_label;
      View blockedLabel = ViewBindings.findChildViewById(rootView, id);
      if (blockedLabel == null) {
        break missingId;
      }

      id = R.id.call_button;
      View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.outgoing_icon;
      View outgoingIcon = ViewBindings.findChildViewById(rootView, id);
      if (outgoingIcon == null) {
        break missingId;
      }

      id = R.id.remove_button;
      View removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.row_layout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.sim_text;
      TextView simText = ViewBindings.findChildViewById(rootView, id);
      if (simText == null) {
        break missingId;
      }

      id = R.id.whatsapp_button;
      View whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.whatsapp_contact_icon;
      View whatsappContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappContactIcon == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new CallLogRowBinding((LinearLayout) rootView, headerText, nameText, simNameText,
          blockedIcon, dateText, callTypeIcon, rowContainer, actionIcon, footerIcon, menuIcon,
          swapButton, actionsLayout, blockedLabel, callButton, divider, outgoingIcon, removeButton,
          rowLayout, simText, whatsappButton, whatsappContactIcon);
    }
    // getResourceName expands the int id to its package:type/entry name, so the message names the
    // view by its id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
