/*
 * Exposes the identity-verification layout's views as Fragment extension properties. Each
 * property's type is the type argument it passes to SyntheticViews.find, together with the
 * fragment and the view's id, and find runs again on each read.
 */
package kotlinx.android.synthetic.main.fragment_identity_verification

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.SpannableTextView
import kotlinx.android.synthetic.SyntheticViews

/** The views of layout fragment_identity_verification that its fragment reads. */
val Fragment.btnSubmit get() = SyntheticViews.find<MaterialButton>(this, R.id.btnSubmit)
/**
 * btnSubmit above, and cbTerms and tvTerms below, share their names with properties of other
 * layout packages, so a file importing two of them must alias one.
 */
val Fragment.btnEdit get() = SyntheticViews.find<MaterialButton>(this, R.id.btnEdit)
val Fragment.cbTerms get() = SyntheticViews.find<CheckBox>(this, R.id.cbTerms)
val Fragment.tvTerms get() = SyntheticViews.find<SpannableTextView>(this, R.id.tvTerms)
val Fragment.txtName get() = SyntheticViews.find<TextView>(this, R.id.txtName)
val Fragment.txtNationalId get() = SyntheticViews.find<TextView>(this, R.id.txtNationalId)
val Fragment.txtSheba get() = SyntheticViews.find<TextView>(this, R.id.txtSheba)
val Fragment.txtPhone get() = SyntheticViews.find<TextView>(this, R.id.txtPhone)
val Fragment.imgPicture get() = SyntheticViews.find<ImageView>(this, R.id.imgPicture)
