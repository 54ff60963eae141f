package observer;

import hd.h_2;

import io.reactivex.annotations.NonNull;
import io.reactivex.w_2;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver<T> implements w_2<T>, sc.b_2 {

    final AtomicReference<sc.b_2> disposable = new AtomicReference<sc.b_2>();

    protected void onStart() {
    }

    /**
     * These methods are final, so subclasses cannot change the dispose and subscribe handling.
     */
    @Override
    public final void dispose() {
        wc.b_2.b(disposable);
    }

    @Override
    public final boolean isDisposed() {
        // True only when the reference holds wc.b_2.DISPOSED.
        return disposable.get() == wc.b_2.DISPOSED;
    }

    @Override
    public final void onSubscribe(@NonNull sc.b_2 d) {
        // onStart runs only when h_2.d returns true.
        if (h_2.d(this.disposable, d, getClass())) {
            onStart();
        }
    }
}
