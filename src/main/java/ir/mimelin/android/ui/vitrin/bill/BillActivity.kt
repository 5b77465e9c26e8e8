/*
 * Hosts the bill section as a three-tab pager. It logs a select-content analytics event and builds
 * a TabUiImp whose tab action opens AddBillActivity. It then adds the my-bills list, the bill
 * showcase and the registrar tabs. The page is chosen twice: first synchronously from initialPage,
 * then again in a posted block from the "page" extra.
 */
package ir.mimelin.android.ui.vitrin.bill

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import app.di.activity.BillShowCaseFragment

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.android.DispatchingAndroidInjector

import landing.HasFragmentInjector

import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.widget.MyItemsCardView
import ir.mimelin.android.widget.splitties.TabUiImp

import javax.inject.Inject

import register.BillRegistrarFragment

import app.ui.TabHost

class BillActivity : BaseActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    lateinit var ui: TabHost
    /**
     * Index 1, the showcase tab, is shown until the posted block below replaces it.
     */
    private var initialPage = 1

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Bill")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "vitrin_item")
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

        ui = TabUiImp(this, true, supportFragmentManager) { _, _ ->
            startActivity(Intent(this, AddBillActivity::class.java))
        }

        with(ui) {
            addTab(MyItemsFragment.FACTORY.create(MyItemsCardView.MyItem.MY_BILLS), MyItemsCardView.MyItem.MY_BILLS.title, true)
            addTab(BillShowCaseFragment.FACTORY.create(), R.string.bill)
            addTab(BillRegistrarFragment.FACTORY.create(), R.string.bills_register)
            viewPager.currentItem = initialPage

            // This block runs after onCreate returns. The "page" extra is a string parsed to an
            // int. With no extra or no intent the result is 2, the registrar tab, while "0" opens
            // the my-bills tab.
            viewPager.post {
                viewPager.currentItem = intent?.getStringExtra("page")?.toInt() ?: 2
                viewPager.adapter?.notifyDataSetChanged()
                refresh()
            }
            selectTab(initialPage)
            setContentView(root)
        }
    }
}
