package kotlinx.android.synthetic.main.fragment_mobile_top_up

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.OperatorListRadioGroup

/*
 * The views of layout fragment_mobile_top_up, read from a fragment's view as the Kotlin Android Extensions
 * plugin gave them.
 */

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<android.view.View>(id) as T

val Fragment.rgOperator: OperatorListRadioGroup get() = find(R.id.rgOperator)

val Fragment.rv: RecyclerView get() = find(R.id.rv)

val Fragment.btnBuy: MaterialButton get() = find(R.id.btnBuy)
