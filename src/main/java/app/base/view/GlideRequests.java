package app.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import ir.mimelin.android.ui.base.view.AppRequestBuilder;
import ir.mimelin.android.ui.base.view.AppRequestOptions;

import s3.e_2;
import s3.h_2;

/**
 * Narrows the return types of the h_2 request methods to this app's builder type.
 */
public class GlideRequests extends h_2 {

    public GlideRequests(e_2 glide, m4.h_2 lifecycle, m4.l_2 requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public synchronized GlideRequests c(p4.h_2 requestOptions) {
        return (GlideRequests) super.c(requestOptions);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> i(Class<ResourceType> resourceType) {
        // Each override below casts the superclass result to AppRequestBuilder, so a builder not
        // made here would fail with ClassCastException.
        return new AppRequestBuilder<>(a, this, resourceType, b);
    }

    @Override
    public AppRequestBuilder<Bitmap> m() {
        return (AppRequestBuilder<Bitmap>) super.m();
    }

    @Override
    public AppRequestBuilder<Drawable> n() {
        return (AppRequestBuilder<Drawable>) super.n();
    }

    @Override
    public AppRequestBuilder<Drawable> s(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.s(uri);
    }

    @Override
    public AppRequestBuilder<Drawable> t(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.t(resourceId);
    }

    @Override
    public AppRequestBuilder<Drawable> u(Object model) {
        return (AppRequestBuilder<Drawable>) super.u(model);
    }

    @Override
    public AppRequestBuilder<Drawable> v(String string) {
        return (AppRequestBuilder<Drawable>) super.v(string);
    }

    // Options not already of the app's own type are wrapped into it first.
    @Override
    public void y(p4.h_2 toSet) {
        // Options that are already AppRequestOptions pass through unchanged, so they are never
        // wrapped twice.
        if (toSet instanceof AppRequestOptions) {
            super.y(toSet);
        } else {
            super.y(new AppRequestOptions().a(toSet));
        }
    }
}
