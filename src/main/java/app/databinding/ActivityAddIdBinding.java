/*
 * Holds the views of the add-id screen after inflation and binds no data variables. The
 * constructor has mapBindings fill seven slots, the root first and then the six views keyed in
 * sViewsWithIds, and casts each slot into its field. invalidateAll then marks the binding dirty
 * until executeBindings runs, and executeBindings only clears that flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.util.SparseIntArray;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;

/**
 * Binding of layout/activity_add_id, the screen where the user makes a new refer id (AddUserIdActivity): the
 * app bar's holder, the id field, its two rule checks, the rules button and the submit button.
 */
public class ActivityAddIdBinding extends ViewDataBinding {

  @NonNull
  public final View mboundView0;
  @NonNull
  public final FrameLayout toolbar;
  @NonNull
  public final EditText etId;
  @NonNull
  public final CheckBox cbMinLength;
  @NonNull
  public final CheckBox cbValidChars;
  @NonNull
  public final MaterialButton btnRules;
  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Keys are view ids and values are the array slots the views land in; slot 0 is kept for the
   * root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.etId, 2);
    sViewsWithIds.put(R.id.cbMinLength, 3);
    sViewsWithIds.put(R.id.cbValidChars, 4);
    sViewsWithIds.put(R.id.btnRules, 5);
    sViewsWithIds.put(R.id.btnSubmit, 6);
  }

  /**
   * Starts at -1, is set to 1 by invalidateAll in the constructor, and goes back to 0 once
   * executeBindings runs; any non-zero value means a rebind is pending.
   */
  public long mDirtyFlags = -1;

  public ActivityAddIdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityAddIdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (View) bindings[0];
    this.toolbar = (FrameLayout) bindings[1];
    this.etId = (EditText) bindings[2];
    this.cbMinLength = (CheckBox) bindings[3];
    this.cbValidChars = (CheckBox) bindings[4];
    this.btnRules = (MaterialButton) bindings[5];
    this.btnSubmit = (MaterialButton) bindings[6];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ActivityAddIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller has to add getRoot() to a window or
    // container itself.
    return new ActivityAddIdBinding(null, inflater.inflate(R.layout.activity_add_id, null, false));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Accepts no variable: every id is refused with false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Nothing is written to the views here; the call only ends the pending state.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
