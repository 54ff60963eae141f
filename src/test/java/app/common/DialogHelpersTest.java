/*
 * Shows each AppDialogUtils dialog on a Robolectric activity and finds a button by its exact
 * visible text in the dialog's view tree. The test clicks that button and checks the exact
 * sequence of listener methods recorded in calls. latestDialog takes the dialog shown most
 * recently, so each test acts on the one it just opened. Comparing whole lists catches missing
 * calls, extra calls and wrong order.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ResponseHolder;
import app.callback.ConfirmDialogListener;
import app.callback.PermissionCallback;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.apimodel.response.StoryUserListResponse;

/**
 * The dialog helpers reach, for each button, the ConfirmDialogListener / PermissionCallback
 * method that their callers implement.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHelpersTest {

  private Activity activity;
  /**
   * JUnit builds a new test instance for each test method, so calls starts empty in every test.
   */
  private final List<String> calls = new ArrayList<>();

  /** Records every button method the helpers can call. */
  private final ConfirmDialogListener listener = new ConfirmDialogListener() {
    @Override public void onPositiveClick() { calls.add("onPositiveClick"); }
    @Override public void onNegativeClick() { calls.add("onNegativeClick"); }
    @Override public void onDismiss() { calls.add("onDismiss"); }
    @Override public void onConfirm() { calls.add("onConfirm"); }
  };

  @Before
  public void setUp() {
    // setup() takes the activity through create, start and resume, so it can host dialogs.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Set before any dialog is built, so dialogs created from this activity take AppTheme.
    activity.setTheme(R.style.AppTheme);
  }

  /** BaseFragment's permission dialog: "continue" opens settings (onPositiveClick). */
  @Test
  public void choiceDialogRightButtonCallsOnPositiveClick() {
    AppDialogUtils.showChoiceDialog(activity, "Permission", "Needed", "Continue", "Not now", listener);
    click(latestDialog(), "Continue");
    assertEquals(Arrays.asList("onPositiveClick"), calls);
  }

  /** BaseFragment's permission dialog: "not now" sends the user on (onDismiss). */
  @Test
  public void choiceDialogLeftButtonCallsOnDismiss() {
    AppDialogUtils.showChoiceDialog(activity, "Permission", "Needed", "Continue", "Not now", listener);
    click(latestDialog(), "Not now");
    assertEquals(Arrays.asList("onDismiss"), calls);
  }

  /**
   * The repeat prompt of SavedVideoViewActivity / MyTuneVideoPlayerActivity: the left button is
   * their "reset the count" choice (onNegativeClick), then the close itself reports onDismiss.
   */
  @Test
  public void dismissableDialogLeftButtonCallsOnNegativeClick() {
    AppDialogUtils.showDismissableDialog(activity, "Auto repeat", "Play again?", listener);
    Dialog dialog = latestDialog();
    // The dismissable dialog's buttons carry the texts of the cancel_1 and logout string
    // resources, so the test looks them up rather than using literals.
    click(dialog, activity.getString(R.string.cancel_1));
    // The dismiss listener is delivered through the main looper, so onDismiss is only recorded
    // after idling.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertEquals(Arrays.asList("onNegativeClick", "onDismiss"), calls);
  }

  @Test
  public void dismissableDialogRightButtonCallsOnPositiveClick() {
    AppDialogUtils.showDismissableDialog(activity, "Auto repeat", "Play again?", listener);
    click(latestDialog(), activity.getString(R.string.logout));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("onPositiveClick", "onDismiss"), calls);
  }

  /** PostCallActivity / RecentsFragment mute a story in PermissionCallback.onConfirm. */
  @Test
  public void muteStoryDialogConfirmCallsOnConfirm() {
    StoryUserListResponse.UsersData user = new StoryUserListResponse.UsersData("id1", 1, 0, 0, 0,
        "Asha", null, null, "code1", 0, 0, null, null, 0, "", "", "", "", "", "");
    AppDialogUtils.showMuteStoryDialog(activity, user, new PermissionCallback() {
      @Override public void onConfirm() { calls.add("onConfirm"); }
      @Override public void onCancel() { calls.add("onCancel"); }
    });
    Dialog dialog = latestDialog();
    click(dialog, activity.getString(R.string.mute));
    assertFalse(dialog.isShowing());
    assertEquals(Arrays.asList("onConfirm"), calls);
  }

  /** With no report categories cached the group has no choice, and Report leaves the dialog open. */
  @Test
  public void reportWithNoCategoriesKeepsTheDialogOpen() {
    // Clears the process-wide ResponseHolder cache, which could otherwise still hold categories
    // set elsewhere in the run.
    ResponseHolder.INSTANCE.setReportCategory(null);
    AppDialogUtils.showReportDialog(activity, "c1", "u1", "story", false, false, new PermissionCallback() {
      @Override public void onConfirm() { calls.add("onConfirm"); }
      @Override public void onCancel() { calls.add("onCancel"); }
    }, null);
    Dialog dialog = latestDialog();
    click(dialog, "Report");
    assertTrue(dialog.isShowing());
    // Neither callback is heard, because Report does nothing without a chosen category.
    assertTrue(calls.isEmpty());
  }

  private static Dialog latestDialog() {
    // getLatestDialog gives null when no dialog has been shown, hence the assertion.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull("no dialog shown", dialog);
    return dialog;
  }

  /** Clicks the view of the dialog whose text is exactly the given label. */
  private static void click(Dialog dialog, String label) {
    // Searches from the decor view, so the title, message and buttons are all reachable.
    View view = findWithText(dialog.getWindow().getDecorView(), label);
    assertNotNull("no view labelled " + label, view);
    view.performClick();
  }

  /**
   * Searches depth-first in child order and returns the first match, or null when nothing matches.
   * The match is on the whole text, so "Continue" does not match "Continue now". Buttons are
   * TextViews, so they match too.
   */
  private static View findWithText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findWithText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
