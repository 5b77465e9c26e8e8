/*
 * Shows the vehicle insurance introduction screen: a fixed list of four entries plus a list of
 * live items that the presenter fetches. The presenter is attached when the view is created and
 * detached when the view is destroyed. It reports back through setLiveItems and the loading
 * callbacks. Live items are requested only on a fragment instance's first set-up and are cached in
 * liveItems, so a recreated view is refilled from that cache.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.introduction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import app.ui.ext.Logger
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.InsuranceIntroductionView
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity
import app.insurance.model.InsuranceListItem
import mvp.VehicleIntroductionContract
import mvp.VehicleIntroductionPresenter
import app.markup.MarkupResponse

class VehicleIntroductionFragment : BaseFragment(), VehicleIntroductionContract {

    /**
     * This flag is set in onCreate, so it becomes true once per fragment instance and is cleared
     * after the first load request. A view recreated without a new onCreate keeps it false.
     */
    private var firstLoad = false

    private var items = ArrayList<InsuranceListItem>()
    private val liveItems = ArrayList<MarkupResponse.MarkupItem>()

    private lateinit var mView: InsuranceIntroductionView
    /**
     * This must be assigned before onViewCreated. Because it is lateinit, reaching attachView or
     * detach while it is unset throws.
     */
    lateinit var presenter: VehicleIntroductionPresenter<VehicleIntroductionContract>
    private val logTag = "VehicleIntroductionFragment"

    fun createIntroView(context: Context): View = InsuranceIntroductionView(context).also { layout ->
        mView = layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstLoad = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createIntroView(inflater.context)
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * The host activity must be a VehicleActivity; with any other host, the cast throws.
     */
    override fun onResume() {
        (activity as VehicleActivity).onIntroductionShown()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }


    override fun initViews(view: View) {
        Logger.log("$logTag , setUp")
        // Clearing first stops a repeated set-up from appending the four entries a second time.
        items.clear()
        items.add(InsuranceListItem(1, getString(R.string.third_party_insurance), R.drawable.ic_blue_contracts_svg))
        items.add(InsuranceListItem(2, getString(R.string.vehicles_body), R.drawable.ic_blue_download_list_svg))
        items.add(InsuranceListItem(3, getString(R.string.motor_insurance), R.drawable.ic_blue_hands_svg))
        items.add(InsuranceListItem(4, getString(R.string.my_insurances), R.drawable.ic_blue_money_svg))
        mView.setListData(items)
        mView.setOnItemClickListener(ItemClickHandler())

        // Live items are requested once; later set-ups reuse the cached list
        if (firstLoad) {
            presenter.loadItems()
            firstLoad = false
        } else {
            mView.setLiveItems(liveItems)
        }
    }

    override fun setLiveItems(dataList: ArrayList<MarkupResponse.MarkupItem>) {
        // The data is copied into the fragment's own list so initViews can replay it after the
        // view is recreated. An empty list clears the cache.
        liveItems.clear()
        liveItems.addAll(dataList)
        mView.setLiveItems(liveItems)
    }

    override fun showLiveLoading() {
        mView.showLoading()
    }

    override fun hideLiveLoading() {
        mView.hideLoading()
    }

    private inner class ItemClickHandler : (View, Int) -> Unit {
        override fun invoke(view: View, position: Int) {
            // Taps are dispatched on the item id, not on the position. For example, position 1
            // holds id 2 and opens vehicle body insurance. Ids outside 1 to 4 do nothing.
            when (items[position].id) {
                1 -> {
                    (baseActivity as VehicleActivity).openThirdPartyInsurance()
                }
                2 -> {
                    (baseActivity as VehicleActivity).openVehicleBodyInsurance()
                }
                3 -> {
                    showErrorCode(R.string.feature_shortly)
                }
                4 -> {
                    (baseActivity as VehicleActivity).openMyInsurances()
                }
            }
        }
    }

    companion object
}
