/*
 * Shows the charity section as three tabs (my charities, recurrent payments, charity setup) under
 * a titled toolbar, with a presenter whose showcase items go into the third tab. onCreate attaches
 * the presenter, adds the tabs in that fixed order, calls loadData2 and may then jump to a tab
 * index passed as the string extra "0". selectMyItemsTab depends on the same tab order. One click
 * handler opens AddRecurrentActivity in create mode; the tabs' action and start both use it.
 */
package ir.mimelin.android.ui.vitrin.charities.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import ui.chart.ChartFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.insurance.contract.InsuranceContract
import dagger.android.DispatchingAndroidInjector
import injection.HasFragmentInjector
import intents.ActivityIntents
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseTabedActivity
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.view.AddRecurrentActivity
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.widget.FavoriteItemCard
import ir.mimelin.android.widget.MyItemsCardView
import javax.inject.Inject
import charity.CharityShowcaseResponse
import app.insurance.base.DataPresenter
import recurringpayments.RecurringPaymentsFragment

class CharitiesActivity : BaseTabedActivity(), HasFragmentInjector, InsuranceContract {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mPresenter: DataPresenter<InsuranceContract>


    /**
     * Built once with the activity, so the instances handed to addTab in onCreate are the same
     * ones later methods reach, and showInsuranceItems writes into that same charityTab.
     */
    val recurrentPaymentsTab = RecurringPaymentsFragment.newInstance()
    val charityTab = ChartFragment.newInstance()
    val myCharitiesFragment = MyItemsFragment.newInstance(MyItemsCardView.MyItem.MY_CHARITIES)

    /**
     * Ignores both the button and the int it receives, then launches AddRecurrentActivity with a
     * Create action under the "ACTION" extra, asking for a result with request code 4001.
     */
    val addRecurrentClickListener = { _: FloatingActionButton, _: Int ->
        val intent = ActivityIntents.createIntent(this, AddRecurrentActivity::class.java)
        intent.putExtra("ACTION", AddRecurrentActivity.Action.Create())
        startActivityForResult(intent, 4001)
    }

    /** Opens a new recurrent donation (the my-charities card's add button), as the tab's action button does. */
    fun start() = addRecurrentClickListener(ui.floatingButton, 0)

    /**
     * Maps an item to a tab position using the order set in onCreate: a PaymentItem gives 1, the
     * recurrent payments tab, and any other item or the default null gives 0, my charities.
     */
    fun selectMyItemsTab(item: FavoriteItemCard.ListItem? = null) {
        val tabIndex = when (item is FavoriteItemCard.ListItem.PaymentItem) {
            true -> 1
            else -> 0
        }
        ui.viewPager.setCurrentItem(tabIndex)
    }


    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun createTabAction() = addRecurrentClickListener

    /**
     * Passes the list straight to charityTab, the third tab added in onCreate.
     */
    override fun showInsuranceItems(list: List<CharityShowcaseResponse.Item>) {
        charityTab.showItems(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached before loadData2 is called below, so the view is already in place when data is
        // requested.
        mPresenter.onViewAttached(this)
        setPresenter(mPresenter)

        with(ui) {
            addTab(
                myCharitiesFragment,
                getString(R.string.my_charity),
                iconResID = R.drawable.charity
            )
            addTab(
                recurrentPaymentsTab,
                getString(R.string.recurrent_payment),
                true,
                R.drawable.recurrent_dark
            )
            addTab(
                charityTab, R.string.setup_charity,
                iconResID = R.drawable.heart_circle
            )
        }

        ui.toolbarHost.setTitle(getString(R.string.charity))


        mPresenter.loadData2()


        ui.viewPager.addOnPageChangeListener(PageChangeListener())


        // Runs only after all tabs exist, so an index such as "2" lands on the charity setup tab;
        // for a non-numeric string, toInt throws, and the exception is caught below.
        try {
            intent?.let {
                val current = it.getStringExtra("0")?.toInt()
                current?.let { ui.viewPager.setCurrentItem(current) }
            }
        } catch (e: Exception) {
            // an invalid tab index keeps the default tab
        }
    }


    override fun onDestroy() {
        mPresenter.onSubmit()
        super.onDestroy()
    }

    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

    }

    companion object
}
