/*
 * Shows the internet packages available for a request passed in by the starting intent, and starts
 * a purchase when a package is tapped. onCreate attaches the presenter, reads the
 * NetPackageRequest from the "REQUEST" extra and asks the presenter to load packages. The
 * presenter answers through showCategories, which fills a horizontal filter row and the vertical
 * package list. Tapping a package builds a new purchase request from the stored request plus the
 * package's fields, and first asks the user for an operator when the stored request has none. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.packages.view

import android.os.Bundle
import android.transition.TransitionManager

import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bill.BillAdapter

import com.google.android.material.appbar.AppBarLayout

import contract.InternetPackageMvpView

import display.DisplayUtils

import app.ui.adapter.FilterAdapter

import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.FilterCardView

import javax.inject.Inject

import app.withdrawal.NetPackageRequest

import presenter.InternetPackageMvpPresenter

import response.InternetPackagesResponse

import app.ui.sheet.OperatorSheet

import uikit.createBackAppBar

class InternetPackageActivity : BaseActivity(), InternetPackageMvpView {

    @Inject
    lateinit var mPresenter: InternetPackageMvpPresenter<InternetPackageMvpView>

    /**
     * Request received from the intent. It is null when the extra is absent or is not a
     * NetPackageRequest; then no packages are loaded, and tapped packages get the prepaid SIM type
     * and no mobile or operator.
     */
    private var request2: NetPackageRequest? = null

    override fun showCategories(categories: List<InternetPackagesResponse.Category>) {
        findViewById<RecyclerView>(R.id.rvFilter).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val filterItems = categories.map {
            FilterCardView.FilterCardItem.PeriodFilter(it)
        }.toMutableList()

        // A synthetic "all" category gathers the packages of every category in order; for example,
        // categories of 2 and 3 packages give an all-entry of 5. It is put first, shown as
        // selected, and its packages fill the list at start.
        val item = InternetPackagesResponse.Category()
        item.title = getString(R.string.all)
        categories.forEach {
            item.packages.addAll(it.packages)
        }
        filterItems.add(0, FilterCardView.FilterCardItem.PeriodFilter(item, true))
        inquiryAdapter.setRecyclerView(findViewById(R.id.rvInquiry))
        inquiryAdapter.setItems(
            filterItems[0]
                .category.packages.map { BillAdapter.BillAdapterItem.PackageItem(it, operator = request2?.operator) }
        )

        // The filter row gets a reversed live view of filterItems, so the all-entry at index 0 is
        // drawn last: with 3 categories the row has 4 entries and the all-entry sits at row 3. On
        // a tap, selection is cleared on every entry and set on the one equal to the tapped
        // filter.
        findViewById<RecyclerView>(R.id.rvFilter).setAdapter(
            FilterAdapter(filterItems.asReversed()) { filter ->
                for (item in filterItems) item.isSelected = false
                filterItems.find { it == filter }?.isSelected = true
                findViewById<RecyclerView>(R.id.rvFilter).adapter?.notifyDataSetChanged()

                if (filter is FilterCardView.FilterCardItem.PeriodFilter) {
                    inquiryAdapter.clearItems()
                    val items = filter.category.packages.map { BillAdapter.BillAdapterItem.PackageItem(it, false, request2?.operator) }
                    // The list is cleared at once and refilled 200 ms later, with a transition
                    // started on the recycler so the new rows animate in.
                    findViewById<RecyclerView>(R.id.rvInquiry).postDelayed({
                        inquiryAdapter.setItems(items)
                        TransitionManager.beginDelayedTransition(findViewById<RecyclerView>(R.id.rvInquiry))
                    }, 200)
                }
            }
        )

        // Scrolling to the last row brings the selected all-entry into view.
        findViewById<RecyclerView>(R.id.rvFilter).smoothScrollToPosition(filterItems.lastIndex)
    }

    /**
     * Click handler for package rows; only PackageItem entries react. Missing package fields
     * become an empty title and "0" for id and price.
     */
    private val inquiryAdapter = BillAdapter(mutableListOf()) {

        when (it) {
            is BillAdapter.BillAdapterItem.PackageItem -> {
                val request = NetPackageRequest()
                request.simType = request2?.simType ?: Operator.SimType.PREPAID.value
                request.mobile = request2?.mobile
                request.operator = request2?.operator
                request.packageTitle = it.internetPackage.title.orEmpty()
                request.packageId = it.internetPackage.id ?: "0"
                request.priceRial = it.internetPackage.price ?: "0"
                // Without an operator, the purchase waits for the choice made in the sheet. In
                // both branches the payment request is set before the presenter is asked to buy.
                if (request.operator.isNullOrEmpty()) {
                    OperatorSheet(this).setListener(object : OperatorSheet.OperatorListener {
                        override fun onOperatorSelected(operator: Operator) {
                            request.operator = operator.value
                            setPaymentRequest(request)
                            mPresenter.buyPackage(request = request)
                        }
                    }).show()
                } else {
                    setPaymentRequest(request)
                    mPresenter.buyPackage(request = request)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is attached before loadPackages, so its reply can reach showCategories on
        // this view.
        mPresenter.onAttach(this)
        setPresenter(mPresenter)

        setContentView(R.layout.activity_inquiry_bill)

        findViewById<RecyclerView>(R.id.rvInquiry).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvInquiry).adapter = inquiryAdapter

        request2 = if (intent?.hasExtra("REQUEST") == true) intent?.getSerializableExtra("REQUEST") as? NetPackageRequest else null

        request2?.let { mPresenter.loadPackages(it) }

        // The flags below make the toolbar scroll away with the content, come back on any downward
        // scroll, and snap to fully shown or fully hidden.
        val appBar = createBackAppBar(R.string.internet_buy, onBackClick = { onBackPressed() })
        (appBar.toolbar.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        findViewById<FrameLayout>(R.id.toolbarFrame).addView(
            appBar.root,
            DisplayUtils.toolbarWidth(), DisplayUtils.toolbarHeight()
        )


        getWalletInfo()
    }

    override fun onDestroy() {
        // Detaches the presenter before the activity's own teardown, mirroring the attach at the
        // start of onCreate.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object

}
