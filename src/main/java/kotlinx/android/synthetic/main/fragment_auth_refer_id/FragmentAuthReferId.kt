package kotlinx.android.synthetic.main.fragment_auth_refer_id

import androidx.fragment.app.Fragment
import ir.mimelin.android.R
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.widget.CustomEditText

/*
 * The views of layout fragment_auth_refer_id, read from a fragment's view as the Kotlin Android Extensions
 * plugin gave them (null once the view is gone).
 */

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<android.view.View>(id) as T

val Fragment.edtReferId: CustomEditText get() = find(R.id.edtReferId)

val Fragment.btnContinue: MaterialButton get() = find(R.id.btnContinue)

val Fragment.btnlater: MaterialButton get() = find(R.id.btnlater)
