package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.n_2;

import yd.g_2;
import yd.j_2;

/**
 * Turns each response and each upstream error into an item, so errors reach downstream as a value
 * followed by completion.
 */
public final class d_2<T> extends g_2<retrofit2.adapter.rxjava2.a_2<T>> {
    public final g_2<n_2<T>> a;

    public d_2(g_2<n_2<T>> upstream) {
        this.a = upstream;
    }

    @Override
    public void q(j_2<? super retrofit2.adapter.rxjava2.a_2<T>> observer) {
        a.d(new a_2<>(observer));
    }

    public static class a_2<R> implements j_2<n_2<R>> {
        public final j_2<? super retrofit2.adapter.rxjava2.a_2<R>> a;

        public a_2(j_2<? super retrofit2.adapter.rxjava2.a_2<R>> downstream) {
            this.a = downstream;
        }

        @Override
        public void a(be.b_2 disposable) {
            a.a(disposable);
        }

        @Override
        public void e(n_2<R> response) {
            a.e(retrofit2.adapter.rxjava2.a_2.b(response));
        }

        @Override
        public void b(Throwable throwable) {
            // If wrapping the error throws, that throwable becomes the terminal error and
            // completion is skipped.
            try {
                a.e(retrofit2.adapter.rxjava2.a_2.a(throwable));
            } catch (Throwable t) {
                try {
                    a.b(t);
                } catch (Throwable inner) {
                    ce.a_2.b(inner);
                    oe.a_2.q(new CompositeException(t, inner));
                }
                return;
            }
            a.c();
        }

        /**
         * A normal upstream completion is passed through unchanged.
         */
        @Override
        public void c() {
            a.c();
        }
    }
}
