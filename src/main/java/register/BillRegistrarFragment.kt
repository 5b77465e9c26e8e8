/*
 * Builds the bills register tab in code as a scrolling vertical list with one row per bill type,
 * each showing the type's Persian name beside its icon. Tapping a row starts AddBillActivity with
 * the type's value under the "type" extra. FACTORY.create returns a new fragment that holds no
 * arguments.
 */
package register

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.base.view.BaseFragment
import app.ui.ext.setSelectableItemBackground
import ir.mimelin.android.R
import ir.mimelin.android.helper.BillType
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSTextView

/**
 * The bills hub's "bills register" tab: the kinds of bill the user can save, each opening the
 * add-bill form on that type.
 */
class BillRegistrarFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The order of rows is fixed here as water, electricity, gas, landline, mobile, ticket,
        // and a type appears only if it is added to this list.
        for (type in listOf(BillType.WATER, BillType.ELECTRICITY, BillType.GAS, BillType.LANDLINE, BillType.MOBILE, BillType.TICKET)) {
            list.addView(HSTextView(context, R.font.kalameh_regular, 14f, R.color.textPrimary).apply {
                text = type.namePersian
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = 16.dpToPxInt()
                setCompoundDrawablesRelativeWithIntrinsicBounds(type.icon, 0, 0, 0)
                setPadding(16.dpToPxInt(), 12.dpToPxInt(), 16.dpToPxInt(), 12.dpToPxInt())
                setSelectableItemBackground()
                setOnClickListener {
                    startActivity(Intent(context, AddBillActivity::class.java).putExtra("type", type.value))
                }
            })
        }
        // The ScrollView wraps the list so that rows below the screen stay reachable.
        return ScrollView(context).apply { addView(list) }
    }

    object FACTORY {
        fun create() = BillRegistrarFragment()
    }
}
