package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Utility methods to create Disposables.
 */
public final class Disposables {

    /**
     * Constructs a Disposable instance that does nothing when its dispose()
     * method is called.
     */
    public static Disposable empty() {
        // Returns one shared instance rather than a new object per call.
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps the given Runnable into a Disposable and returns it.
     * @param run the Runnable to wrap, not null
     * @return the new Disposable instance
     */
    public static Disposable fromRunnable(Runnable run) {
        // A null Runnable is rejected here, when the Disposable is created.
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }


}
