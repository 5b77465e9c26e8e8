/*
 * Wraps a Glide target in an immutable holder: the request manager and options given to the
 * constructor are not kept, and only the target is stored.
 */
package app.ui2;

import com.bumptech.glide.RequestManager;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.request.target.Target;

public final class MainLooperHolder {

    public final Target<?> target;

    public MainLooperHolder(RequestManager requestManager, Target<?> target, Options requestOptions) {
        // A main-looper handler is created but not kept.
        new Handler(Looper.getMainLooper());
        this.target = target;
    }
}
