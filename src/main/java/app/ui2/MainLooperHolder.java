package app.ui2;

import app.request.RequestController;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.b_2;

import app.target.ImageTarget;

/**
 * Can be built on any thread, since the handler names the main looper explicitly.
 */
public final class MainLooperHolder {

    public final ImageTarget target;

    public MainLooperHolder(RequestController requestManager, ImageTarget target, b_2 requestOptions) {
        // A main-looper handler is created but not kept.
        new Handler(Looper.getMainLooper());
        this.target = target;
    }
}
