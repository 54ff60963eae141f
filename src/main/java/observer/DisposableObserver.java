/*
 * An observer base that holds its upstream Disposable in an atomic reference, so dispose and
 * isDisposed can be called from any thread. Subclasses supply onNext, onError and onComplete, and
 * may override onStart.
 */
package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver<T> implements Observer<T>, Disposable {

    final AtomicReference<Disposable> disposable = new AtomicReference<Disposable>();

    protected void onStart() {
    }

    @Override
    public final void dispose() {
        // Swaps in the DISPOSED marker and disposes the previous upstream, so a later onSubscribe
        // is rejected and onStart does not run.
        DisposableHelper.dispose(disposable);
    }

    @Override
    public final boolean isDisposed() {
        // True only when the reference holds DisposableHelper.DISPOSED.
        return disposable.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // onStart runs only when EndConsumerHelper.setOnce returns true.
        if (EndConsumerHelper.setOnce(this.disposable, d, getClass())) {
            onStart();
        }
    }
}
