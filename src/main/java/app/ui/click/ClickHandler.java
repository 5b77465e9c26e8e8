package app.ui.click;

import android.view.View;

/**
 * The click callback the data-binding classes attach to a bound view (generated-callback style):
 * each click goes to the binding's _internalCallbackOnClick with the source id it was built with.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickListener mListener;
    final int mSourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
