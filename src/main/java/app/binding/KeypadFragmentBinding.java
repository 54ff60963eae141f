/*
 * View binding for the dialer keypad layout. Nineteen children and the LinearLayout root are
 * resolved once and kept in public final fields. inflate always inflates detached, adds the result
 * to parent if asked and passes it to bind. bind resolves every id in a fixed order inside one
 * labeled block and throws for the first one missing, so a binding is never partly filled. The
 * twelve keys are bound as LinearLayout containers, while btnDelete, btnCall, tvAddNumber and
 * contactInfo accept any View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Dialer keypad of view/fragment/KeypadFragment: R.layout.fragment_keypad (keypad_fragment, the name
 * getLayout returns, is never inflated).
 */
public final class KeypadFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve key fields must be LinearLayout instances; a key of another class under these ids
   * throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final LinearLayout llFour;

  @NonNull
  public final LinearLayout llFive;

  @NonNull
  public final LinearLayout llSix;

  @NonNull
  public final LinearLayout llSeven;

  @NonNull
  public final LinearLayout llEight;

  @NonNull
  public final LinearLayout llNine;

  @NonNull
  public final LinearLayout llZero;

  @NonNull
  public final LinearLayout llStar;

  @NonNull
  public final LinearLayout llHash;

  @NonNull
  public final View btnDelete;

  @NonNull
  public final View btnCall;

  /**
   * Typed EditText, so the view under R.id.tv_number must be an EditText or a subclass of it.
   */
  @NonNull
  public final EditText tvNumber;

  @NonNull
  public final View tvAddNumber;

  /**
   * tvName and tvNumberType must be TextViews, while contactInfo is kept as a plain View.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumberType;

  @NonNull
  public final View contactInfo;

  /**
   * Private, so every instance comes from bind with all twenty fields non-null.
   */
  private KeypadFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOne,
      @NonNull LinearLayout llTwo, @NonNull LinearLayout llThree, @NonNull LinearLayout llFour,
      @NonNull LinearLayout llFive, @NonNull LinearLayout llSix, @NonNull LinearLayout llSeven,
      @NonNull LinearLayout llEight, @NonNull LinearLayout llNine, @NonNull LinearLayout llZero,
      @NonNull LinearLayout llStar, @NonNull LinearLayout llHash, @NonNull View btnDelete,
      @NonNull View btnCall, @NonNull EditText tvNumber, @NonNull View tvAddNumber,
      @NonNull TextView tvName, @NonNull TextView tvNumberType, @NonNull View contactInfo) {
    this.rootView = rootView;
    this.llOne = llOne;
    this.llTwo = llTwo;
    this.llThree = llThree;
    this.llFour = llFour;
    this.llFive = llFive;
    this.llSix = llSix;
    this.llSeven = llSeven;
    this.llEight = llEight;
    this.llNine = llNine;
    this.llZero = llZero;
    this.llStar = llStar;
    this.llHash = llHash;
    this.btnDelete = btnDelete;
    this.btnCall = btnCall;
    this.tvNumber = tvNumber;
    this.tvAddNumber = tvAddNumber;
    this.tvName = tvName;
    this.tvNumberType = tvNumberType;
    this.contactInfo = contactInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_keypad, parent, false);
    // Attaching after inflation keeps root as the keypad layout; an inflate that attaches would
    // return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if R.id.ll_zero is missing, the nine lookups for ll_one to ll_nine succeed, the
    // tenth breaks out of this block, and the message names ll_zero.
    missingId: {
      id = R.id.ll_one;
      LinearLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.ll_three;
      LinearLayout llThree = ViewBindings.findChildViewById(rootView, id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.ll_four;
      LinearLayout llFour = ViewBindings.findChildViewById(rootView, id);
      if (llFour == null) {
        break missingId;
      }

      id = R.id.ll_five;
      LinearLayout llFive = ViewBindings.findChildViewById(rootView, id);
      if (llFive == null) {
        break missingId;
      }

      id = R.id.ll_six;
      LinearLayout llSix = ViewBindings.findChildViewById(rootView, id);
      if (llSix == null) {
        break missingId;
      }

      id = R.id.ll_seven;
      LinearLayout llSeven = ViewBindings.findChildViewById(rootView, id);
      if (llSeven == null) {
        break missingId;
      }

      id = R.id.ll_eight;
      LinearLayout llEight = ViewBindings.findChildViewById(rootView, id);
      if (llEight == null) {
        break missingId;
      }

      id = R.id.ll_nine;
      LinearLayout llNine = ViewBindings.findChildViewById(rootView, id);
      if (llNine == null) {
        break missingId;
      }

      id = R.id.ll_zero;
      LinearLayout llZero = ViewBindings.findChildViewById(rootView, id);
      if (llZero == null) {
        break missingId;
      }

      id = R.id.ll_star;
      LinearLayout llStar = ViewBindings.findChildViewById(rootView, id);
      if (llStar == null) {
        break missingId;
      }

      id = R.id.ll_hash;
      LinearLayout llHash = ViewBindings.findChildViewById(rootView, id);
      if (llHash == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      View btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_call;
      View btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.tv_number;
      // A view under this id that is not an EditText throws ClassCastException here instead of
      // reaching the missing-view path.
      EditText tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_add_number;
      View tvAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number_type;
      TextView tvNumberType = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberType == null) {
        break missingId;
      }

      id = R.id.contact_info;
      View contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      // Reached only when all nineteen children were found; the root cast runs last.
      return new KeypadFragmentBinding((LinearLayout) rootView, llOne, llTwo, llThree, llFour,
          llFive, llSix, llSeven, llEight, llNine, llZero, llStar, llHash, btnDelete, btnCall,
          tvNumber, tvAddNumber, tvName, tvNumberType, contactInfo);
    }
    // id still holds the failed lookup's value, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
