/*
 * Shows gas, electricity and water bill inquiry screens as three tabs in a pager under a
 * collapsing app bar. onCreate builds the views, creates the adapter, adds the three
 * BillUtilityInquiryFragment tabs and then picks the start page from the "page" intent extra. The
 * "bill_id" extra goes only to the fragment of that page. Each time a tab is added or a page is
 * selected, every tab's header is rebuilt as a styled TextView. The adapter must exist before any
 * tab is added.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.utility

import app.bill.FragmentTabAdapter
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import dagger.android.DispatchingAndroidInjector
import app.ui.ext.FontUtils
import injection.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.fragment.BillUtilityInquiryFragment
import ir.mimelin.android.utils.getColorStateListCompat
import javax.inject.Inject
import splitties.dimensions.dip
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.backgroundResource
import app.ui.createAppBarFromHost
import app.ui.createDivider

class BillUtilityActivity : BaseActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * Returns the injected dispatcher required by HasFragmentInjector.
     */
    override fun fragmentInjector() = fragmentDispatchingAndroidInjector

    /**
     * Set in onCreate before initPager; every other member reads the pager and tab strip through
     * it.
     */
    private lateinit var ui: UiHolder
    /**
     * Created in initPager, so calling addTab before initPager throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: FragmentTabAdapter
    /**
     * Each bill id stays empty unless the "page" extra points at its tab; it is read once, when
     * that tab's fragment is built.
     */
    var waterBillId : String = ""
    var electricityBillId : String = ""
    var gasBillId : String = ""

    /**
     * Lets the activity reach the pager and tab strip without depending on how UiImpl lays them
     * out.
     */
    interface UiHolder : Ui {
        val viewPager: ViewPager
        val tabLayout: TabLayout
    }

    fun addTabForTitleRes(f: Fragment, @StringRes title: Int) {
        addTab(f, getString(title))
    }

    /**
     * The adapter is notified before refreshTabs because setupWithViewPager makes the tab strip
     * rebuild all its tabs on each data change, which drops any custom views already set.
     */
    fun addTab(f: Fragment, title: String) {
        mAdapter.addFragment(f, title)
        mAdapter.notifyDataSetChanged()
        refreshTabs()
    }

    /**
     * Rebuilds the custom view of every tab, not just the new one, since the rebuild after notify
     * drops all of them. With no adapter the count is 0 and nothing happens.
     */
    private fun refreshTabs() {
        val viewHolder = ui
        val tabCount = viewHolder.viewPager.adapter?.count ?: 0

        if (tabCount > 0) {
            (0 until tabCount).forEach {
                val t = TextView(viewHolder.ctx).apply {
                    text = viewHolder.viewPager.adapter?.getPageTitle(it)
                    gravity = Gravity.CENTER
                    typeface = FontUtils.appTypeface(this@BillUtilityActivity)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setTextColor(context.getColorStateListCompat(R.color.tab_title_selector))

                    // Only the pager's current page starts selected, so tab_title_selector gives
                    // it the selected color.
                    if (it == viewHolder.viewPager.currentItem) isSelected = true
                }
                viewHolder.tabLayout.getTabAt(it)?.customView = t
            }
        }
    }
    /**
     * Moves the pager, notifies the adapter and rebuilds the tab views so the selected text view
     * follows the new page.
     */
    private fun selectPage(viewHolder: UiHolder, pageIndex: Int, context: BillUtilityActivity) {
        viewHolder.viewPager.setCurrentItem(pageIndex)

        viewHolder.viewPager.adapter?.notifyDataSetChanged()
        context.refreshTabs()
    }
    class UiImpl(override val ctx: Context) : UiHolder {
        private val materialStyles = MaterialComponentsStyles(ctx)

        /**
         * The indicator is 3 dp high and uses colorPrimary over a transparent background.
         */
        override val tabLayout: TabLayout = materialStyles.tabLayout.default {
            backgroundResource = android.R.color.transparent

            setSelectedTabIndicator(ContextCompat.getDrawable(context, R.drawable.ic_tab_indicator))
            setSelectedTabIndicatorHeight(dip(3))
            setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setTabTextColors(ContextCompat.getColor(context, R.color.tab_title), ContextCompat.getColor(context, R.color.colorPrimary))
        }

        override val viewPager: ViewPager = ViewPager(ctx).apply {
            // A pager holding fragments needs a view id that stays the same when the activity is
            // recreated, so restored fragments find their container again.
            id = R.id.view_pager
        }

        override val root: CoordinatorLayout = coordinatorLayout {
            // The cast means UiImpl must be built with a BillUtilityActivity context, or tapping
            // navigation throws ClassCastException.
            val appBar = this@UiImpl.createAppBarFromHost(R.string.bill_utility_inquiry, navigationListener = {
                (ctx as BillUtilityActivity).onBackPressed()
            })
            (appBar.materialToolbar.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            // The toolbar scrolls away when content scrolls up, comes back on any scroll down and
            // snaps fully open or shut.
            addView(appBar.root, CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.NO_GRAVITY
                width = MATCH_PARENT
                height = WRAP_CONTENT
            })

            // A 44 dp tab strip, then a 0.5 dp divider, then the pager, stacked vertically.
            addView(verticalLayout {
                addView(frameLayout {
                    backgroundResource = R.color.white_alt
                    setPadding(dip(4), 0, dip(4), 0)
                    addView(tabLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    })
                }, LinearLayout.LayoutParams(MATCH_PARENT, dip(44)))
                addView(this@UiImpl.createDivider(), LinearLayout.LayoutParams(MATCH_PARENT, dip(0.5f)))

                addView(viewPager, CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.NO_GRAVITY
                    width = MATCH_PARENT
                    height = WRAP_CONTENT
                    behavior = AppBarLayout.ScrollingViewBehavior()
                })

            }, CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // ScrollingViewBehavior places this block below the app bar and ties it to the app
                // bar's scrolling.
                gravity = Gravity.NO_GRAVITY
                width = MATCH_PARENT
                height = MATCH_PARENT
                behavior = AppBarLayout.ScrollingViewBehavior()
            })
        }
    }

    private fun initPager() {
        val viewHolder = ui
        mAdapter = FragmentTabAdapter(supportFragmentManager)

        viewHolder.viewPager.adapter = mAdapter
        // With three pages, a limit of 2 keeps all three fragments alive from any position.
        viewHolder.viewPager.offscreenPageLimit = 2
        viewHolder.tabLayout.setupWithViewPager(viewHolder.viewPager)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        ui = UiImpl(this)

        // Stays 2 only when "page" is present but not a number: "abc" makes toInt throw, the catch
        // is empty, and the water tab is used. If "page" is absent it becomes 0.
        var pageNumber = 2


        initPager()

        try {
            pageNumber = intent.getStringExtra("page").let {
                if (it == null) 0
                else it.toInt()
            }
        } catch (e: Exception) {}

        if (intent != null) {
            // Page 0 is gas, 1 electricity and 2 water, matching the order of the tabs added
            // below. For example, "page" = "1" gives electricityBillId the "bill_id" extra and
            // leaves the other two empty.
            if (pageNumber == 0) gasBillId = intent.getStringExtra("bill_id") ?: ""
            if (pageNumber == 1) electricityBillId = intent.getStringExtra("bill_id") ?: ""
            if (pageNumber == 2) waterBillId = intent.getStringExtra("bill_id") ?: ""
        }

        // The bill ids must already be set, because each fragment receives its id here. The order
        // of these calls fixes the tab indices.
        addTabForTitleRes(BillUtilityInquiryFragment.newInstance(BillUtilityInquiryFragment.BillType.BILL_GAS, gasBillId), R.string.gas)
        addTabForTitleRes(BillUtilityInquiryFragment.newInstance(BillUtilityInquiryFragment.BillType.BILL_ELEC, electricityBillId), R.string.electricity)
        addTabForTitleRes(BillUtilityInquiryFragment.newInstance(BillUtilityInquiryFragment.BillType.BILL_WATER, waterBillId), R.string.water)


        if (intent != null) {
            ui.viewPager.setCurrentItem(pageNumber)
            // Runs again after the current message, so the tab headers are rebuilt once the pager
            // has settled on the page.
            ui.viewPager.post { selectPage(ui, pageNumber, this) }
        }

        // The content view is set last, after the pager, tabs and start page are ready.
        setContentView(ui.root)


    }

    companion object

}
