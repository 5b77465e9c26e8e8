/*
 * Builds, in code, a screen with a scrolling toolbar, a styled tab strip and a two-page pager
 * holding a BillInquiryFragment and a PhoneNumberFragment. onCreate must create the UI and call
 * setupViewPager, which creates mAdapter and ties the tabs to the pager, before any addFragment
 * touches the lateinit adapter. Each addFragment notifies the adapter and reruns populateTabs,
 * which gives every tab a styled TextView. The "page" extra picks the opening tab and decides
 * which fragment receives the "phone" extra.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.bill.FragmentTabAdapter

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.android.DispatchingAndroidInjector

import landing.HasFragmentInjector

import app.ui.ext.FontUtils

import app.view2.BillInquiryFragment

import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.utils.getColorStateListCompat

import javax.inject.Inject

import app.phone.PhoneNumberFragment

import splitties.dimensions.dip
import splitties.views.backgroundColor
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.material.MaterialComponentsStyles

import app.ui.ViewFactories
import app.ui.createAppBarFromHost

class BillPhoneActivity : BaseActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var ui: PhoneUi
    /**
     * Assigned only in setupViewPager.
     */
    lateinit var mAdapter: FragmentTabAdapter

    var initialPage = 0

    /**
     * Only one of these two is filled per launch, chosen by initialPage; the other stays empty.
     */
    private var firstPhone = ""
    private var secondPhone = ""

    companion object

    interface PhoneUi : Ui {
        val viewPager: ViewPager
        val tabLayout: TabLayout
    }

    /**
     * ctx must be a BillPhoneActivity, since the toolbar's navigation listener casts it to one.
     */
    class PhoneUiImpl(override val ctx: Context) : PhoneUi {

        private val materialStyles = MaterialComponentsStyles(ctx)

        /**
         * Tab text is pink_60 when unselected and colorPrimaryDark when selected, matching the 3dp
         * indicator.
         */
        override val tabLayout: TabLayout = materialStyles.tabLayout.default {
            backgroundColor = android.R.color.transparent
            setSelectedTabIndicator(ContextCompat.getDrawable(context, R.drawable.material_drawable_line_indicator))
            setSelectedTabIndicatorHeight(dip(3))
            setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            setTabTextColors(ContextCompat.getColor(context, R.color.pink_60),
                ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }

        override val viewPager: ViewPager = ViewPager(ctx).apply {
            // A pager holding fragments needs a view id that stays the same when the activity is
            // recreated, so restored fragments find their container again.
            id = android.R.id.tabcontent
        }

        override val root: CoordinatorLayout = coordinatorLayout {
            // The as? cast skips the scroll flags if the toolbar's params are not AppBarLayout
            // params. With the flags set, the toolbar scrolls away with the content, returns on
            // any upward scroll and snaps fully open or shut.
            val appBar = createAppBarFromHost(
                title = R.string.bills_register,
                navigationListener = { (ctx as BillPhoneActivity).onBackPressed() }
            )

            (appBar.materialToolbar.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

            addView(appBar.root, CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.NO_GRAVITY
                width = MATCH_PARENT
                height = WRAP_CONTENT
            })

            addView(verticalLayout {

                // A grey 44dp strip holds the tab layout, padded 4dp on each side.
                addView(frameLayout {
                    backgroundColor = ContextCompat.getColor(context, R.color.grey)
                    setPadding(dip(4), 0, dip(4), 0)
                    addView(tabLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                        gravity = -1
                    })
                }, LinearLayout.LayoutParams(MATCH_PARENT, dip(44)))

                // The divider is half a dp, truncated to pixels: density 2.0 gives 1px, while
                // density 1.0 gives 0 and the divider vanishes.
                addView(ViewFactories.createDivider(this@PhoneUiImpl),
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (0.5f * resources.displayMetrics.density).toInt()))

                addView(viewPager, CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.NO_GRAVITY
                    width = MATCH_PARENT
                    height = WRAP_CONTENT
                    behavior = AppBarLayout.ScrollingViewBehavior()
                })

            }, CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The column fills the coordinator, and ScrollingViewBehavior keeps it below the
                // app bar and passes its scrolls to it.
                gravity = Gravity.NO_GRAVITY
                width = MATCH_PARENT
                height = MATCH_PARENT
                behavior = AppBarLayout.ScrollingViewBehavior()
            })
        }
    }

    fun addFragmentWithTitleRes(fragment: Fragment, titleRes: Int) = addFragment(fragment, getString(titleRes))

    /**
     * setupViewPager must have run first, or reading the lateinit mAdapter throws.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mAdapter.addFragment(fragment, title)
        mAdapter.notifyDataSetChanged()
        populateTabs()
    }

    /**
     * After setupWithViewPager, the tab layout rebuilds its tabs whenever the adapter's data
     * changes, which drops custom views, so this is called after every notify. Nothing happens
     * when there is no adapter or no page, and a missing tab at an index is skipped.
     */
    fun populateTabs() {
        with(ui) {
            val nPages = viewPager.adapter?.count ?: 0
            if (nPages > 0) {
                for (i in 0 until nPages) {
                    val tv = TextView(ctx)
                    tv.text = viewPager.adapter?.getPageTitle(i)
                    tv.gravity = Gravity.CENTER
                    tv.typeface = FontUtils.getTypeface(this@BillPhoneActivity)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tv.setTextColor(tv.context.getColorStateListCompat(R.color.tab_selector_color))
                    // The current tab is marked selected by hand so its selector color shows
                    // before any tab-selection event.
                    if (i == viewPager.currentItem) tv.isSelected = true
                    tabLayout.getTabAt(i)?.customView = tv
                }
            }
        }
    }

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    fun setupViewPager() {
        with(ui) {
            mAdapter = FragmentTabAdapter(supportFragmentManager)
            viewPager.let {
                it.adapter = mAdapter
                // With only two pages, a limit of 2 keeps both fragments alive while swiping.
                it.offscreenPageLimit = 2
            }
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = PhoneUiImpl(this)
        setupViewPager()

        with(intent) {
            if (this != null && hasExtra("page")) {
                // toInt throws on non-numeric text, and the catch maps that to page 0: "1" gives
                // 1, while "x" gives 0.
                initialPage = try {
                    getIntent().getStringExtra("page")?.toInt() ?: 0
                } catch (e: Exception) {
                    0
                }

                // Any page other than 0 sends the phone to the mobile tab, so "1" fills
                // secondPhone.
                if (initialPage == 0) firstPhone = getStringExtra("phone") ?: ""
                else secondPhone = getStringExtra("phone") ?: ""
            }
        }

        addFragmentWithTitleRes(BillInquiryFragment.getInstance(firstPhone), R.string.one_time_charge)
        addFragmentWithTitleRes(PhoneNumberFragment.FACTORY.create(secondPhone), R.string.mobile)

        with(ui) {
            viewPager.let {
                // ViewPager clamps an index past the last page to the last page, so 5 shows the
                // mobile tab.
                it.currentItem = initialPage
                // This block runs after onCreate returns. Notifying the adapter rebuilds the tabs,
                // so populateTabs must follow it to restore the styled TextViews.
                it.post {
                    viewPager.currentItem = initialPage
                    viewPager.adapter?.notifyDataSetChanged()
                    populateTabs()
                }
            }
            setContentView(root)
        }

        // A custom event with no parameters is logged on every creation, including recreation.
        FirebaseAnalytics.getInstance(this).logEvent("entered_bill_activity", null)
    }
}
