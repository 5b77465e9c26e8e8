/*
 * Maps the sign-up layout's views to Fragment extension properties through the file-private find.
 * find looks the id up in the fragment's current view on each read and casts the result to the
 * type the property declares. That cast is unchecked, so a view of another class fails with
 * ClassCastException only when its property is read, not when the layout is inflated.
 */
package kotlinx.android.synthetic.main.fragment_sign_up

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.SpannableTextView

/*
 * The views of layout fragment_sign_up, read from a fragment's view as the Kotlin Android Extensions
 * plugin gave them (null once the view is gone).
 */

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<android.view.View>(id) as T

val Fragment.root: ViewGroup get() = find(R.id.root)

val Fragment.etPhone: CustomEditText get() = find(R.id.etPhone)

val Fragment.tvWrongNumber: TextView get() = find(R.id.tvWrongNumber)

val Fragment.btnContinue: MaterialButton get() = find(R.id.btnContinue)

val Fragment.tvPassword: TextView get() = find(R.id.tvPassword)

/**
 * This is typed EditText here but CustomEditText in fragment_reset_pass, so the two same-named
 * properties are not interchangeable.
 */
val Fragment.etPassword: EditText get() = find(R.id.etPassword)

val Fragment.flReferrerId: FrameLayout get() = find(R.id.flReferrerId)

val Fragment.etReferrerId: CustomEditText get() = find(R.id.etReferrerId)

val Fragment.ivUserIdGuide: ImageView get() = find(R.id.ivUserIdGuide)

val Fragment.frameTerms: LinearLayout get() = find(R.id.frameTerms)

val Fragment.cbTerms: CheckBox get() = find(R.id.cbTerms)

val Fragment.tvTerms: SpannableTextView get() = find(R.id.tvTerms)

val Fragment.btnSubmit: MaterialButton get() = find(R.id.btnSubmit)
