// Stand-in for the library com.takusemba.spotlight (not served by any registry here), written from the app's callers.
package com.takusemba.spotlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.List;

/** Tutorial overlay over the activity's window: dims the screen except a hole over the target and shows its overlay. */
public class Spotlight {

    private final ViewGroup container;
    private final SpotlightView spotlightView;
    private final List<Target> targets;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final OnSpotlightListener listener;
    private boolean finishing;

    private Spotlight(Activity activity, List<Target> targets, int backgroundColor, long duration,
                      TimeInterpolator interpolator, OnSpotlightListener listener) {
        this.container = (ViewGroup) activity.getWindow().getDecorView();
        this.spotlightView = new SpotlightView(activity, backgroundColor);
        this.targets = targets;
        this.duration = duration;
        this.interpolator = interpolator;
        this.listener = listener;
    }

    /** Adds the overlay, fades it in and shows the first target. */
    public void start() {
        container.addView(spotlightView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        spotlightView.setAlpha(0f);
        // The library calls onStarted when the fade-in begins and shows the first target only
        // after the fade ends; this stub calls onStarted when the fade ends and shows the first
        // target at once.
        spotlightView.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onStarted();
                        }
                    }
                });
        if (!targets.isEmpty()) {
            spotlightView.show(targets.get(0));
        }
    }

    /** Fades the overlay out, removes it and tells the listener; later calls do nothing. */
    public void finish() {
        if (finishing) {
            return;
        }
        finishing = true;
        spotlightView.animate().cancel();
        spotlightView.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        spotlightView.stop();
                        container.removeView(spotlightView);
                        if (listener != null) {
                            listener.onEnded();
                        }
                    }
                });
    }

    public static class Builder {
        private final Activity activity;
        private List<Target> targets;
        private int backgroundColor = 0xB3000000;
        private long duration = 1000L;
        private TimeInterpolator interpolator = new DecelerateInterpolator(2f);
        private OnSpotlightListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(List<Target> targets) {
            this.targets = targets;
            return this;
        }

        /** The dim colour, a colour resource. */
        public Builder setBackgroundColorRes(int colorRes) {
            backgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /** Duration of the fade in and out. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Interpolator of the fade in and out. */
        public Builder setAnimation(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setOnSpotlightListener(OnSpotlightListener listener) {
            this.listener = listener;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(activity, targets, backgroundColor, duration, interpolator, listener);
        }
    }

    /** Full-window layer: the dim colour with the target's shape cleared out of it, the overlay on top. */
    private static class SpotlightView extends FrameLayout {

        private final int backgroundColor;
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final PointF anchorCenter = new PointF();
        private final int[] location = new int[2];
        private Target target;
        private ValueAnimator holeAnimator;
        private float holeValue;

        SpotlightView(Context context, int backgroundColor) {
            super(context);
            this.backgroundColor = backgroundColor;
            holePaint.setColor(Color.BLACK);
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            // CLEAR punches through only within an offscreen layer.
            setLayerType(LAYER_TYPE_HARDWARE, null);
            // Touches outside the overlay's own views stop here instead of reaching the screen below.
            setClickable(true);
        }

        void show(Target target) {
            this.target = target;
            if (target.overlay != null) {
                addView(target.overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            if (target.shape != null) {
                holeAnimator = ValueAnimator.ofFloat(0f, 1f);
                holeAnimator.setDuration(target.shape.getDuration());
                holeAnimator.setInterpolator(target.shape.getInterpolator());
                holeAnimator.addUpdateListener(animation -> {
                    holeValue = (float) animation.getAnimatedValue();
                    invalidate();
                });
                holeAnimator.start();
            }
        }

        void stop() {
            if (holeAnimator != null) {
                holeAnimator.cancel();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            if (target == null || target.anchor == null || target.shape == null) {
                return;
            }
            // The anchor's centre, in this view's coordinates (both measured in the window).
            target.anchor.getLocationInWindow(location);
            float x = location[0] + target.anchor.getWidth() / 2f;
            float y = location[1] + target.anchor.getHeight() / 2f;
            getLocationInWindow(location);
            anchorCenter.set(x - location[0], y - location[1]);
            target.shape.draw(canvas, anchorCenter, holeValue, holePaint);
        }
    }
}
