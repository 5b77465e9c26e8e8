/*
 * Adapts a stream of Retrofit Response objects into a stream of their bodies. subscribeActual
 * wraps the downstream observer in a BodyObserver and subscribes that wrapper upstream, and the
 * wrapper passes the upstream Disposable straight down. The wrapper turns an unsuccessful response
 * into a terminal error. After that, its terminated flag drops a later completion and reroutes a
 * later upstream error to RxJavaPlugins.
 */
package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.adapter.rxjava2.HttpException;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Emits only the bodies of responses; when response.isSuccessful() is false, downstream gets an HttpException
 * built from that response.
 */
public final class BodyObservable<T> extends Observable<T> {
    public final Observable<Response<T>> upstream;

    public BodyObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new BodyObserver<>(observer));
    }

    public static class BodyObserver<R> implements Observer<Response<R>> {
        public final Observer<? super R> observer;
        /**
         * Set once an HTTP error has been delivered; from then on downstream must receive no
         * further terminal signal.
         */
        public boolean terminated;

        public BodyObserver(Observer<? super R> downstream) {
            this.observer = downstream;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            observer.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            if (response.isSuccessful()) {
                observer.onNext(response.body());
            } else {
                // Marked before onError is called, so an upstream onError or onComplete arriving
                // afterwards is not forwarded as a second terminal event.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    // If the downstream error handler throws, both throwables go to RxJavaPlugins.onError
                    // together instead of being rethrown.
                    io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                    io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // If an HTTP error was already delivered, this error cannot go downstream, so it
            // becomes the cause of an AssertionError reported to RxJavaPlugins.
            if (!terminated) {
                observer.onError(throwable);
            } else {
                AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                io.reactivex.plugins.RxJavaPlugins.onError(assertionError);
            }
        }

        @Override
        public void onComplete() {
            // A completion that follows an HTTP error is dropped without any report.
            if (!terminated) {
                observer.onComplete();
            }
        }
    }
}
