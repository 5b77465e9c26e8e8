package app.api;

import androidx.annotation.Nullable;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * The Java base of ResponseObserver: it takes the body as nullable, so Kotlin observers may
 * override onSuccess(response: T?) (RxJava declares it non-null).
 */
public abstract class SingleResponseObserver<T> extends DisposableSingleObserver<T> {
    @Override
    public abstract void onSuccess(@Nullable T response);
}
