package e;

import android.os.Build;
import android.view.View;

import com.airbnb.paris.R$styleable;

import h3.e_2;

/**
 * Reads each Paris_View attribute the style defines, passes it to the matching setter on g(), then
 * finishes with g().d(builder).
 */
public final class b_2 extends f3.b_2<e_2, View> {

    public b_2(View view) {
        super(new e_2(view));
    }

    @Override
    public void i(i3.b_2 builder, j3.b_2 styleAttributes) {
        h().getContext().getResources();
        // Every attribute is guarded by k(), so attributes the style leaves out are skipped rather
        // than passed as defaults.
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_width)) {
            // Width and height are read through h(), not c() like the margins; each attribute
            // keeps its own reader.
            g().C(styleAttributes.h(R$styleable.Paris_View_android_layout_width));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_height)) {
            g().r(styleAttributes.h(R$styleable.Paris_View_android_layout_height));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_gravity)) {
            g().q(styleAttributes.g(R$styleable.Paris_View_android_layout_gravity));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_weight)) {
            g().B(styleAttributes.e(R$styleable.Paris_View_android_layout_weight));
        }
        // Horizontal and vertical margins are read only on API 26 and above; on older devices they
        // are ignored even when set.
        if (Build.VERSION.SDK_INT >= 26) {
            if (styleAttributes.k(R$styleable.Paris_View_android_layout_marginHorizontal)) {
                g().v(styleAttributes.c(R$styleable.Paris_View_android_layout_marginHorizontal));
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (styleAttributes.k(R$styleable.Paris_View_android_layout_marginVertical)) {
                g().A(styleAttributes.c(R$styleable.Paris_View_android_layout_marginVertical));
            }
        }
        // Per-side margins are passed before the combined layout_margin, which comes last in the
        // margin group.
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_marginBottom)) {
            g().t(styleAttributes.c(R$styleable.Paris_View_android_layout_marginBottom));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_marginLeft)) {
            g().w(styleAttributes.c(R$styleable.Paris_View_android_layout_marginLeft));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_marginRight)) {
            g().x(styleAttributes.c(R$styleable.Paris_View_android_layout_marginRight));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_marginTop)) {
            g().z(styleAttributes.c(R$styleable.Paris_View_android_layout_marginTop));
        }
        // Start and end margins are read only on API 17 and above.
        if (Build.VERSION.SDK_INT >= 17) {
            if (styleAttributes.k(R$styleable.Paris_View_android_layout_marginEnd)) {
                g().u(styleAttributes.c(R$styleable.Paris_View_android_layout_marginEnd));
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (styleAttributes.k(R$styleable.Paris_View_android_layout_marginStart)) {
                g().y(styleAttributes.c(R$styleable.Paris_View_android_layout_marginStart));
            }
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_layout_margin)) {
            g().s(styleAttributes.c(R$styleable.Paris_View_android_layout_margin));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_alpha)) {
            g().f(styleAttributes.e(R$styleable.Paris_View_android_alpha));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_background)) {
            g().g(styleAttributes.d(R$styleable.Paris_View_android_background));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_backgroundTint)) {
            g().h(styleAttributes.b(R$styleable.Paris_View_android_backgroundTint));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_backgroundTintMode)) {
            g().i(styleAttributes.g(R$styleable.Paris_View_android_backgroundTintMode));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_clickable)) {
            g().j(styleAttributes.a(R$styleable.Paris_View_android_clickable));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_contentDescription)) {
            g().k(styleAttributes.j(R$styleable.Paris_View_android_contentDescription));
        }
        // Elevation is read only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            if (styleAttributes.k(R$styleable.Paris_View_android_elevation)) {
                g().l(styleAttributes.c(R$styleable.Paris_View_android_elevation));
            }
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_focusable)) {
            g().m(styleAttributes.a(R$styleable.Paris_View_android_focusable));
        }
        // Foreground is read only on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            if (styleAttributes.k(R$styleable.Paris_View_android_foreground)) {
                g().n(styleAttributes.d(R$styleable.Paris_View_android_foreground));
            }
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_minHeight)) {
            g().D(styleAttributes.c(R$styleable.Paris_View_android_minHeight));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_minWidth)) {
            g().E(styleAttributes.c(R$styleable.Paris_View_android_minWidth));
        }
        // Paddings follow the same order: sides, then horizontal and vertical, then the combined
        // padding, with start and end last on API 17+.
        if (styleAttributes.k(R$styleable.Paris_View_android_paddingBottom)) {
            g().G(styleAttributes.c(R$styleable.Paris_View_android_paddingBottom));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_paddingLeft)) {
            g().J(styleAttributes.c(R$styleable.Paris_View_android_paddingLeft));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_paddingRight)) {
            g().K(styleAttributes.c(R$styleable.Paris_View_android_paddingRight));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_paddingTop)) {
            g().M(styleAttributes.c(R$styleable.Paris_View_android_paddingTop));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_paddingHorizontal)) {
            g().I(styleAttributes.c(R$styleable.Paris_View_android_paddingHorizontal));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_paddingVertical)) {
            g().N(styleAttributes.c(R$styleable.Paris_View_android_paddingVertical));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_padding)) {
            g().F(styleAttributes.c(R$styleable.Paris_View_android_padding));
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (styleAttributes.k(R$styleable.Paris_View_android_paddingEnd)) {
                g().H(styleAttributes.c(R$styleable.Paris_View_android_paddingEnd));
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (styleAttributes.k(R$styleable.Paris_View_android_paddingStart)) {
                g().L(styleAttributes.c(R$styleable.Paris_View_android_paddingStart));
            }
        }
        // The state list animator is read only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            if (styleAttributes.k(R$styleable.Paris_View_android_stateListAnimator)) {
                g().O(styleAttributes.i(R$styleable.Paris_View_android_stateListAnimator));
            }
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_visibility)) {
            g().P(styleAttributes.g(R$styleable.Paris_View_android_visibility));
        }
        // ignoreLayoutWidthAndHeight is not an android: attribute and is passed after width and
        // height were already handed over.
        if (styleAttributes.k(R$styleable.Paris_View_ignoreLayoutWidthAndHeight)) {
            g().o(styleAttributes.a(R$styleable.Paris_View_ignoreLayoutWidthAndHeight));
        }
        if (styleAttributes.k(R$styleable.Paris_View_android_importantForAccessibility)) {
            g().p(styleAttributes.g(R$styleable.Paris_View_android_importantForAccessibility));
        }
        // Called once after all the setters, so it runs with every value collected above.
        g().d(builder);
    }

    @Override
    public void j(i3.b_2 builder, j3.b_2 styleAttributes) {
        h().getContext().getResources();
    }

    @Override
    public int[] d() {
        // The index constants used in i() belong to this array; both must come from the same
        // styleable.
        return R$styleable.Paris_View;
    }
}
