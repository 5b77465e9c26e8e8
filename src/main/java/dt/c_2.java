package dt;

import io.reactivex.exceptions.CompositeException;

import retrofit2.n_2;

import yd.g_2;
import yd.j_2;

public final class c_2<T> extends g_2<n_2<T>> {
    public final retrofit2.b_2<T> a;

    public c_2(retrofit2.b_2<T> call) {
        this.a = call;
    }

    @Override
    public void q(j_2<? super n_2<T>> observer) {
        // Clone the call for each new observer.
        retrofit2.b_2<T> call = this.a.clone();
        // Downstream receives the disposable before execution and may dispose at once; in that
        // case the call never runs.
        a_2 disposable = new a_2(call);
        observer.a(disposable);
        if (disposable.a()) {
            return;
        }
        n_2<T> response;
        boolean terminated = false;
        try {
            // Runs the call inline during subscription, unlike the callback-based variant, and
            // delivers the response directly.
            response = call.execute();
            // Each signal is rechecked against disposal, because downstream may dispose from
            // inside the previous one.
            if (!disposable.a()) {
                observer.e(response);
            }
            if (!disposable.a()) {
                // Set before completion, so a throw from the completion handler goes to oe.a_2.q
                // and not to the error handler.
                terminated = true;
                observer.c();
            }
        } catch (Throwable t) {
            ce.a_2.b(t);
            if (terminated) {
                oe.a_2.q(t);
            } else if (!disposable.a()) {
                try {
                    observer.b(t);
                } catch (Throwable inner) {
                    ce.a_2.b(inner);
                    oe.a_2.q(new CompositeException(t, inner));
                }
            }
        }
    }

    public static final class a_2 implements be.b_2 {
        public final retrofit2.b_2<?> a;
        public volatile boolean b;

        public a_2(retrofit2.b_2<?> call) {
            this.a = call;
        }

        @Override
        public void dispose() {
            b = true;
            a.cancel();
        }

        public boolean a() {
            return b;
        }
    }
}
