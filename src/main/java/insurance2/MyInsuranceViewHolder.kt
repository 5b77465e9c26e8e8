/*
 * Binds a transaction to a MyInsuranceView and sets its layout params on every bind. Only the
 * first row gets a top margin.
 */
package insurance2

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import app.bill.LayoutParamsFactory
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceView

class MyInsuranceViewHolder(private val mItemView: MyInsuranceView) :
    RecyclerView.ViewHolder(mItemView) {
    fun bind(data: Transaction, isLast: Boolean, isFirst: Boolean) {
        // The params are rebuilt on each bind so that a recycled first-row view loses its 16f
        // margin when it is reused lower down.
        mItemView.layoutParams = LayoutParamsFactory.create(
            width = MATCH_PARENT,
            height = WRAP_CONTENT.toFloat(),
            marginTop = if (isFirst) 16f else 0f
        )
        mItemView.setData(data, isLast)
    }
}
