package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.adapter.rxjava2.HttpException;
import retrofit2.n_2;

import yd.g_2;
import yd.j_2;

/**
 * Emits only the bodies of responses; when response.e() is false, downstream gets an HttpException
 * built from that response.
 */
public final class a_2<T> extends g_2<T> {
    public final g_2<n_2<T>> a;

    public a_2(g_2<n_2<T>> upstream) {
        this.a = upstream;
    }

    @Override
    public void q(j_2<? super T> observer) {
        a.d(new a_3<>(observer));
    }

    public static class a_3<R> implements j_2<n_2<R>> {
        public final j_2<? super R> a;
        public boolean b;

        public a_3(j_2<? super R> downstream) {
            this.a = downstream;
        }

        @Override
        public void a(be.b_2 disposable) {
            a.a(disposable);
        }

        @Override
        public void e(n_2<R> response) {
            if (response.e()) {
                a.e(response.a());
            } else {
                // Set before the error is sent, so later upstream completion is dropped and a
                // later upstream error counts as a broken contract.
                b = true;
                Throwable t = new HttpException(response);
                try {
                    a.b(t);
                } catch (Throwable inner) {
                    // If the downstream error handler throws, both throwables go to oe.a_2.q
                    // together instead of being rethrown.
                    ce.a_2.b(inner);
                    oe.a_2.q(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void b(Throwable throwable) {
            if (!b) {
                a.b(throwable);
            } else {
                // Only reached after an HttpException was already delivered; the extra error is
                // not forwarded.
                AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                oe.a_2.q(assertionError);
            }
        }

        @Override
        public void c() {
            if (!b) {
                a.c();
            }
        }
    }
}
