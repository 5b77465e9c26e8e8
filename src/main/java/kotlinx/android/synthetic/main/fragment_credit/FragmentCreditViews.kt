package kotlinx.android.synthetic.main.fragment_credit

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ir.mimelin.android.R

/*
 * The views of layout fragment_credit, looked up in the fragment's view by id (what the Kotlin
 * Android Extensions generated for this layout).
 */

val Fragment.swipeRefreshLayout: SwipeRefreshLayout?
    get() = view?.findViewById(R.id.swipeRefreshLayout)

val Fragment.tvCurrentCredit: TextView
    get() = requireView().findViewById(R.id.tvCurrentCredit)

val Fragment.btnAddCredit: View
    get() = requireView().findViewById(R.id.btnAddCredit)

val Fragment.btnWithdrawal: View
    get() = requireView().findViewById(R.id.btnWithdrawal)
