/*
 * Concrete binding for a layout with a FrameLayout root, a RadioGroup, two MaterialRadioButtons,
 * six ImageViews, another FrameLayout, four TextViews and a MaterialButton. The static table maps
 * fifteen ids to slots 1 to 15, and mapBindings fills a sixteen-slot array with the root at slot
 * 0. The second constructor passes the slots to RadioSettingsBinding in that class's order. No
 * variables are bound, so dirtyFlags only records a pending rebind.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.databinding.DataBindingComponent;

public class RadioSettingsBindingImpl extends RadioSettingsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text_5, 1);
    sViewsWithIds.put(R.id.radio_group, 2);
    // R.id.rb_any takes slot 3, passed as the first MaterialRadioButton; slot 4
    // (R.id.radio_settings_view_4) is passed as the second.
    sViewsWithIds.put(R.id.rb_any, 3);
    sViewsWithIds.put(R.id.radio_settings_view_4, 4);
    sViewsWithIds.put(R.id.radio_settings_view_5, 5);
    sViewsWithIds.put(R.id.radio_settings_view_6, 6);
    sViewsWithIds.put(R.id.radio_settings_view_7, 7);
    sViewsWithIds.put(R.id.radio_settings_view_8, 8);
    sViewsWithIds.put(R.id.radio_settings_view_9, 9);
    sViewsWithIds.put(R.id.radio_settings_view_10, 10);
    sViewsWithIds.put(R.id.radio_settings_view_11, 11);
    sViewsWithIds.put(R.id.radio_settings_view_12, 12);
    sViewsWithIds.put(R.id.radio_settings_view_13, 13);
    sViewsWithIds.put(R.id.radio_settings_view_14, 14);
    // R.id.action_button takes slot 15, which becomes the parent's first argument.
    sViewsWithIds.put(R.id.action_button, 15);
  }

  /**
   * Set to -1, which is nonzero, so hasPendingBindings is true until executeBindings runs.
   */
  public long dirtyFlags = -1;

  public RadioSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 16 is the fifteen mapped ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  public RadioSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order is the parent's: slot 15 comes first and the root (slot 0) eleventh, cast to
    // FrameLayout. The four TextViews are slots 13, 10, 7 and 1, and a wrong view type in any slot
    // throws ClassCastException.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[15]
        , (ImageView) bindings[14]
        , (ImageView) bindings[11]
        , (ImageView) bindings[8]
        , (ImageView) bindings[12]
        , (ImageView) bindings[9]
        , (ImageView) bindings[6]
        , (FrameLayout) bindings[5]
        , (RadioGroup) bindings[2]
        , (MaterialRadioButton) bindings[3]
        , (FrameLayout) bindings[0]
        , (MaterialRadioButton) bindings[4]
        , (TextView) bindings[13]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
    );
    // rootLayout is declared in RadioSettingsBinding; its tag is cleared before setRootTag stores
    // this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    // Schedules executeBindings, which only resets the flag to 0.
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
        // Returns false for any id because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count passed up is 0, so no observable is
        // registered.
        return false;
    }
}
