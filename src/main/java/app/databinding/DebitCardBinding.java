/*
 * Looks up the views of one bank card's face once, by id, and keeps them as fields so callers can
 * fill them without more findViewById calls. The constructor is private, so inflate is the only
 * way to build one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.mimelin.android.R;

/**
 * View binding of layout/debit_card: a bank card's face (bank, owner, number, IBAN, expiry, logo).
 */
public final class DebitCardBinding implements ViewBinding
{

	private final View rootView;
	public final ConstraintLayout container;
	public final View backgroundView;
	public final View chipView;
	public final ImageView bankLogo;
	public final TextView bankNameView;
	public final TextView ownerNameView;
	public final TextView tvCardNumber;
	public final TextView tvSheba;
	public final TextView expDateView;

	private DebitCardBinding(View rootView)
	{
		this.rootView = rootView;
		// Each lookup searches the tree under rootView; an id missing from the layout leaves its
		// field null.
		this.container = rootView.findViewById(R.id.container);
		this.backgroundView = rootView.findViewById(R.id.backgroundView);
		this.chipView = rootView.findViewById(R.id.chipView);
		this.bankLogo = rootView.findViewById(R.id.bankLogo);
		this.bankNameView = rootView.findViewById(R.id.bankNameView);
		this.ownerNameView = rootView.findViewById(R.id.ownerNameView);
		this.tvCardNumber = rootView.findViewById(R.id.tvCardNumber);
		this.tvSheba = rootView.findViewById(R.id.tvSheba);
		this.expDateView = rootView.findViewById(R.id.expDateView);
	}

	@Override
	public View getRoot()
	{
		return rootView;
	}

	public static DebitCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// Inflated with attachToRoot false, so parent only supplies layout params and adding the
		// view is left to attachToParent; when that flag is true, parent must be non-null for
		// addView.
		View root = inflater.inflate(R.layout.debit_card, parent, false);
		if (attachToParent) parent.addView(root);
		return new DebitCardBinding(root);
	}
}
