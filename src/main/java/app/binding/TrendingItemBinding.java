/*
 * Gives typed access to one trending player page: the ExoPlayer PlayerView, the ImageView overlay,
 * the top bar LinearLayout with its title and creator TextViews, and the Lottie animation view.
 * inflate creates the layout, optionally adds it to a parent, and always ends in bind. bind
 * resolves all six ids in order and either builds the binding or throws, naming the first missing
 * one. There is no single-argument inflate, so callers always pass a parent or null explicitly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

import in.weldalix.vitunes.R;

/**
 * View binding for one page of the trending player (R.layout.item_trending_player): the video, the
 * paused overlay, the title bar and the like burst. Every view is required.
 */
public final class TrendingItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageView overlayView;

    @NonNull
    public final LinearLayout playerTopLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView creatorText;

    @NonNull
    public final LottieAnimationView animationView;

    private TrendingItemBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView,
            @NonNull ImageView overlayView, @NonNull LinearLayout playerTopLayout,
            @NonNull TextView titleText, @NonNull TextView creatorText,
            @NonNull LottieAnimationView animationView) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.overlayView = overlayView;
        this.playerTopLayout = playerTopLayout;
        this.titleText = titleText;
        this.creatorText = creatorText;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrendingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout_ attributes become layout params; attaching
        // is left to the check below.
        View root = inflater.inflate(R.layout.item_trending_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrendingItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.trending_player_view;
            // The typed assignment casts the found view, so a view with this id but another class
            // throws ClassCastException instead of reaching the null check.
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.trending_overlay_view;
            ImageView overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.playerTopLayout;
            LinearLayout playerTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (playerTopLayout == null) {
                break missingId;
            }

            id = R.id.trending_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.trending_creator;
            TextView creatorText = ViewBindings.findChildViewById(rootView, id);
            if (creatorText == null) {
                break missingId;
            }

            id = R.id.trending_like_burst;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            // The FrameLayout cast of the root comes only after all six lookups succeed.
            return new TrendingItemBinding((FrameLayout) rootView, playerView, overlayView,
                    playerTopLayout, titleText, creatorText, animationView);
        }
        // Reached only through a break; id still names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
