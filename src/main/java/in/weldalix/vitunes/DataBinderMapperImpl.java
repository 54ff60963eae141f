/*
 * Connects Android data binding's layout resource ids and root-view tags to the binding classes
 * that serve each layout, plus a table of binding variable names. getLayoutId turns a tag string
 * such as "layout/item_story_0" into a layout resource id. getDataBinder then maps that resource
 * id through INTERNAL_LAYOUT_ID_LOOKUP to a small internal number, checks the view's tag and
 * builds the matching binding. All lookup tables are filled once in static initializers and only
 * read afterwards, and collectDependencies hands the library's base-adapters mapper to the
 * framework alongside this one.
 */
package in.weldalix.vitunes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.IncludedFrameBinding;
import app.binding.ItemDataBinding;
import app.binding.ItemStoryBinding;
import app.binding.ItemStoryConferenceBinding;
import app.binding.ActivityUserOtpVerificationBinding;
import app.binding.StatusItemBinding3;
import app.binding.DetailDataBinding;
import app.binding.ScreenDataBinding;
import app.binding.VideoScreenBindingImpl;
import app.binding.FragmentVideoListBinding;
import app.binding.GenericErrorDialogBinding;
import app.binding.ProgressIndicatorBindingImpl;
import app.binding.StatusBindingImpl;
import app.binding.StatusItemBinding4;
import app.binding.StatusItemBinding;
import app.binding.StatusItemBindingImpl;
import app.binding.TextInputBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Supporting a new layout means adding a constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch
 * case in getDataBinder and a tag entry in InnerLayoutIdLookup, with the same tag string in the
 * last two places.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not a layout of this module" for the "> 0" check in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYBASELAYOUT = 1;

  private static final int LAYOUT_ACTIVITYDELETEUSERACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYDELETEUSERACCOUNTINFO = 3;

  private static final int LAYOUT_ACTIVITYUSEROTPVERIFICATION = 4;

  private static final int LAYOUT_FRAGMENTVIDEOLIST = 5;

  private static final int LAYOUT_GENERICERRORDIALOG = 6;

  private static final int LAYOUT_GENERICLOADINGDIALOG = 7;

  private static final int LAYOUT_ITEMADDSTORY = 8;

  private static final int LAYOUT_ITEMADDSTORYPOSTCALL = 9;

  private static final int LAYOUT_ITEMMUTEDCONTACT = 10;

  private static final int LAYOUT_ITEMSTORY = 11;

  private static final int LAYOUT_ITEMSTORYCONFERENCE = 12;

  private static final int LAYOUT_ITEMSTORYPOSTCALL = 13;

  private static final int LAYOUT_ITEMVIDEOVIEW = 14;

  private static final int LAYOUT_ITEMVIDEOSCONTAINER = 15;

  private static final int LAYOUT_LINESAPERATOR = 16;

  // Maps layout resource ids to the internal ids used in getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Keys are generated resource ids, values the internal constants; for example
    // R.layout.item_story maps to 11, which selects the LAYOUT_ITEMSTORY case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_layout, LAYOUT_ACTIVITYBASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_user_account, LAYOUT_ACTIVITYDELETEUSERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_user_account_info, LAYOUT_ACTIVITYDELETEUSERACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_otp_verification, LAYOUT_ACTIVITYUSEROTPVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_error_dialog, LAYOUT_GENERICERRORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_loading_dialog, LAYOUT_GENERICLOADINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_story, LAYOUT_ITEMADDSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_story_post_call, LAYOUT_ITEMADDSTORYPOSTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_muted_contact, LAYOUT_ITEMMUTEDCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_story, LAYOUT_ITEMSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_story_conference, LAYOUT_ITEMSTORYCONFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_story_post_call, LAYOUT_ITEMSTORYPOSTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_view, LAYOUT_ITEMVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_videos_container, LAYOUT_ITEMVIDEOSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_saperator, LAYOUT_LINESAPERATOR);
  }

  /**
   * Works in two stages: the resource id picks a case, then the root view's tag must equal that
   * layout's "layout/<name>_0" string. Only after both match is the binding built.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, skips the whole block and returns null rather than
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag is only an error for layouts this mapper knows; it is checked once here,
      // before the switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Which binding class each case builds cannot be read from the layout name, so follow the
        // case body. For example, activity_base_layout builds IncludedFrameBinding and
        // line_saperator builds StatusBindingImpl.
        case  LAYOUT_ACTIVITYBASELAYOUT: {
          // The literal is the receiver of equals, so a tag that is not a String, or a different
          // string, fails the match and reaches the throw below instead of causing a cast error.
          if ("layout/activity_base_layout_0".equals(tag)) {
            return new IncludedFrameBinding(component, view);
          }
          // The message includes the received tag so a layout paired with the wrong tag can be
          // traced.
          throw new IllegalArgumentException("The tag for activity_base_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELETEUSERACCOUNT: {
          if ("layout/activity_delete_user_account_0".equals(tag)) {
            return new TextInputBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_user_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELETEUSERACCOUNTINFO: {
          if ("layout/activity_delete_user_account_info_0".equals(tag)) {
            return new ScreenDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_user_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSEROTPVERIFICATION: {
          if ("layout/activity_user_otp_verification_0".equals(tag)) {
            return new ActivityUserOtpVerificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_otp_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOLIST: {
          if ("layout/fragment_video_list_0".equals(tag)) {
            return new FragmentVideoListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERICERRORDIALOG: {
          if ("layout/generic_error_dialog_0".equals(tag)) {
            return new GenericErrorDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for generic_error_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERICLOADINGDIALOG: {
          if ("layout/generic_loading_dialog_0".equals(tag)) {
            return new ProgressIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for generic_loading_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDSTORY: {
          if ("layout/item_add_story_0".equals(tag)) {
            return new StatusItemBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_story is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDSTORYPOSTCALL: {
          if ("layout/item_add_story_post_call_0".equals(tag)) {
            return new StatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_story_post_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUTEDCONTACT: {
          if ("layout/item_muted_contact_0".equals(tag)) {
            return new StatusItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_muted_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORY: {
          if ("layout/item_story_0".equals(tag)) {
            return new ItemStoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_story is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORYCONFERENCE: {
          if ("layout/item_story_conference_0".equals(tag)) {
            return new ItemStoryConferenceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_story_conference is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORYPOSTCALL: {
          if ("layout/item_story_post_call_0".equals(tag)) {
            return new StatusItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_story_post_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOVIEW: {
          if ("layout/item_video_view_0".equals(tag)) {
            return new DetailDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOSCONTAINER: {
          if ("layout/item_videos_container_0".equals(tag)) {
            return new VideoScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_videos_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LINESAPERATOR: {
          if ("layout/line_saperator_0".equals(tag)) {
            return new StatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for line_saperator is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not one of the sixteen in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * The array variant builds no binding here: it returns null for a null or empty array and for
   * unknown layouts. For a known layout it returns null after the tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; any other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as the single-view path: a known layout whose first view has no tag throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The reverse of the tag check in getDataBinder. A null or unknown tag gives 0, and
   * "layout/generic_error_dialog_0" gives R.layout.generic_error_dialog, which the lookup then
   * turns into case 6.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing the Integer, which would otherwise throw for a tag
    // missing from the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an absent key, so only ids 0 to 3 give a name. For example, 2
   * gives "item" and 7 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list is sized for exactly one dependency, the androidx base-adapters mapper, which
   * supplies the library's own binding information.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A static nested holder, so the Java runtime builds this table only when convertBrIdToString
   * first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is reserved for "_all"; the other three names are the binding variables used by this
      // module's layouts.
      sKeys.put(0, "_all");
      sKeys.put(1, "deleteUserAccountViewModel");
      sKeys.put(2, "item");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Keys must match character for character the tag literals compared in getDataBinder. A tag
   * listed in only one of the two places resolves here but is rejected there, or the other way
   * round.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_base_layout_0", R.layout.activity_base_layout);
      sKeys.put("layout/activity_delete_user_account_0", R.layout.activity_delete_user_account);
      sKeys.put("layout/activity_delete_user_account_info_0", R.layout.activity_delete_user_account_info);
      sKeys.put("layout/activity_user_otp_verification_0", R.layout.activity_user_otp_verification);
      sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      sKeys.put("layout/generic_error_dialog_0", R.layout.generic_error_dialog);
      sKeys.put("layout/generic_loading_dialog_0", R.layout.generic_loading_dialog);
      sKeys.put("layout/item_add_story_0", R.layout.item_add_story);
      sKeys.put("layout/item_add_story_post_call_0", R.layout.item_add_story_post_call);
      sKeys.put("layout/item_muted_contact_0", R.layout.item_muted_contact);
      sKeys.put("layout/item_story_0", R.layout.item_story);
      sKeys.put("layout/item_story_conference_0", R.layout.item_story_conference);
      sKeys.put("layout/item_story_post_call_0", R.layout.item_story_post_call);
      sKeys.put("layout/item_video_view_0", R.layout.item_video_view);
      sKeys.put("layout/item_videos_container_0", R.layout.item_videos_container);
      sKeys.put("layout/line_saperator_0", R.layout.line_saperator);
    }
  }
}
