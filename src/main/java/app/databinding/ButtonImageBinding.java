/*
 * Keeps direct references to a button, an icon and a label from one inflated layout, and offers
 * inflate helpers that build the binding through the data binding library; inflateInternal picks
 * the concrete subclass for that layout.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonImageBinding extends ViewDataBinding
{

	public final MaterialButton actionButton;
	public final ImageView iconView;
	public final TextView labelText;

	/**
	 * The int and the component go unchanged to ViewDataBinding, and the three views come from the
	 * subclass that mapped them.
	 */
	public ButtonImageBinding(Object component, View view, int i, MaterialButton button, ImageView icon, TextView label)
	{
		super(component, view, i);
		this.actionButton = button;
		this.iconView = icon;
		this.labelText = label;
	}

	public static ButtonImageBinding inflate(LayoutInflater inflater, ViewGroup container, boolean root)
	{
		return inflate(inflater, container, root, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ButtonImageBinding inflate(LayoutInflater inflater, ViewGroup container, boolean root, Object component)
	{
		// The cast throws ClassCastException if the binding registered for this layout is not a
		// ButtonImageBinding.
		return (ButtonImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bime_bazaar_start, container, root, component);
	}
}
