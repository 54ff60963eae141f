/*
 * Reads touches on a RecyclerView's rows through one state machine in handleTouch. ACTION_DOWN
 * records the row under the finger and schedules a long press. ACTION_MOVE decides, once past the
 * touch slop, between a horizontal swipe and a cancelled tap, and ACTION_UP either settles the
 * swipe or turns the gesture into a tap. Only one row is open at a time: bgVisible,
 * bgVisiblePosition and bgVisibleView record it, and only open() and closeVisibleBG() change them.
 * Setup goes through the chained setters, and the constructor adds its own scroll listener.
 */
package in.weldalix.vitunes.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Row touch helper for a RecyclerView: taps on rows and chosen child views, long press, and swipe-left to show a row's option views. */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClicked(int position);
    }

    public interface OnSwipeOptionListener {
        void onSwipeOptionClicked(int actionID, int position);
    }

    public interface OnBackgroundCloseListener {
        void onCloseStarted();

        void onCloseFinished();
    }

    private final RecyclerView recyclerView;
    /**
     * Distance in pixels a finger may move before a press counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * Duration in milliseconds of the open and close slides.
     */
    private final long animationTime;
    /**
     * The long-press timer runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ids of child views in a row that get onIndependentViewClicked instead of onRowClicked.
     */
    private List<Integer> independentViews = new ArrayList<>();
    /**
     * Ids looked up inside the background view; their total visible width sets how far a row
     * slides.
     */
    private List<Integer> optionViews = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private boolean longClickable;
    private OnSwipeOptionListener swipeListener;
    private int foregroundId;
    private int backgroundId;
    private boolean swipeable;
    private boolean editableClick;

    /**
     * Open-row state: whether a row is open, its adapter position, and the foreground view that
     * was slid.
     */
    private boolean bgVisible;
    private int bgVisiblePosition = RecyclerView.NO_POSITION;
    private View bgVisibleView;

    private float downX;
    private float downY;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private View touchedRow;
    private View foreground;
    private View background;
    /**
     * Foreground offset at ACTION_DOWN, so a drag on a row that is already open continues from
     * where it rests.
     */
    private float startTranslation;
    private boolean swiping;
    private boolean longPressed;
    /**
     * Set once the finger passes the touch slop; a gesture that moved never counts as a tap.
     */
    private boolean cancelTap;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs after the long-press timeout unless the press moved, was released, or the list
            // started scrolling; longPressed then keeps the release from also counting as a tap.
            if (touchedPosition == RecyclerView.NO_POSITION || swiping || !longClickable || longClickListener == null) return;
            longPressed = true;
            longClickListener.onItemLongClicked(touchedPosition);
        }
    };

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.animationTime = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // A drag of the list itself cancels a pending long press.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) handler.removeCallbacks(longPressRunnable);
            }
        });
    }

    public boolean getBgVisible() {
        return bgVisible;
    }

    public RecyclerTouchListener setIndependentViews(Integer... viewIds) {
        // Copied into a new list, so later writes to the passed array don't reach the listener.
        independentViews = new ArrayList<>(Arrays.asList(viewIds));
        return this;
    }

    public RecyclerTouchListener setClickable(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public RecyclerTouchListener setLongClickable(boolean longClickable, OnItemLongClickListener listener) {
        this.longClickable = longClickable;
        longClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        optionViews = new ArrayList<>(Arrays.asList(viewIds));
        return this;
    }

    /** foregroundId is the row view that slides; backgroundId holds the option views it uncovers. */
    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        swipeListener = listener;
        // Giving the ids also turns swiping on; setSwipeable(false) can turn it off later and
        // keeps the ids.
        swipeable = true;
        return this;
    }

    public RecyclerTouchListener setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
        // Turning swiping off also slides any open row back.
        if (!swipeable && bgVisible) closeVisibleBG(null);
        return this;
    }

    /** While true (list in edit mode) taps are not passed to the click listener. */
    public RecyclerTouchListener setEditableClick(boolean editableClick) {
        this.editableClick = editableClick;
        return this;
    }

    /** Slides the open row back; the listener hears the start and the end of the slide. */
    public void closeVisibleBG(@Nullable final OnBackgroundCloseListener listener) {
        // onCloseStarted comes before any state changes, and the open-row fields are cleared at
        // once, so getBgVisible already reads false during the slide.
        if (listener != null) listener.onCloseStarted();
        final View view = bgVisibleView;
        bgVisible = false;
        bgVisiblePosition = RecyclerView.NO_POSITION;
        bgVisibleView = null;
        // With no open row the listener still gets both calls, back to back.
        if (view == null) {
            if (listener != null) listener.onCloseFinished();
            return;
        }
        view.animate().translationX(0).setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is removed so that a later animation of the same view does not call
                // it again.
                view.animate().setListener(null);
                if (listener != null) listener.onCloseFinished();
            }
        });
    }

    /** Slides the row at position open as if it had been swiped. */
    public void openSwipeOptions(int position) {
        // Does nothing when swiping is off, when the position is negative, or when the row has no
        // on-screen view holder or lacks either view.
        if (!swipeable || position < 0) return;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        View fg = holder.itemView.findViewById(foregroundId);
        View bg = holder.itemView.findViewById(backgroundId);
        if (fg == null || bg == null) return;
        // Only one row stays open, so any other open row is slid back first.
        if (bgVisible && bgVisiblePosition != position) closeVisibleBG(null);
        open(fg, bg, position);
    }

    private void open(View fg, View bg, int position) {
        bgVisible = true;
        bgVisiblePosition = position;
        bgVisibleView = fg;
        // E.g. two visible option views 80 px wide each slide the foreground to -160 px;
        // setListener(null) drops any close listener still attached to this view.
        fg.animate().translationX(-optionsWidth(bg)).setDuration(animationTime).setListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Returning true claims the gesture, and RecyclerView then sends the rest of its events to
        // onTouchEvent instead, so each event reaches handleTouch only once.
        return handleTouch(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        handleTouch(e);
    }

    /**
     * Ignored; the gesture state is reset on the next ACTION_DOWN anyway.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handleTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getRawX();
                downY = e.getRawY();
                swiping = false;
                longPressed = false;
                cancelTap = false;
                // The hit test uses coordinates relative to the list, while downX and downY are
                // raw screen coordinates used to measure the drag.
                touchedRow = recyclerView.findChildViewUnder(e.getX(), e.getY());
                touchedPosition = touchedRow == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(touchedRow);
                foreground = touchedRow == null ? null : touchedRow.findViewById(foregroundId);
                background = touchedRow == null ? null : touchedRow.findViewById(backgroundId);
                startTranslation = foreground == null ? 0 : foreground.getTranslationX();
                if (touchedPosition != RecyclerView.NO_POSITION && longClickable) {
                    handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                // Returning false on the press lets the row's own views receive it.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getRawX() - downX;
                float dy = e.getRawY() - downY;
                // Checked only until a swipe starts: the first move past the slop in either
                // direction cancels the tap and the long press.
                if (!swiping && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    handler.removeCallbacks(longPressRunnable);
                    cancelTap = true;
                    // A swipe needs swiping on, both row views present and a mostly horizontal
                    // move; a mostly vertical move is left to the list.
                    if (swipeable && foreground != null && background != null && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        // Any other open row closes once this row starts to swipe.
                        if (bgVisible && bgVisiblePosition != touchedPosition) closeVisibleBG(null);
                        // Asks the views above the list not to take over the horizontal drag.
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (swiping) {
                    // The offset is clamped between minus the options width and 0. E.g. with 160
                    // px of options and a start of 0, dx -200 gives -160 and dx +50 gives 0.
                    float translation = Math.min(0, Math.max(-optionsWidth(background), startTranslation + dx));
                    foreground.setTranslationX(translation);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                handler.removeCallbacks(longPressRunnable);
                if (swiping) {
                    swiping = false;
                    // Released past half the options width, the row snaps open. E.g. with 160 px
                    // of options it opens at -90 and slides back at -70.
                    if (foreground.getTranslationX() < -optionsWidth(background) / 2f) {
                        open(foreground, background, touchedPosition);
                    } else {
                        // Setting bgVisibleView first makes closeVisibleBG animate this row back
                        // to 0.
                        bgVisibleView = foreground;
                        closeVisibleBG(null);
                    }
                    return true;
                }
                // A gesture that moved, was long-pressed or started off any row ends without a
                // tap.
                if (cancelTap || longPressed || touchedPosition == RecyclerView.NO_POSITION) return false;
                return onTap(e);
            }
            case MotionEvent.ACTION_CANCEL: {
                handler.removeCallbacks(longPressRunnable);
                // A cancelled swipe always slides back and never stays open.
                if (swiping && foreground != null) {
                    swiping = false;
                    bgVisibleView = foreground;
                    closeVisibleBG(null);
                }
                return false;
            }
            default:
                return false;
        }
    }

    /** A tap on an open row's option view goes to the swipe listener; any other tap while a row is open only closes it. */
    private boolean onTap(MotionEvent e) {
        int position = touchedPosition;
        if (bgVisible) {
            if (position == bgVisiblePosition && background != null && swipeListener != null) {
                for (int id : optionViews) {
                    View option = background.findViewById(id);
                    if (option != null && isUnder(option, e)) {
                        closeVisibleBG(null);
                        swipeListener.onSwipeOptionClicked(id, position);
                        return true;
                    }
                }
            }
            closeVisibleBG(null);
            return true;
        }
        // In edit mode, or with no click listener, the tap is not consumed.
        if (editableClick || clickListener == null) return false;
        for (int id : independentViews) {
            View view = touchedRow.findViewById(id);
            // An independent view must be shown and under the finger; the first match in list
            // order wins.
            if (view != null && view.isShown() && isUnder(view, e)) {
                clickListener.onIndependentViewClicked(id, position);
                return true;
            }
        }
        // A plain row tap returns false, so the release still reaches the row's own views.
        clickListener.onRowClicked(position);
        return false;
    }

    /** How far a row slides: the width of its option views, or of the whole background when it has none. */
    private int optionsWidth(View bg) {
        int width = 0;
        for (int id : optionViews) {
            View option = bg.findViewById(id);
            if (option != null && option.getVisibility() == View.VISIBLE) width += option.getWidth();
        }
        // When no option view is visible, or their widths add up to 0, the whole background width
        // is used instead.
        return width > 0 ? width : bg.getWidth();
    }

    private static boolean isUnder(View view, MotionEvent e) {
        Rect rect = new Rect();
        // The view's visible rectangle is tested against the raw touch point, truncated to whole
        // pixels.
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
