package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class b_2<T> extends Observable<Response<T>> {
    public final retrofit2.Call<T> a;

    public b_2(retrofit2.Call<T> call) {
        this.a = call;
    }

    @Override
    public void subscribeActual(Observer<? super Response<T>> observer) {
        // Clone the call for each new observer.
        retrofit2.Call<T> call = this.a.clone();
        // Downstream gets the disposable before the call is enqueued, so it can cancel first, and
        // then the call is never enqueued.
        a_2<T> callback = new a_2<>(call, observer);
        observer.onSubscribe(callback);
        if (!callback.isDisposed()) {
            call.enqueue(callback);
        }
    }

    public static final class a_2<T> implements io.reactivex.disposables.Disposable, retrofit2.Callback<T> {
        public final retrofit2.Call<?> a;
        public final Observer<? super Response<T>> b;
        /**
         * Written by dispose and read by the callbacks, which may run on different threads, hence
         * volatile.
         */
        public volatile boolean q;
        public boolean r = false;

        public a_2(retrofit2.Call<?> call, Observer<? super Response<T>> observer) {
            this.a = call;
            this.b = observer;
        }

        @Override
        public void onResponse(retrofit2.Call<T> call, Response<T> response) {
            // After disposal the response is dropped without any signal.
            if (q) return;
            try {
                b.onNext(response);
                if (!q) {
                    // Set before completion, so a throw from the completion handler goes to
                    // RxJavaPlugins.onError instead of sending a second terminal signal.
                    r = true;
                    b.onComplete();
                }
            } catch (Throwable t) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(t);
                if (r) {
                    io.reactivex.plugins.RxJavaPlugins.onError(t);
                } else if (!q) {
                    try {
                        b.onError(t);
                    } catch (Throwable inner) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                        io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }

        @Override
        public void onFailure(retrofit2.Call<T> call, Throwable t) {
            // A cancelled call's failure is not forwarded, since cancellation only comes from
            // dispose.
            if (call.isCanceled()) return;
            try {
                b.onError(t);
            } catch (Throwable inner) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }

        @Override
        public void dispose() {
            // The flag is set before cancelling so callbacks triggered by the cancel already see
            // the disposed state.
            q = true;
            a.cancel();
        }

        public boolean isDisposed() {
            return q;
        }

    }
}
