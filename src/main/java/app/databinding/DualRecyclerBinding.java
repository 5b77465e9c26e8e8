/*
 * Holds typed references to the views of activity_contact_result and inflates that layout with no
 * parent. A subclass passes ten views, which the constructor keeps in final fields. Three getters
 * return leftList, rightList and overlayFrame under other names. They are the same instances as
 * the fields, so a change made through either name acts on one view. The parentless inflate
 * supplies the default component, and the deprecated overload calls inflateInternal with a null
 * root and attachToRoot false.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;

/**
 * Base for layout activity_contact_result: left and right panels, each with an image and a RecyclerView, plus
 * two buttons and a bottom bar.
 */
public abstract class DualRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final RelativeLayout leftPanel;
    @NonNull
    public final RelativeLayout rightPanel;
    @NonNull
    public final RecyclerView leftList;
    @NonNull
    public final RecyclerView rightList;

    /**
     * The views come in same-typed pairs: two buttons, two images, two panels and two lists.
     * Swapping a pair still compiles but exchanges left and right, or primary and secondary.
     */
    public DualRecyclerBinding(Object componentBinding, View root, int componentId, MaterialButton primaryButton, MaterialButton secondaryButton, ImageView leftImage, ImageView rightImage, LinearLayout bottomBar, FrameLayout overlayFrame, RelativeLayout leftPanel, RelativeLayout rightPanel, RecyclerView leftList, RecyclerView rightList) {
        super(componentBinding, root, componentId);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.bottomBar = bottomBar;
        this.overlayFrame = overlayFrame;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.leftList = leftList;
        this.rightList = rightList;
    }


    /** The accepted (left) list, under the name its screen reads. */
    @NonNull
    public RecyclerView getRvAcceptedList() {
        return leftList;
    }

    /** The ignored (right) list, under the name its screen reads. */
    @NonNull
    public RecyclerView getRvIgnoredList() {
        return rightList;
    }

    /** The frame above the lists that holds the screen's app bar. */
    @NonNull
    public FrameLayout getMToolbarContainer() {
        return overlayFrame;
    }

    @NonNull
    public static DualRecyclerBinding inflate(LayoutInflater inflater) {
        // Supplies the default component for the parentless inflation.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DualRecyclerBinding inflate(LayoutInflater inflater, Object obj) {
        // No parent is given, so the caller must attach the returned root view. The cast throws
        // ClassCastException if the binding is not a DualRecyclerBinding.
        return (DualRecyclerBinding) inflateInternal(inflater, R.layout.activity_contact_result, null, false, obj);
    }
}
