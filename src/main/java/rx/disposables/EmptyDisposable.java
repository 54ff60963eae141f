package rx.disposables;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.Nullable;
import io.reactivex.internal.fuseable.QueueDisposable;

/**
 * Represents a Disposable that reports being always empty.
 */
public enum EmptyDisposable implements QueueDisposable<Object> {
    /** A singleton instance to be used as disposed instance. */
    INSTANCE,
    /** A singleton instance to be used when a non-disposed state is needed. */
    NEVER
    ;

    /**
     * Complete the observer by calling its onSubscribe and onComplete methods.
     * @param observer the observer to complete, not null
     */
    public static void complete(MaybeObserver<?> observer) {
        // onSubscribe must come before any terminal signal; passing INSTANCE hands the observer a
        // subscription that is already disposed.
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    /**
     * Complete the observer by calling its onSubscribe and onComplete methods.
     * @param observer the observer to complete, not null
     */
    public static void complete(Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    /**
     * Signal the given error to the observer after calling onSubscribe.
     * @param ex the exception to signal
     * @param observer the observer to signal to, not null
     */
    public static void error(Throwable ex, MaybeObserver<?> observer) {
        // Same order as complete: onSubscribe first, then the error.
        observer.onSubscribe(INSTANCE);
        observer.onError(ex);
    }

    /**
     * Signal the given error to the observer after calling onSubscribe.
     * @param ex the exception to signal
     * @param observer the observer to signal to, not null
     */
    public static void error(Throwable ex, Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(ex);
    }
    /**
     * Signal the given error to the observer after calling onSubscribe.
     * @param ex the exception to signal
     * @param observer the observer to signal to, not null
     */
    public static void error(Throwable ex, SingleObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(ex);
    }

    @Override
    public void dispose() {
        // deliberately no op
    }

    @Override
    public boolean isDisposed() {
        // Only INSTANCE reports disposed. NEVER stays undisposed, since dispose does nothing.
        return this == INSTANCE;
    }

    @Override
    public boolean offer(Object value) {
        // The queue is always empty, so nothing may be queued and any offer is a caller error.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Nullable
    @Override
    public Object poll() {
        return null; // always empty
    }
    
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // nothing to clear
    }

    @Override
    public int requestFusion(int mode) {
        // Grants only bit 2 of the requested mode and refuses every other bit; for example, 3
        // gives 2 and 1 gives 0.
        return mode & 2;
    }
}
