package rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * A Disposable that allows replacing/updating an underlying Disposable.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    /**
     * Constructor with initial Disposable.
     * @param initialDisposable the initial Disposable
     */
    public SequentialDisposable(Disposable initialDisposable) {
       // lazySet is enough here because the object is not yet visible to other threads.
       lazySet(initialDisposable);
    }

    /**
     * Default constructor.
     */
    public SequentialDisposable() {
        // nothing to initialize
    }

    /**
     * Replaces the current underlying Disposable with the other Disposable.
     * @param next the next Disposable instance
     * @return the result of the replacement
     */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Answered from whichever Disposable is held at the moment of the call.
        return DisposableHelper.isDisposed(get());
    }
}
