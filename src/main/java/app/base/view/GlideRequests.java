/*
 * Supplies Glide request builders of the app's AppRequestBuilder type and stores request options
 * as the app's AppRequestOptions type. as() is the one place a builder is constructed. The typed
 * helpers call the superclass and cast its result. setRequestOptions wraps any plain
 * RequestOptions before storing them, so later requests start from the app's option type.
 */
package app.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import ir.mimelin.android.ui.base.view.AppRequestBuilder;
import ir.mimelin.android.ui.base.view.AppRequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows the return types of the RequestManager request methods to this app's builder type.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        // The superclass returns this same manager, so the cast narrows the type for chained calls
        // without creating a new object.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceType) {
        // Every builder this manager hands out is created here, and the downcasts in the helpers
        // below depend on that.
        return new AppRequestBuilder<>(glide, this, resourceType, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    // Options not already of the app's own type are wrapped into it first.
    @Override
    protected synchronized void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // The given options are applied onto a fresh AppRequestOptions, so their settings
            // carry over while the stored object has the app's type.
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }
}
