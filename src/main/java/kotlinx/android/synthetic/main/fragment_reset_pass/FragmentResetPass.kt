package kotlinx.android.synthetic.main.fragment_reset_pass

import androidx.fragment.app.Fragment
import ir.mimelin.android.R
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.widget.VerifyCodeEditText

/*
 * The views of layout fragment_reset_pass, read from a fragment's view as the Kotlin Android Extensions
 * plugin gave them (null once the view is gone).
 */

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<android.view.View>(id) as T

val Fragment.etCode: VerifyCodeEditText get() = find(R.id.etCode)

val Fragment.etPassword: CustomEditText get() = find(R.id.etPassword)

val Fragment.btnSubmit: MaterialButton get() = find(R.id.btnSubmit)

val Fragment.tvExplains: SpannableTextView get() = find(R.id.tvExplains)
