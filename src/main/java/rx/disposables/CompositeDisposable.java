/*
 * Collects disposables so they can all be disposed with one call. Every mutation synchronizes on
 * this instance and rechecks the volatile disposed flag inside the lock; once set, the flag never
 * clears. The list is created on the first add and detached on dispose, then disposed outside the
 * lock.
 */
package rx.disposables;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.util.ExceptionHelper;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * The list of currently held Disposables.
     */
    List<Disposable> disposables;

    /**
     * Indicates this container is disposed.
     */
    volatile boolean disposed;

    /**
     * Returns false if the container is disposed, no list exists yet, or the item is absent; the
     * removed item is not disposed.
     */
    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    // List.remove drops only the first match; an item added twice stays held once.
                    if (set == null || !set.remove(disposable)) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Disposes the item only if this container actually held it.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Creates the LinkedList on first use. After disposal the argument is disposed at once and
     * false is returned, so a resource added late is not left running.
     */
    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    /**
     * Dispose all contents of the given list.
     * @param list the list to dispose
     */
    void disposeAll(List<Disposable> list) {
        if (list == null) {
            return;
        }
        // Keeps disposing after a failure so every item gets a call. Fatal errors are rethrown at
        // once and stop the loop. One collected error is rethrown alone; two or more go out as a
        // CompositeException.
        List<Throwable> errors = null;
        for (Disposable o : list) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        // Unsynchronized fast path; the check is repeated under the lock because another thread
        // may dispose in between.
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // Setting the flag and detaching the list in one locked step makes a racing add see
            // disposed and dispose its own argument, so no item is missed or disposed twice.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Runs outside the lock so disposal callbacks cannot block or deadlock other callers of
        // this container.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
