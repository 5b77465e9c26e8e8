package e;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.paris.R$styleable;

import h3.d_2;
import h3.e_2;

/**
 * Applies the ViewGroup attributes, then hands the View-level attributes to a b_2 applier for the
 * same view.
 */
public final class a_2 extends f3.b_2<d_2, ViewGroup> {

    public a_2(ViewGroup view) {
        super(new d_2(view));
    }

    @Override
    public void i(i3.b_2 builder, j3.b_2 styleAttributes) {
        h().getContext().getResources();
        // Each attribute is applied only when the style sets it; unset ones are skipped, not
        // reset.
        if (styleAttributes.k(R$styleable.Paris_ViewGroup_android_animateLayoutChanges)) {
            g().d(styleAttributes.a(R$styleable.Paris_ViewGroup_android_animateLayoutChanges));
        }
        if (styleAttributes.k(R$styleable.Paris_ViewGroup_android_clipChildren)) {
            g().e(styleAttributes.a(R$styleable.Paris_ViewGroup_android_clipChildren));
        }
        if (styleAttributes.k(R$styleable.Paris_ViewGroup_android_clipToPadding)) {
            g().f(styleAttributes.a(R$styleable.Paris_ViewGroup_android_clipToPadding));
        }
    }

    @Override
    public void j(i3.b_2 builder, j3.b_2 styleAttributes) {
        h().getContext().getResources();
    }

    @Override
    public void c(i3.b_2 builder) {
        // The nested applier works on the same view and receives this applier's f() before it
        // applies the builder.
        f3.b_2<e_2, View> viewApplier = new b_2(h());
        viewApplier.k(f());
        viewApplier.b(builder);
    }

    @Override
    public int[] d() {
        // The index constants read in i() must belong to this array.
        return R$styleable.Paris_ViewGroup;
    }
}
