/*
 * Each property finds one view of the person-list layout by its id through requireView(), so
 * reading any of them before the view is created or after it is destroyed throws
 * IllegalStateException. Nothing is cached, so each read searches the view tree again.
 */
package kotlinx.android.synthetic.main.list_of_person_fragment

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/*
 * The views of layout list_of_person_fragment, looked up in the fragment's view by id (what the
 * Kotlin Android Extensions generated for this layout).
 */

val Fragment.cbTerms: CheckBox
    get() = requireView().findViewById(R.id.cbTerms)

/**
 * The snake_case property names match the layout ids exactly, unlike the camelCase cbTerms and
 * emptyStateCV.
 */
val Fragment.btn_accept_rule: MaterialButton
    get() = requireView().findViewById(R.id.btn_accept_rule)

val Fragment.emptyStateCV: View
    get() = requireView().findViewById(R.id.emptyStateCV)

val Fragment.person_list_rcv: RecyclerView
    get() = requireView().findViewById(R.id.person_list_rcv)

val Fragment.bottom_card: View
    get() = requireView().findViewById(R.id.bottom_card)

val Fragment.all_amount_of_refund: TextView
    get() = requireView().findViewById(R.id.all_amount_of_refund)

val Fragment.img_logo: ImageView
    get() = requireView().findViewById(R.id.img_logo)

val Fragment.txt_title: TextView
    get() = requireView().findViewById(R.id.txt_title)

val Fragment.txt_sub_tit: TextView
    get() = requireView().findViewById(R.id.txt_sub_tit)

val Fragment.txt_sub_date: TextView
    get() = requireView().findViewById(R.id.txt_sub_date)
