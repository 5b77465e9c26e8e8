/*
 * Runs a Retrofit call synchronously on the subscribing thread and emits its Response followed by
 * completion. subscribeActual clones the stored call, gives the observer a CallDisposable wrapping
 * the clone, and then blocks in execute(). Disposal sets a volatile flag and cancels the clone,
 * and the flag is rechecked before each signal. Exceptions from execute() or from onNext go to
 * onError.
 */
package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class CallExecuteObservable<T> extends Observable<Response<T>> {
    public final retrofit2.Call<T> originalCall;

    public CallExecuteObservable(retrofit2.Call<T> call) {
        this.originalCall = call;
    }

    @Override
    public void subscribeActual(Observer<? super Response<T>> observer) {
        // Clone the call for each new observer.
        retrofit2.Call<T> call = this.originalCall.clone();
        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        // An observer that disposes inside onSubscribe stops the work here, before execute() sends
        // any request.
        if (disposable.isDisposed()) {
            return;
        }
        Response<T> response;
        boolean terminated = false;
        try {
            response = call.execute();
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            // Checked again because the observer can dispose from within onNext.
            if (!disposable.isDisposed()) {
                // Set before completion, so a throw from the completion handler goes to RxJavaPlugins.onError
                // and not to the error handler.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(t);
            if (terminated) {
                io.reactivex.plugins.RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                    io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    public static final class CallDisposable implements io.reactivex.disposables.Disposable {
        public final retrofit2.Call<?> call;
        /**
         * dispose() can run on another thread while the subscribing thread is blocked in
         * execute(), so the flag is volatile.
         */
        public volatile boolean disposed;

        public CallDisposable(retrofit2.Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        public boolean isDisposed() {
            return disposed;
        }
    }
}
