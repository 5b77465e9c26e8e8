package disposables;

/**
 * A disposable that runs its Runnable once, when it is first disposed (made by Disposables.fromRunnable).
 */
final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public void onDisposed(Runnable value) {
        value.run();
    }
}
