/*
 * Concrete binding for the settings layout with a NestedScrollView root. The static table maps
 * nine ids to slots 1 to 9, and mapBindings fills a ten-slot array with the root in slot 0. The
 * second constructor passes all ten slots to the parent in its parameter order. No variables are
 * bound, so dirtyFlags only records a pending rebind: invalidateAll sets it to 1 and
 * executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.yalantis.ucrop.R;

import androidx.databinding.DataBindingComponent;

public class SettingsScrollBindingImpl extends SettingsScrollBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id except slot 4 is written with the full ir.mimelin.android.R name, because the short
    // name R in this file refers to the imported com.yalantis.ucrop.R.
    sViewsWithIds.put(ir.mimelin.android.R.id.subtitle_text_3, 1);
    sViewsWithIds.put(ir.mimelin.android.R.id.action_button_layout, 2);
    sViewsWithIds.put(ir.mimelin.android.R.id.title_text_5, 3);
    // This is the only entry keyed through com.yalantis.ucrop.R; slot 4 becomes the divider
    // argument.
    sViewsWithIds.put(R.id.line1, 4);
    sViewsWithIds.put(ir.mimelin.android.R.id.radio_group_2, 5);
    sViewsWithIds.put(ir.mimelin.android.R.id.divider_fallback, 6);
    sViewsWithIds.put(ir.mimelin.android.R.id.title_text_4, 7);
    sViewsWithIds.put(ir.mimelin.android.R.id.chip_group, 8);
    sViewsWithIds.put(ir.mimelin.android.R.id.action_button, 9);
  }

  /**
   * Set to -1, which is nonzero, so a rebind counts as pending until executeBindings runs.
   */
  public long dirtyFlags = -1;

  public SettingsScrollBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 10 is the nine mapped ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public SettingsScrollBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order is the parent's: the button (9), card (2), chip group (8), two Views (4 and 6),
    // radio group (5), root (0) and three TextViews (7, 1, 3). A mismatched view type throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[9]
        , (MaterialCardView) bindings[2]
        , (ChipGroup) bindings[8]
        , (View) bindings[4]
        , (View) bindings[6]
        , (RadioGroup) bindings[5]
        , (NestedScrollView) bindings[0]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
    );
    // scrollView is the parent field holding slot 0; its tag is cleared before setRootTag stores
    // this binding on root.
    this.scrollView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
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
        return false;
    }
}
