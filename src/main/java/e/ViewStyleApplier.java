/*
 * Applies a Paris style to a plain View. processAttributes goes through the Paris_View styleable:
 * for each attribute the style defines, it reads the value with the typed getter that kind needs
 * and forwards it to the matching ViewProxy setter. Attributes added in later Android releases are
 * read only when Build.VERSION.SDK_INT reaches the required level. attributes() supplies the index
 * array the values come from. processStyleableFields only fetches the view's resources. afterStyle
 * on the proxy runs last, once every setter has been called.
 */
package e;

import android.os.Build;
import android.view.View;

import com.airbnb.paris.R;

import com.airbnb.paris.proxies.ViewProxy;

/**
 * Reads each Paris_View attribute the style defines, passes it to the matching setter on getProxy(), then
 * finishes with getProxy().afterStyle(builder).
 */
public final class ViewStyleApplier extends com.airbnb.paris.StyleApplier<ViewProxy, View> {

    /**
     * The view is wrapped in a ViewProxy and handed to the base applier; every setter below
     * reaches the view through getProxy().
     */
    public ViewStyleApplier(View view) {
        super(new ViewProxy(view));
    }

    @Override
    public void processAttributes(com.airbnb.paris.styles.Style builder, com.airbnb.paris.typed_array_wrappers.TypedArrayWrapper styleAttributes) {
        // The resources are fetched and then discarded; none of the reads below uses the value.
        getView().getContext().getResources();
        // Every attribute is guarded by hasValue(), so attributes the style leaves out are skipped rather
        // than passed as defaults.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_width)) {
            // Width and height are read through getLayoutDimension(), not getDimensionPixelSize() like the margins; each attribute
            // keeps its own reader.
            getProxy().setLayoutWidth(styleAttributes.getLayoutDimension(R.styleable.Paris_View_android_layout_width));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_height)) {
            getProxy().setLayoutHeight(styleAttributes.getLayoutDimension(R.styleable.Paris_View_android_layout_height));
        }
        // Gravity arrives as a plain int, so unlike the dimension attributes it gets no pixel
        // conversion.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_gravity)) {
            getProxy().setLayoutGravity(styleAttributes.getInt(R.styleable.Paris_View_android_layout_gravity));
        }
        // Weight is read as a float and passed on unchanged.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_weight)) {
            getProxy().setLayoutWeight(styleAttributes.getFloat(R.styleable.Paris_View_android_layout_weight));
        }
        // Horizontal and vertical layout margins are read only on API 26 or later; on older
        // devices, a style's values for them are skipped.
        if (Build.VERSION.SDK_INT >= 26) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_marginHorizontal)) {
                getProxy().setLayoutMarginHorizontal(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_marginHorizontal));
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_marginVertical)) {
                getProxy().setLayoutMarginVertical(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_marginVertical));
            }
        }
        // The side margins are forwarded one by one, in the order written here. When a style also
        // sets the relative, axis or all-sides margins, the proxy receives all of them in this
        // sequence, so reordering the blocks changes what it sees.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_marginBottom)) {
            getProxy().setLayoutMarginBottom(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_marginBottom));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_marginLeft)) {
            getProxy().setLayoutMarginLeft(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_marginLeft));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_marginRight)) {
            getProxy().setLayoutMarginRight(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_marginRight));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_marginTop)) {
            getProxy().setLayoutMarginTop(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_marginTop));
        }
        // marginEnd and marginStart require API 17, the level that added relative layout
        // directions.
        if (Build.VERSION.SDK_INT >= 17) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_marginEnd)) {
                getProxy().setLayoutMarginEnd(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_marginEnd));
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_marginStart)) {
                getProxy().setLayoutMarginStart(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_marginStart));
            }
        }
        // The all-sides margin is forwarded after every per-side and per-axis value.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_layout_margin)) {
            getProxy().setLayoutMargin(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_layout_margin));
        }
        // Alpha is read as a float and gets no range check here.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_alpha)) {
            getProxy().setAlpha(styleAttributes.getFloat(R.styleable.Paris_View_android_alpha));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_background)) {
            getProxy().setBackground(styleAttributes.getDrawable(R.styleable.Paris_View_android_background));
        }
        // Tint is read as a ColorStateList, so state-dependent colours are kept.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_backgroundTint)) {
            getProxy().setBackgroundTint(styleAttributes.getColorStateList(R.styleable.Paris_View_android_backgroundTint));
        }
        // The tint mode is passed on as its raw int value.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_backgroundTintMode)) {
            getProxy().setBackgroundTintMode(styleAttributes.getInt(R.styleable.Paris_View_android_backgroundTintMode));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_clickable)) {
            getProxy().setClickable(styleAttributes.getBoolean(R.styleable.Paris_View_android_clickable));
        }
        // Read with getText, so the description arrives as a CharSequence rather than a String.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_contentDescription)) {
            getProxy().setContentDescription(styleAttributes.getText(R.styleable.Paris_View_android_contentDescription));
        }
        // Elevation requires API 21 and is read as an int pixel size, the same reader the margins
        // use.
        if (Build.VERSION.SDK_INT >= 21) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_elevation)) {
                getProxy().setElevation(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_elevation));
            }
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_focusable)) {
            getProxy().setFocusable(styleAttributes.getBoolean(R.styleable.Paris_View_android_focusable));
        }
        // Foreground is guarded at API 23, the level where View gained setForeground.
        if (Build.VERSION.SDK_INT >= 23) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_foreground)) {
                getProxy().setForeground(styleAttributes.getDrawable(R.styleable.Paris_View_android_foreground));
            }
        }
        // Minimum height and width are int pixel sizes from getDimensionPixelSize.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_minHeight)) {
            getProxy().setMinHeight(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_minHeight));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_minWidth)) {
            getProxy().setMinWidth(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_minWidth));
        }
        // The paddings go to the proxy in this order: the sides first, then the horizontal and
        // vertical pairs, then the all-sides value, and last the API 17 relative values.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_paddingBottom)) {
            getProxy().setPaddingBottom(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_paddingBottom));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_paddingLeft)) {
            getProxy().setPaddingLeft(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_paddingLeft));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_paddingRight)) {
            getProxy().setPaddingRight(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_paddingRight));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_paddingTop)) {
            getProxy().setPaddingTop(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_paddingTop));
        }
        // Unlike the horizontal and vertical margins, these padding pairs have no SDK check.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_paddingHorizontal)) {
            getProxy().setPaddingHorizontal(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_paddingHorizontal));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_paddingVertical)) {
            getProxy().setPaddingVertical(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_paddingVertical));
        }
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_padding)) {
            getProxy().setPadding(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_padding));
        }
        // paddingEnd and paddingStart need API 17 and are the last padding calls made.
        if (Build.VERSION.SDK_INT >= 17) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_paddingEnd)) {
                getProxy().setPaddingEnd(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_paddingEnd));
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_paddingStart)) {
                getProxy().setPaddingStart(styleAttributes.getDimensionPixelSize(R.styleable.Paris_View_android_paddingStart));
            }
        }
        // The state list animator requires API 21 and is passed as a resource id, not as a loaded
        // animator.
        if (Build.VERSION.SDK_INT >= 21) {
            if (styleAttributes.hasValue(R.styleable.Paris_View_android_stateListAnimator)) {
                getProxy().setStateListAnimator(styleAttributes.getResourceId(R.styleable.Paris_View_android_stateListAnimator));
            }
        }
        // Visibility is passed on as its raw int value.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_visibility)) {
            getProxy().setVisibility(styleAttributes.getInt(R.styleable.Paris_View_android_visibility));
        }
        // This is the only attribute here that is not an android: one, and it is read as a
        // boolean.
        if (styleAttributes.hasValue(R.styleable.Paris_View_ignoreLayoutWidthAndHeight)) {
            getProxy().setIgnoreLayoutWidthAndHeight(styleAttributes.getBoolean(R.styleable.Paris_View_ignoreLayoutWidthAndHeight));
        }
        // importantForAccessibility is read as an int and has no SDK guard.
        if (styleAttributes.hasValue(R.styleable.Paris_View_android_importantForAccessibility)) {
            getProxy().setImportantForAccessibility(styleAttributes.getInt(R.styleable.Paris_View_android_importantForAccessibility));
        }
        // Runs after every setter, so the proxy has the full set of values the style applied.
        getProxy().afterStyle(builder);
    }

    @Override
    public void processStyleableFields(com.airbnb.paris.styles.Style builder, com.airbnb.paris.typed_array_wrappers.TypedArrayWrapper styleAttributes) {
        // There are no styleable fields to process, so only the resources are fetched.
        getView().getContext().getResources();
    }

    @Override
    public int[] attributes() {
        // The index constants used in processAttributes() belong to this array; both must come from the same
        // styleable.
        return R.styleable.Paris_View;
    }
}
