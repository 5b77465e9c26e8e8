package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a reference value and provides the Disposable interface.
 *
 * @param <T> the value type
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    public ReferenceDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    /**
     * True once disposed, since the constructor rejects null and only dispose clears the value.
     */
    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        // The plain get skips the atomic swap after disposal. getAndSet makes onDisposed run at
        // most once, even under concurrent calls.
        if (get() != null) {
            T o = getAndSet(null);
            if (o != null) {
                onDisposed(o);
            }
        }
    }

    /**
     * Called with the non-null object when the Disposable is being disposed for the first time.
     * @param value the non-null value wrapped
     */
    public abstract void onDisposed(T value);

}
