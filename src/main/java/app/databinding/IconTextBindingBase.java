/*
 * Abstract base binding for an icon-and-label layout; its constructor hands the component, root
 * and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBindingBase extends ViewDataBinding {

  public IconTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
