package observers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;

/**
 * Holds the upstream disposable; both onSubscribe and dispose act on this one reference.
 */
public abstract class AtomicDisposableObserver<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override public final void onSubscribe(Disposable d) {
        // onStart runs only when EndConsumerHelper.setOnce returns true for this disposable; otherwise it is
        // skipped.
        if (io.reactivex.internal.util.EndConsumerHelper.setOnce(disposable, d, getClass())) {
            onStart();
        }
    }

    @Override public final void dispose() {
        io.reactivex.internal.disposables.DisposableHelper.dispose(disposable);
    }

    @Override public final boolean isDisposed() {
        return disposable.get() == io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
    }

    // Called once the upstream disposable has been set.
    public void onStart() {
    }
}
