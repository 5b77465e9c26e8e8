/*
 * Concrete binding for the arrow-button layout. The static block maps 30 view ids to slots 1 to
 * 30, and mapBindings walks the inflated tree to fill a 31-slot array with slot 0 for the root.
 * The second constructor casts the slots into the long parent constructor in the parent's
 * parameter order, not in slot order. No variables are bound, so dirtyFlags only records whether a
 * rebind is pending, and executeBindings just clears it.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;
import ir.mimelin.android.widget.ItemArrowButton;

public class ItemArrowsBindingImpl extends ItemArrowsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers do not follow the button numbers: R.id.arrow_button16 is slot 4, while
    // R.id.arrow_button1 is slot 26. A new id needs an unused slot, and the array size passed to
    // mapBindings must grow to match.
    sViewsWithIds.put(R.id.frame_layout, 1);
    sViewsWithIds.put(R.id.item_arrows_view_2, 2);
    sViewsWithIds.put(R.id.scroll_view_a, 3);
    sViewsWithIds.put(R.id.arrow_button16, 4);
    sViewsWithIds.put(R.id.arrow_button12, 5);
    sViewsWithIds.put(R.id.arrow_button13, 6);
    sViewsWithIds.put(R.id.arrow_button14, 7);
    sViewsWithIds.put(R.id.arrow_button20, 8);
    sViewsWithIds.put(R.id.arrow_button17, 9);
    sViewsWithIds.put(R.id.arrow_button15, 10);
    sViewsWithIds.put(R.id.arrow_button21, 11);
    sViewsWithIds.put(R.id.arrow_button23, 12);
    sViewsWithIds.put(R.id.arrow_button22, 13);
    sViewsWithIds.put(R.id.arrow_button19, 14);
    sViewsWithIds.put(R.id.arrow_button18, 15);
    sViewsWithIds.put(R.id.arrow_button17_2, 16);
    sViewsWithIds.put(R.id.scroll_view_b, 17);
    sViewsWithIds.put(R.id.arrow_button10, 18);
    sViewsWithIds.put(R.id.arrow_button11, 19);
    sViewsWithIds.put(R.id.arrow_button7, 20);
    sViewsWithIds.put(R.id.arrow_button4, 21);
    sViewsWithIds.put(R.id.arrow_button3, 22);
    sViewsWithIds.put(R.id.arrow_button5, 23);
    sViewsWithIds.put(R.id.arrow_button2, 24);
    sViewsWithIds.put(R.id.arrow_button6, 25);
    sViewsWithIds.put(R.id.arrow_button1, 26);
    sViewsWithIds.put(R.id.arrow_button9, 27);
    sViewsWithIds.put(R.id.arrow_button8, 28);
    sViewsWithIds.put(R.id.image_view, 29);
    sViewsWithIds.put(R.id.fragment_container_2, 30);
  }

  /**
   * Starts at -1 so that a rebind counts as pending from the moment the object exists.
   */
  public long dirtyFlags = -1;

  public ItemArrowsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 31 is the 30 mapped ids plus slot 0 for the root; it must exceed the largest slot
    // in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  public ItemArrowsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // As a trace, the second argument, the parent's arrowButton1, is bindings[26], which the table
    // assigns to R.id.arrow_button1. The FrameLayout and FragmentContainerView arguments that
    // follow arrowButton19 come from slots 2 and 30.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (ItemArrowButton) bindings[26]
        , (ItemArrowButton) bindings[24]
        , (ItemArrowButton) bindings[22]
        , (ItemArrowButton) bindings[21]
        , (ItemArrowButton) bindings[23]
        , (ItemArrowButton) bindings[25]
        , (ItemArrowButton) bindings[20]
        , (ItemArrowButton) bindings[28]
        , (ItemArrowButton) bindings[27]
        , (ItemArrowButton) bindings[18]
        , (ItemArrowButton) bindings[19]
        , (ItemArrowButton) bindings[5]
        , (ItemArrowButton) bindings[6]
        , (ItemArrowButton) bindings[7]
        , (ItemArrowButton) bindings[10]
        , (ItemArrowButton) bindings[4]
        , (ItemArrowButton) bindings[9]
        , (ItemArrowButton) bindings[16]
        , (ItemArrowButton) bindings[15]
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[29]
        , (FragmentContainerView) bindings[30]
        , (ItemArrowButton) bindings[14]
        , (ItemArrowButton) bindings[8]
        , (ItemArrowButton) bindings[11]
        , (ItemArrowButton) bindings[13]
        , (ItemArrowButton) bindings[12]
        , (ConstraintLayout) bindings[0]
        , (HorizontalScrollView) bindings[3]
        , (HorizontalScrollView) bindings[17]
    );
    // rootLayout is the parent's field holding slot 0; its tag is cleared before setRootTag
    // records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so hasPendingBindings is true until
    // executeBindings runs.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered, given that the local field
        // count passed up is 0.
        return false;
    }
}
