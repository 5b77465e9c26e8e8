package e;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.paris.R;

import com.airbnb.paris.proxies.ViewGroupProxy;
import com.airbnb.paris.proxies.ViewProxy;

/**
 * Applies the ViewGroup attributes, then hands the View-level attributes to a ViewStyleApplier applier for the
 * same view.
 */
public final class ViewGroupStyleApplier extends com.airbnb.paris.StyleApplier<ViewGroupProxy, ViewGroup> {

    public ViewGroupStyleApplier(ViewGroup view) {
        super(new ViewGroupProxy(view));
    }

    @Override
    public void processAttributes(com.airbnb.paris.styles.Style builder, com.airbnb.paris.typed_array_wrappers.TypedArrayWrapper styleAttributes) {
        getView().getContext().getResources();
        // Each attribute is applied only when the style sets it; unset ones are skipped, not
        // reset.
        if (styleAttributes.hasValue(R.styleable.Paris_ViewGroup_android_animateLayoutChanges)) {
            getProxy().setAnimateLayoutChanges(styleAttributes.getBoolean(R.styleable.Paris_ViewGroup_android_animateLayoutChanges));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_ViewGroup_android_clipChildren)) {
            getProxy().setClipChildren(styleAttributes.getBoolean(R.styleable.Paris_ViewGroup_android_clipChildren));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_ViewGroup_android_clipToPadding)) {
            getProxy().setClipToPadding(styleAttributes.getBoolean(R.styleable.Paris_ViewGroup_android_clipToPadding));
        }
    }

    @Override
    public void processStyleableFields(com.airbnb.paris.styles.Style builder, com.airbnb.paris.typed_array_wrappers.TypedArrayWrapper styleAttributes) {
        getView().getContext().getResources();
    }

    @Override
    public void applyParent(com.airbnb.paris.styles.Style builder) {
        // The nested applier works on the same view and receives this applier's debug listener before it
        // applies the builder.
        com.airbnb.paris.StyleApplier<ViewProxy, View> viewApplier = new ViewStyleApplier(getView());
        viewApplier.setDebugListener(getDebugListener());
        viewApplier.apply(builder);
    }

    @Override
    public int[] attributes() {
        // The index constants read in processAttributes() must belong to this array.
        return R.styleable.Paris_ViewGroup;
    }
}
