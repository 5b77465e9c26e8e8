/*
 * Holds typed references to the views of activity_esterdad and inflates that layout with no
 * parent. A subclass passes the toolbar row, its icons, the content layout and two labels to the
 * constructor, which stores them in final fields. getTvRefundAmount and getTvPayWay return
 * titleLabel and subtitleLabel themselves, so text set through a getter shows on the same view the
 * field names. The parentless inflate supplies the default component, and the deprecated overload
 * calls inflateInternal with a null root and attachToRoot false.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

/**
 * Base for layout activity_esterdad: a toolbar LinearLayout with four icons, plus a ConstraintLayout and
 * title and subtitle labels.
 */
public abstract class ToolbarRowBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout toolbarLayout;
    @NonNull
    public final AppCompatImageView iconFirst;
    @NonNull
    public final AppCompatImageView iconSecond;
    @NonNull
    public final AppCompatImageView iconThird;
    @NonNull
    public final AppCompatImageView iconFourth;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatTextView titleLabel;
    @NonNull
    public final AppCompatTextView subtitleLabel;
    /**
     * The leadingIcon argument comes before iconFirst. All five icons share a type, so passing
     * them one slot off still compiles but shifts every icon field.
     */
    public ToolbarRowBinding(Object componentBinding, View root, int componentId, LinearLayout toolbarLayout, AppCompatImageView leadingIcon, AppCompatImageView iconFirst, AppCompatImageView iconSecond, AppCompatImageView iconThird, AppCompatImageView iconFourth, ConstraintLayout contentLayout, AppCompatTextView titleLabel, AppCompatTextView subtitleLabel) {
        super(componentBinding, root, componentId);
        this.toolbarLayout = toolbarLayout;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.contentLayout = contentLayout;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
    }

    /** The step row's labels as the refund screen names them: the refund amount step, then the pay way step. */
    @NonNull
    public AppCompatTextView getTvRefundAmount() {
        return titleLabel;
    }

    @NonNull
    public AppCompatTextView getTvPayWay() {
        // Returns the same view as subtitleLabel, not a copy.
        return subtitleLabel;
    }


    @NonNull
    public static ToolbarRowBinding inflate(LayoutInflater inflater) {
        // Takes no parent. The component comes from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarRowBinding inflate(LayoutInflater inflater, Object obj) {
        // No parent is given, so the caller must attach the returned root view, for example with
        // setContentView. The cast throws ClassCastException if the binding is not a
        // ToolbarRowBinding.
        return (ToolbarRowBinding) inflateInternal(inflater, R.layout.activity_esterdad, null, false, obj);
    }
}
