/*
 * Draws a row of rounded bars, one per story: bars before the current index are full, bars after
 * it are empty, and the current bar fills from a clock-driven tick posted once a frame. startStory
 * starts the clock, pause and resume shift the start time so paused time does not count, and step
 * moves to the next bar when the duration runs out. next and previous move the index by hand and
 * stop the clock. The listener hears about both the automatic and the manual moves, and the host
 * must call startStory again to run the new bar.
 */
package in.weldalix.vitunes.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Story player progress bar: one segment per story, the current one filling over the story's duration. */
public class StoriesProgressViewWakau extends View {

    /** Told when a segment ends by itself, when the user steps to another story and at the end. */
    public interface StoriesListener {
        /** The segment at position ran out; the story after it should play. */
        void playNextVideo(int position);

        /** previous() was called; the story before the current one should play. */
        void onPrev();

        /** next() was called while at position; the story after it should play. */
        void onNext(int position);

        /** The last segment ran out. */
        void onComplete();
    }

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF segmentRect = new RectF();
    /**
     * Both sizes are in pixels, set once from the screen density in the constructor: 2dp high and
     * 4dp between bars.
     */
    private final float barHeight;
    private final float segmentGap;

    private int storiesCount = 0;
    private int current = 0;
    /** Filled part of the current segment, 0 to 1. Segments before it are full, after it empty. */
    private float currentProgress = 0f;
    /**
     * With 0 the first tick finds elapsed not below the duration, so the bar completes on the
     * first frame.
     */
    private long storyDuration = 0;
    /** Uptime at which the current segment started, moved on by the time spent paused. */
    private long segmentStart;
    /**
     * Elapsed time at the moment of pause; resume rebuilds segmentStart from it.
     */
    private long pausedElapsed;
    /**
     * running means a segment is being timed; paused only has meaning while running, and stopTimer
     * clears both.
     */
    private boolean running = false;
    private boolean paused = false;
    /**
     * Runs once a frame while a segment fills. Timed by the clock rather than an Animator, so
     * the animator duration scale (0 when animations are off) does not change a story's length.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };
    private StoriesListener storiesListener;

    public StoriesProgressViewWakau(Context context) {
        this(context, null);
    }

    public StoriesProgressViewWakau(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        segmentGap = 4 * density;
        // Translucent white for the empty track, opaque white drawn over it for the filled part.
        emptyPaint.setColor(0x66FFFFFF);
        filledPaint.setColor(Color.WHITE);
    }

    public void setStoriesListener(StoriesListener listener) {
        storiesListener = listener;
    }

    /** Rebuilds the bar with count empty segments and stops any running segment. */
    public void setStoriesCount(int count) {
        // Stopped first so a tick still pending for the old bar cannot advance the new one.
        stopTimer();
        storiesCount = count;
        current = 0;
        currentProgress = 0f;
        invalidate();
    }

    /** Duration in milliseconds of the segment started by the next startStory. */
    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    /**
     * Fills the segments before index, empties those after it and runs segment index from empty
     * to full over the story duration. When it fills, the listener gets playNextVideo(index), and
     * onComplete() too if it was the last segment.
     */
    public void startStory(int index) {
        stopTimer();
        current = index;
        currentProgress = 0f;
        segmentStart = SystemClock.uptimeMillis();
        running = true;
        // The first step runs on the next frame; until then the bar draws at 0.
        postOnAnimation(tick);
        invalidate();
    }

    /** Moves the current segment on by the time since it started, less any time paused. */
    private void step() {
        long elapsed = SystemClock.uptimeMillis() - segmentStart;
        if (elapsed < storyDuration) {
            // Example: 1500 ms into a 5000 ms story gives 0.3 of the bar filled.
            currentProgress = (float) elapsed / storyDuration;
            invalidate();
            postOnAnimation(tick);
            return;
        }
        running = false;
        int finished = current;
        // When the last bar finishes, current stays on it and it stays full, so isLastItem stays
        // true.
        currentProgress = 1f;
        // The bar moves on to the next segment (left empty until startStory runs it), so
        // isFirstItem/isLastItem and a tap before that already see the next story.
        if (finished < storiesCount - 1) {
            current = finished + 1;
            currentProgress = 0f;
        }
        invalidate();
        if (storiesListener != null) {
            storiesListener.playNextVideo(finished);
        }
        // Checked again: playNextVideo may have cleared the listener to stop further calls.
        if (storiesListener != null && finished == storiesCount - 1) {
            storiesListener.onComplete();
        }
    }

    public void pause() {
        if (running && !paused) {
            paused = true;
            // Example: started at uptime 1000 and paused at 3000, so 2000 ms are kept.
            pausedElapsed = SystemClock.uptimeMillis() - segmentStart;
            removeCallbacks(tick);
        }
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            // Continuing the example, resuming at 9000 sets the start to 7000, so elapsed picks up
            // again at 2000 and the 6000 ms of pause are not counted.
            segmentStart = SystemClock.uptimeMillis() - pausedElapsed;
            postOnAnimation(tick);
        }
    }

    /** Skips the rest of the current segment and tells the listener onNext with the segment left. */
    public void next() {
        stopTimer();
        int position = current;
        currentProgress = 1f;
        // On the last bar, next leaves current where it is and shows that bar full; onNext still
        // reports that position.
        if (position < storiesCount - 1) {
            current = position + 1;
            currentProgress = 0f;
        }
        invalidate();
        if (storiesListener != null) {
            storiesListener.onNext(position);
        }
    }

    /** Empties the current segment, steps back to the one before it and tells the listener onPrev. */
    public void previous() {
        stopTimer();
        // On the first bar the index stays 0 and the bar is emptied; onPrev is still called.
        if (current > 0) {
            current--;
        }
        currentProgress = 0f;
        invalidate();
        if (storiesListener != null) {
            storiesListener.onPrev();
        }
    }

    public boolean isFirstItem() {
        return current == 0;
    }

    public boolean isLastItem() {
        // False when there are no stories, since current is never -1.
        return current == storiesCount - 1;
    }

    /** Drops the running segment without any listener call. */
    private void stopTimer() {
        running = false;
        paused = false;
        // A pending tick is removed, so no playNextVideo or onComplete follows a manual move.
        removeCallbacks(tick);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for the bar height plus vertical padding, rounded up, and takes less or more if the
        // parent's spec requires it; the width is whatever the parent offers.
        int height = resolveSize((int) Math.ceil(barHeight) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (storiesCount <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: 1000 px available, 5 bars and an 8 px gap give (1000 - 32) / 5 = 193.6 px per
        // bar.
        float segmentWidth = (available - segmentGap * (storiesCount - 1)) / storiesCount;
        float top = getPaddingTop();
        float radius = barHeight / 2;
        for (int i = 0; i < storiesCount; i++) {
            float start = left + i * (segmentWidth + segmentGap);
            segmentRect.set(start, top, start + segmentWidth, top + barHeight);
            canvas.drawRoundRect(segmentRect, radius, radius, emptyPaint);
            // The empty track is drawn first under every bar, then the filled part over it from
            // the bar's left edge, cut to the filled fraction.
            float filled = i < current ? 1f : (i == current ? currentProgress : 0f);
            if (filled > 0f) {
                segmentRect.right = start + segmentWidth * filled;
                canvas.drawRoundRect(segmentRect, radius, radius, filledPaint);
            }
        }
    }
}
