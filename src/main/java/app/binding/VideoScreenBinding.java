/*
 * Declares the data-binding type for a layout with a ConstraintLayout container, a ProgressBar, an
 * AppCompatTextView and a VideoView, keeping each as a final public field. A subclass such as
 * VideoScreenBindingImpl finds the views and passes them to this constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VideoScreenBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final VideoView videoView;

    /**
     * The first three arguments go straight to ViewDataBinding; _localFieldCount is how many
     * observable fields the binding tracks, and VideoScreenBindingImpl passes 0.
     */
    protected VideoScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ConstraintLayout container,
                                 ProgressBar progressBar,
                                 AppCompatTextView titleText,
                                 VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.videoView = videoView;
    }

}
