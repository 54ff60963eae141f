/*
 * Abstract data-binding base that exposes a single FrameLayout, baseContainer. A subclass supplies
 * that view from the inflated layout and passes the observable field count on to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of activity_base_layout: the frame that screens put their content in.
 */
public abstract class FrameBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout baseContainer;

    protected FrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                               FrameLayout baseContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseContainer = baseContainer;
    }
}
