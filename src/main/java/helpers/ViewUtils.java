/*
 * Stateless static helpers shared by the gallery and camera screens: window flag set-up, unit and
 * distance maths, fading and sliding views, the sheet slide cross-fade, and the image query in the
 * shape readRows expects. The window helpers act on the activity's window, and applyTheme has to
 * run before the content view is set.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.vitunes.R;

/** Window, view-animation, measure and MediaStore helpers of the Pix gallery and camera screen. */
public final class ViewUtils {

    /**
     * Private, so the class is never instantiated.
     */
    private ViewUtils() {
    }

    /** The app's no-action-bar theme, set before the content view. */
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    /** Hides the status bar so the camera preview takes the full height. */
    public static void setupStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Lets the content run under a translucent navigation bar; the caller keeps it above with a navigation-bar-high margin. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /** Height of the system navigation bar in pixels, 0 when the system declares none. */
    public static int getNavigationBarHeight(Context context) {
        // The framework dimension is looked up by name at run time; getIdentifier returns 0 when
        // no such resource exists, and that gives 0 here.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float dpToPx(float dp, Context context) {
        // E.g. 2dp at density 3 gives 6.0 pixels; callers that need an int cast the result.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** value held inside min..max. */
    public static int clamp(int min, int max, int value) {
        // E.g. clamp(0, 10, 15) gives 10 and clamp(0, 10, -3) gives 0; if min exceeds max, max is
        // returned.
        return Math.min(Math.max(value, min), max);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void cancelAnimation(ViewPropertyAnimator animator) {
        // Accepts null, so callers can pass an animator that was never started.
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Slides the view in from the right (by the same distance the fast-scroll panel slides out)
     * while fading it in over 300 ms; returns the running animator.
     */
    public static ViewPropertyAnimator showView(View view, Context context) {
        // The start offset and zero alpha are set before VISIBLE, so the view never shows for a
        // frame in its final place.
        view.setTranslationX(context.getResources().getDimensionPixelSize(R.dimen.zz_subfilter_create_toggle_height));
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // A view reuses one ViewPropertyAnimator, so setListener(null) drops a listener left from
        // an earlier animation before it can run at this one's end.
        ViewPropertyAnimator animator = view.animate().translationX(0f).alpha(1f).setDuration(300).setListener(null);
        animator.start();
        return animator;
    }

    /** Distance in pixels between the first two pointers of the event. */
    public static float getPointerSpacing(MotionEvent event) {
        // Needs at least two pointers; getX(1) on a one-pointer event throws.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Vibrates for the given number of milliseconds; the platform requires the VIBRATE permission
     * for this.
     */
    public static void vibrate(Context context, long millis) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
    }

    /**
     * Cross-fades the camera screen and the gallery sheet as the sheet slides (0 collapsed, 1
     * expanded): the strip, camera controls and, in selection mode, the badge fade out; the sheet's
     * bar, grid and the dim layer fade in. The status bar shows only while the sheet is fully open.
     */
    public static void updateSlideViews(Activity activity, float slideOffset, RecyclerView selectedList,
                                        RecyclerView gridList, View dimView, View bottomBar,
                                        View cameraContainer, View selectedBadge, boolean selectionMode) {
        // Camera-side views fade as 1 - offset and sheet views as offset; e.g. at 0.25 the strip
        // is at 75% and the grid at 25%.
        selectedList.setAlpha(1 - slideOffset);
        cameraContainer.setAlpha(1 - slideOffset);
        // Outside selection mode the badge's alpha is left as it is.
        if (selectionMode) {
            selectedBadge.setAlpha(1 - slideOffset);
        }
        bottomBar.setAlpha(slideOffset);
        gridList.setAlpha(slideOffset);
        dimView.setAlpha(slideOffset);
        // GONE only at the two ends, so the strip stops taking touches once the sheet covers it,
        // and the bar once the sheet is closed.
        selectedList.setVisibility(slideOffset == 1f ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(slideOffset == 0f ? View.GONE : View.VISIBLE);
        Window window = activity.getWindow();
        // Clearing FLAG_FULLSCREEN shows the status bar; any offset below 1, even 0.99, hides it
        // again.
        if (slideOffset == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Every image in external storage, newest first, with _ID, DATA and DATE_TAKEN. */
    public static Cursor queryImages(Context context) {
        // Newest first, which readRows needs to give each month a single header.
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }
}
