package observers;

import disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import yd.j_2;

/**
 * Holds the upstream disposable; both the setter a and dispose act on this one reference.
 */
public abstract class AtomicDisposableObserver<T> implements j_2<T>, Disposable {
    public final AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override public final void a(Disposable d) {
        // onStart runs only when me.b_2.c returns true for this disposable; otherwise it is
        // skipped.
        if (me.b_2.c(disposable, d, getClass())) {
            onStart();
        }
    }

    @Override public final void dispose() {
        ee.b_2.dispose(disposable);
    }

    // Called once the upstream disposable has been set.
    public void onStart() {
    }
}
