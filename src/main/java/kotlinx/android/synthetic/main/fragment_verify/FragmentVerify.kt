/*
 * Maps the SMS verification layout's views to Fragment extension properties through the
 * file-private find. find repeats the id lookup on each read and casts the result unchecked to the
 * declared type, so a type mismatch throws when the property is read.
 */
package kotlinx.android.synthetic.main.fragment_verify

import androidx.fragment.app.Fragment
import ir.mimelin.android.R
import android.widget.ImageView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.widget.VerifyCodeEditText

/*
 * The views of layout fragment_verify, read from a fragment's view as the Kotlin Android Extensions
 * plugin gave them (null once the view is gone).
 */

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<android.view.View>(id) as T

/**
 * btnSubmit, tvExplains and etCode repeat, with the same types, properties of fragment_reset_pass
 * and fragment_verify_identity_info, so a file importing from two of these packages has to alias
 * them.
 */
val Fragment.btnSubmit: MaterialButton get() = find(R.id.btnSubmit)

val Fragment.tvExplains: SpannableTextView get() = find(R.id.tvExplains)

val Fragment.etCode: VerifyCodeEditText get() = find(R.id.etCode)

val Fragment.imgPhone: ImageView get() = find(R.id.imgPhone)

val Fragment.tvChangePhone: TextView get() = find(R.id.tvChangePhone)

val Fragment.flIconBack: FrameLayout get() = find(R.id.flIconBack)

val Fragment.btnResendSMS: MaterialButton get() = find(R.id.btnResendSMS)

val Fragment.btnSendSMS: MaterialButton get() = find(R.id.btnSendSMS)

val Fragment.btnTimer: MaterialButton get() = find(R.id.btnTimer)

val Fragment.llTimerContainer: LinearLayout get() = find(R.id.llTimerContainer)

val Fragment.tvDontReceiveSMS: TextView get() = find(R.id.tvDontReceiveSMS)

val Fragment.tvSMSSentAgain: TextView get() = find(R.id.tvSMSSentAgain)
