package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.n_2;

import yd.g_2;
import yd.j_2;

public final class b_2<T> extends g_2<n_2<T>> {
    public final retrofit2.b_2<T> a;

    public b_2(retrofit2.b_2<T> call) {
        this.a = call;
    }

    @Override
    public void q(j_2<? super n_2<T>> observer) {
        // Clone the call for each new observer.
        retrofit2.b_2<T> call = this.a.clone();
        // Downstream gets the disposable before the call is enqueued, so it can cancel first, and
        // then the call is never enqueued.
        a_2<T> callback = new a_2<>(call, observer);
        observer.a(callback);
        if (!callback.c()) {
            call.g(callback);
        }
    }

    public static final class a_2<T> implements be.b_2, ct.a_2<T> {
        public final retrofit2.b_2<?> a;
        public final j_2<? super n_2<T>> b;
        /**
         * Written by dispose and read by the callbacks, which may run on different threads, hence
         * volatile.
         */
        public volatile boolean q;
        public boolean r = false;

        public a_2(retrofit2.b_2<?> call, j_2<? super n_2<T>> observer) {
            this.a = call;
            this.b = observer;
        }

        @Override
        public void b(retrofit2.b_2<T> call, n_2<T> response) {
            // After disposal the response is dropped without any signal.
            if (q) return;
            try {
                b.e(response);
                if (!q) {
                    // Set before completion, so a throw from the completion handler goes to
                    // oe.a_2.q instead of sending a second terminal signal.
                    r = true;
                    b.c();
                }
            } catch (Throwable t) {
                ce.a_2.b(t);
                if (r) {
                    oe.a_2.q(t);
                } else if (!q) {
                    try {
                        b.b(t);
                    } catch (Throwable inner) {
                        ce.a_2.b(inner);
                        oe.a_2.q(new CompositeException(t, inner));
                    }
                }
            }
        }

        @Override
        public void a(retrofit2.b_2<T> call, Throwable t) {
            // A cancelled call's failure is not forwarded, since cancellation only comes from
            // dispose.
            if (call.isCanceled()) return;
            try {
                b.b(t);
            } catch (Throwable inner) {
                ce.a_2.b(inner);
                oe.a_2.q(new CompositeException(t, inner));
            }
        }

        @Override
        public void dispose() {
            // The flag is set before cancelling so callbacks triggered by the cancel already see
            // the disposed state.
            q = true;
            a.cancel();
        }

        public boolean c() {
            return q;
        }

    }
}
