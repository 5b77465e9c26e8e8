package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Turns each response and each upstream error into an item, so errors reach downstream as a value
 * followed by completion.
 */
public final class d_2<T> extends Observable<retrofit2.adapter.rxjava2.Result<T>> {
    public final Observable<Response<T>> a;

    public d_2(Observable<Response<T>> upstream) {
        this.a = upstream;
    }

    @Override
    public void subscribeActual(Observer<? super retrofit2.adapter.rxjava2.Result<T>> observer) {
        a.subscribe(new a_2<>(observer));
    }

    public static class a_2<R> implements Observer<Response<R>> {
        public final Observer<? super retrofit2.adapter.rxjava2.Result<R>> a;

        public a_2(Observer<? super retrofit2.adapter.rxjava2.Result<R>> downstream) {
            this.a = downstream;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            a.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            a.onNext(retrofit2.adapter.rxjava2.Result.response(response));
        }

        @Override
        public void onError(Throwable throwable) {
            // If wrapping the error throws, that throwable becomes the terminal error and
            // completion is skipped.
            try {
                a.onNext(retrofit2.adapter.rxjava2.Result.error(throwable));
            } catch (Throwable t) {
                try {
                    a.onError(t);
                } catch (Throwable inner) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                    io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                return;
            }
            a.onComplete();
        }

        /**
         * A normal upstream completion is passed through unchanged.
         */
        @Override
        public void onComplete() {
            a.onComplete();
        }
    }
}
