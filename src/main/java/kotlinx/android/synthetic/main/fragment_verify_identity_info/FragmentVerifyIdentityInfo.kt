/*
 * Exposes the identity-info verification layout's views as Fragment extension properties. Each
 * read is a fresh call to SyntheticViews.find with the fragment, the view's id and the type given
 * as its argument.
 */
package kotlinx.android.synthetic.main.fragment_verify_identity_info

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.widget.VerifyCodeEditText
import kotlinx.android.synthetic.SyntheticViews

/** The views of layout fragment_verify_identity_info that its fragment reads. */
val Fragment.tvExplains get() = SyntheticViews.find<SpannableTextView>(this, R.id.tvExplains)
val Fragment.etCode get() = SyntheticViews.find<VerifyCodeEditText>(this, R.id.etCode)
val Fragment.btnSubmit get() = SyntheticViews.find<MaterialButton>(this, R.id.btnSubmit)
val Fragment.btnResendSMS get() = SyntheticViews.find<MaterialButton>(this, R.id.btnResendSMS)
val Fragment.llTimerContainer get() = SyntheticViews.find<LinearLayout>(this, R.id.llTimerContainer)
/**
 * This is a TextView here, whereas the timer of fragment_verify is the MaterialButton btnTimer.
 */
val Fragment.tvTimer get() = SyntheticViews.find<TextView>(this, R.id.tvTimer)
val Fragment.tvSMSSentAgain get() = SyntheticViews.find<TextView>(this, R.id.tvSMSSentAgain)
