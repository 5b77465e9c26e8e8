/*
 * Declares the views of a video screen (a container, a toolbar, a video view, a progress bar and
 * one image view) and supplies inflate helpers that build the binding without a parent. No values
 * are bound.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.widget.CustomToolbar;

public abstract class VideoPlayerBinding extends ViewDataBinding  {

    public final FrameLayout container;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final CustomToolbar toolbar;
    public final VideoView videoView;
    public VideoPlayerBinding(Object obj, View view, int i, ImageView imageView, CustomToolbar customToolbar, ProgressBar progressBar2, FrameLayout frameLayout, VideoView videoView2) {
        super(obj, view, i);
        this.imageView = imageView;
        this.toolbar = customToolbar;
        this.progressBar = progressBar2;
        this.container = frameLayout;
        this.videoView = videoView2;
    }

    /** The play button shown over the finished video (the image view). */
    public ImageView getIvPlay() {
        return imageView;
    }

    public static VideoPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoPlayerBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Passes a null parent and false, so the returned root is attached nowhere, and the caller
        // has to set it as content or add it to a parent. The cast fails with ClassCastException
        // if the layout's binding is another type.
        return (VideoPlayerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_full_screen_video, null, false, obj);
    }
}
