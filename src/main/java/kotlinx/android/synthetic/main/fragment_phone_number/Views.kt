package kotlinx.android.synthetic.main.fragment_phone_number

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText

/*
 * The views of layout fragment_phone_number, read from a fragment's view as the Kotlin Android Extensions
 * plugin gave them.
 */

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<android.view.View>(id) as T

val Fragment.etNumber: CustomEditText get() = find(R.id.etNumber)

val Fragment.btnInquiry: MaterialButton get() = find(R.id.btnInquiry)

val Fragment.rvBillInfo: RecyclerView get() = find(R.id.rvBillInfo)
