/*
 * Each property finds one view of the earn-income layout in the fragment's view by its id,
 * searching again on every read rather than caching it. swipeRefreshLayout goes through the
 * nullable view and gives null when there is none. Every other property calls requireView(), which
 * throws IllegalStateException before the view is created or after onDestroyView, so read them
 * only while the view exists.
 */
package kotlinx.android.synthetic.main.fragment_earn_income

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ir.mimelin.android.R

/*
 * The views of layout fragment_earn_income, looked up in the fragment's view by id (what the
 * Kotlin Android Extensions generated for this layout).
 */

val Fragment.swipeRefreshLayout: SwipeRefreshLayout?
    get() = view?.findViewById(R.id.swipeRefreshLayout)

val Fragment.ivBanner: ImageView
    get() = requireView().findViewById(R.id.ivBanner)

val Fragment.btnTakeIncome: View
    get() = requireView().findViewById(R.id.btnTakeIncome)

val Fragment.btnDailyIncome: View
    get() = requireView().findViewById(R.id.btnDailyIncome)

val Fragment.btnShowAllIncome: View
    get() = requireView().findViewById(R.id.btnShowAllIncome)

val Fragment.tvTotalIncomeValue: TextView
    get() = requireView().findViewById(R.id.tvTotalIncomeValue)

val Fragment.tvWithdrawalValue: TextView
    get() = requireView().findViewById(R.id.tvWithdrawalValue)

val Fragment.cardLatestProfit: View
    get() = requireView().findViewById(R.id.cardLatestProfit)

val Fragment.rvRecentlyIncomes: RecyclerView
    get() = requireView().findViewById(R.id.rvRecentlyIncomes)
