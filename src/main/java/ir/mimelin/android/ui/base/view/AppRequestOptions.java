package ir.mimelin.android.ui.base.view;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options that GlideRequests keeps (Glide's generated GlideOptions, written by
 * hand); it adds nothing to RequestOptions.
 */
public final class AppRequestOptions extends RequestOptions {
}
