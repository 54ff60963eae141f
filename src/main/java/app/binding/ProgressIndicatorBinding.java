/*
 * Declares the data-binding contract for a small layout with a message text and a circular
 * progress indicator. The inflate methods go through the data-binding framework's inflateInternal,
 * which creates the concrete subclass for this layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ProgressIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageText;
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    protected ProgressIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView messageText, CircularProgressIndicator progressIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.progressIndicator = progressIndicator;
    }

    @NonNull
    public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // This uses the default binding component set through DataBindingUtil, which may be null
        // if none was ever set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast relies on inflateInternal returning the binding that data binding creates for
        // this layout id.
        return (ProgressIndicatorBinding) inflateInternal(inflater, 2131558625, null, false, component);
    }
}
