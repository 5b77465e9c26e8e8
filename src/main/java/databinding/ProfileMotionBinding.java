/*
 * Binds the profile_motion layout, whose root is a MotionLayout and which has no other bound
 * views. inflate inflates the layout, adds it to parent if asked, and wraps the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import ir.mimelin.android.R;

/**
 * View binding of layout/profile_motion: the profile header's MotionLayout, which the wallet
 * section fills in code.
 */
public final class ProfileMotionBinding implements ViewBinding
{

	private final MotionLayout rootView;

	private ProfileMotionBinding(MotionLayout rootView)
	{
		this.rootView = rootView;
	}

	@Override
	public MotionLayout getRoot()
	{
		return rootView;
	}

	public static ProfileMotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// The layout is inflated detached and added afterwards, so inflate returns the layout's
		// MotionLayout root, which the cast needs, rather than the parent.
		MotionLayout root = (MotionLayout) inflater.inflate(R.layout.profile_motion, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	public static ProfileMotionBinding bind(MotionLayout root)
	{
		return new ProfileMotionBinding(root);
	}
}
