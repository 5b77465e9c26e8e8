/*
 * Converts Retrofit Responses into Result values, so that request failures never reach downstream
 * as errors. Every Response, whether successful or not, becomes Result.response. An upstream error
 * becomes a single Result.error item followed by completion. subscribeActual wraps the downstream
 * observer in a ResultObserver, and the upstream Disposable passes through unchanged.
 */
package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class ResultObservable<T> extends Observable<retrofit2.adapter.rxjava2.Result<T>> {
    public final Observable<Response<T>> upstream;

    public ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(Observer<? super retrofit2.adapter.rxjava2.Result<T>> observer) {
        upstream.subscribe(new ResultObserver<>(observer));
    }

    public static class ResultObserver<R> implements Observer<Response<R>> {
        public final Observer<? super retrofit2.adapter.rxjava2.Result<R>> observer;

        public ResultObserver(Observer<? super retrofit2.adapter.rxjava2.Result<R>> downstream) {
            this.observer = downstream;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            observer.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            // Unsuccessful HTTP responses are wrapped too, so callers check the Result instead of
            // receiving an error.
            observer.onNext(retrofit2.adapter.rxjava2.Result.response(response));
        }

        @Override
        public void onError(Throwable throwable) {
            // If downstream onNext throws while it receives the error item, that throwable goes to
            // onError instead, and completion is skipped.
            try {
                observer.onNext(retrofit2.adapter.rxjava2.Result.error(throwable));
            } catch (Throwable t) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                    io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                // Returning here keeps onComplete from following an onError that was already sent.
                return;
            }
            observer.onComplete();
        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }
    }
}
