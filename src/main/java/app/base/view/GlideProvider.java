package app.base.view;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideProvider {
    /**
     * The cast throws ClassCastException if Glide.with returns anything other than GlideRequests.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
