/*
 * Resolves the recurrent-donations tab's two views, the guide button and the list's frame, after
 * inflation; it binds no variables. inflate passes the parent and the attach flag straight to
 * LayoutInflater. The constructor then has mapBindings fill three slots, the root first and then
 * the two ids in sViewsWithIds, and casts them into fields. invalidateAll marks a pending rebind,
 * which executeBindings clears without touching a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;

/**
 * Binding of layout/fragment_charity_recurrent, the charity hub's recurrent donations tab (RecurringPaymentsFragment,
 * which names it SelectionSheet): the guide button and the frame that holds the list.
 */
public class FragmentCharityRecurrentBinding extends ViewDataBinding {

  @NonNull
  public final View mboundView0;
  @NonNull
  public final MaterialButton btnMarkup;
  @NonNull
  public final FrameLayout myRecurrentListFrame;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // btnMarkup takes slot 1 and myRecurrentListFrame slot 2; these numbers must match the indices
    // read in the private constructor.
    sViewsWithIds.put(R.id.btnMarkup, 1);
    sViewsWithIds.put(R.id.myRecurrentListFrame, 2);
  }

  public long mDirtyFlags = -1;

  public FragmentCharityRecurrentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentCharityRecurrentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (View) bindings[0];
    this.btnMarkup = (MaterialButton) bindings[1];
    this.myRecurrentListFrame = (FrameLayout) bindings[2];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentCharityRecurrentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, LayoutInflater.inflate returns root itself
    // rather than the inflated view, so the binding is built over the parent container.
    return new FragmentCharityRecurrentBinding(null, inflater.inflate(R.layout.fragment_charity_recurrent, root, attachToRoot));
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only resets the flag to 0; no view is written.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
