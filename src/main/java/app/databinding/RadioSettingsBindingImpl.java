package app.databinding;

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

/**
 * Binds the radio settings layout, rooted in a FrameLayout. No variables are declared, so
 * executeBindings only clears the dirty flag.
 */
public class RadioSettingsBindingImpl extends RadioSettingsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each put maps a view id to its slot in the bindings array. Slots run from 1 to 15; slot 0 is
    // reserved for the root, which is found by its tag instead.
    sViewsWithIds.put(2131363236, 1);
    sViewsWithIds.put(2131362830, 2);
    sViewsWithIds.put(2131362845, 3);
    sViewsWithIds.put(2131362901, 4);
    sViewsWithIds.put(2131362751, 5);
    sViewsWithIds.put(2131362523, 6);
    sViewsWithIds.put(2131363208, 7);
    sViewsWithIds.put(2131362517, 8);
    sViewsWithIds.put(2131362522, 9);
    sViewsWithIds.put(2131363188, 10);
    sViewsWithIds.put(2131362516, 11);
    sViewsWithIds.put(2131362521, 12);
    sViewsWithIds.put(2131363169, 13);
    sViewsWithIds.put(2131362515, 14);
    sViewsWithIds.put(2131362056, 15);
  }

  public long dirtyFlags = -1;

  public RadioSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 16 is the fifteen id-ed views plus the root, so it must grow with the table
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  public RadioSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order, which is why slot
    // 15 comes first.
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
    this.rootLayout.setTag(null);
    setRootTag(root);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
