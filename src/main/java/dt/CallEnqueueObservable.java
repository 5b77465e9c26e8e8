/*
 * Turns a Retrofit call into an Observable that runs the call asynchronously, emits its single
 * Response and then completes. Each subscription clones the stored call and builds a CallCallback,
 * which serves both as the observer's Disposable and as the Retrofit callback. The clone is
 * enqueued only if the observer has not disposed during onSubscribe. The disposed flag, set by
 * dispose() as it cancels the call, gates the signals in onResponse.
 */
package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class CallEnqueueObservable<T> extends Observable<Response<T>> {
    /**
     * Used only as a template: a Retrofit Call runs once, so each subscriber works on its own
     * clone.
     */
    public final retrofit2.Call<T> originalCall;

    public CallEnqueueObservable(retrofit2.Call<T> call) {
        this.originalCall = call;
    }

    @Override
    public void subscribeActual(Observer<? super Response<T>> observer) {
        // Clone the call for each new observer.
        retrofit2.Call<T> call = this.originalCall.clone();
        CallCallback<T> callback = new CallCallback<>(call, observer);
        // onSubscribe runs before enqueue, so an observer that disposes right away prevents the
        // request from ever starting.
        observer.onSubscribe(callback);
        if (!callback.isDisposed()) {
            call.enqueue(callback);
        }
    }

    public static final class CallCallback<T> implements io.reactivex.disposables.Disposable, retrofit2.Callback<T> {
        public final retrofit2.Call<?> call;
        public final Observer<? super Response<T>> observer;
        public volatile boolean disposed;
        public boolean terminated = false;

        public CallCallback(retrofit2.Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void onResponse(retrofit2.Call<T> call, Response<T> response) {
            if (disposed) return;
            try {
                observer.onNext(response);
                // Rechecked because the observer may dispose from inside onNext; in that case no
                // completion is sent.
                if (!disposed) {
                    // Set before completion, so a throw from the completion handler goes to
                    // RxJavaPlugins.onError instead of sending a second terminal signal.
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(t);
                if (terminated) {
                    io.reactivex.plugins.RxJavaPlugins.onError(t);
                } else if (!disposed) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                        io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }

        @Override
        public void onFailure(retrofit2.Call<T> call, Throwable t) {
            // A failure caused by cancelling through dispose() is not reported, and every other
            // failure goes to onError.
            if (call.isCanceled()) return;
            try {
                observer.onError(t);
            } catch (Throwable inner) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }

        @Override
        public void dispose() {
            // The flag is set before cancel(), so a callback that runs after this point already
            // sees the disposal.
            disposed = true;
            call.cancel();
        }

        public boolean isDisposed() {
            return disposed;
        }

    }
}
