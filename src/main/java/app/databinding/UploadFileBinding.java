/*
 * Plain view binding for the upload_file layout. inflate creates the views and hands the root to
 * bind, which looks up the image, upload button and label by id once and keeps them in final
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ir.mimelin.android.R;

/**
 * View binding of layout/upload_file: the picked image, the upload button and the label.
 */
public final class UploadFileBinding implements ViewBinding
{

	private final View rootView;
	public final ImageView image;
	public final View uploadButton;
	public final TextView label;

	private UploadFileBinding(View rootView, ImageView image, View uploadButton, TextView label)
	{
		this.rootView = rootView;
		this.image = image;
		this.uploadButton = uploadButton;
		this.label = label;
	}

	@Override
	public View getRoot()
	{
		return rootView;
	}

	public static UploadFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.upload_file, parent, false);
		// When attachToParent is true, parent must be non-null or addView throws
		// NullPointerException.
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	public static UploadFileBinding bind(View root)
	{
		// findViewById returns null for an id the layout lacks, and that null is stored unchecked.
		return new UploadFileBinding(root, root.findViewById(R.id.image), root.findViewById(R.id.uploadButton),
				root.findViewById(R.id.label));
	}
}
