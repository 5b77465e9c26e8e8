package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

/**
 * A Disposable container that can hold onto multiple other Disposables and allows releasing them all at once.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created on the first add and set back to null by clear and dispose. Read and written only
     * while holding this object's lock.
     */
    public OpenHashSet<Disposable> resources;

    /**
     * Volatile so the unlocked fast-path checks see a dispose made on another thread. It is only
     * ever set to true, never reset.
     */
    public volatile boolean disposed;

    /**
     * Removes the item without disposing it. Returns false once this container is disposed or when
     * the item was not held.
     */
    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        // The flag is checked without the lock first, then again under it, because dispose may run
        // in between.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = resources;
            if (set != null && set.remove(disposable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Only an item this call actually removed is disposed, so an item that was not held is
        // left alone.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = resources;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        resources = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // An item added after disposal is disposed at once instead of being held, and the caller
        // gets false.
        disposable.dispose();
        return false;
    }

    /**
     * Dispose all contained Disposables and remove them from this container but
     * don't mark the CompositeDisposable as disposed unlike dispose().
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = resources;
            // The set is detached under the lock but disposed outside it, so item dispose calls
            // run without this lock held.
            resources = null;
        }

        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }

        disposeAll(set);
    }

    /**
     * Returns true if this container has been disposed.
     * @return true if this container has been disposed
     */
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Disposes every item even when some throw, and collects each failure. One
     * failure is rethrown through wrapOrThrow, and two or more as a CompositeException.
     */
    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.keys()) {
            // The instanceof check also skips null slots in the key array.
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
