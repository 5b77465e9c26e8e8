package app.base.view;

import android.content.Context;

import s3.e_2;

public final class GlideProvider {
    /**
     * The cast throws ClassCastException if e_2.t returns anything other than GlideRequests.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) e_2.t(context);
    }
}
