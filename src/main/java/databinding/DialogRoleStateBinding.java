/*
 * Holds the root of the dialog_role_state layout and its three views, each found by id once in
 * bind. inflate inflates the layout, adds it to the parent if asked, then binds it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.SpannableTextView;

/**
 * View binding of layout/dialog_role_state: the role request's message and its dismiss and cancel buttons.
 */
public final class DialogRoleStateBinding implements ViewBinding
{

	private final View rootView;
	public final SpannableTextView messageView;
	public final MaterialButton dismissButton;
	public final MaterialButton cancelButton;

	private DialogRoleStateBinding(View rootView, SpannableTextView messageView, MaterialButton dismissButton,
			MaterialButton cancelButton)
	{
		this.rootView = rootView;
		this.messageView = messageView;
		this.dismissButton = dismissButton;
		this.cancelButton = cancelButton;
	}

	@Override
	public View getRoot()
	{
		return rootView;
	}

	public static DialogRoleStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// The layout is inflated detached and added afterwards. It still takes layout params from
		// parent, and bind receives the layout's own root rather than the parent.
		View root = inflater.inflate(R.layout.dialog_role_state, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	public static DialogRoleStateBinding bind(View root)
	{
		// Each view is looked up by its id in the inflated tree, and the generic findViewById
		// infers each field's type.
		return new DialogRoleStateBinding(root, root.findViewById(R.id.messageView),
				root.findViewById(R.id.dismissButton), root.findViewById(R.id.cancelButton));
	}
}
