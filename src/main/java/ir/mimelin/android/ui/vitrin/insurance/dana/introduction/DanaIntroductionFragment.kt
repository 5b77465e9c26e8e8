/*
 * Shows a fixed menu of insurance categories together with remotely loaded live items in an
 * InsuranceIntroductionView. initViews rebuilds the menu, routes item clicks through DanaActivity
 * by item id, and then asks the presenter for live items. Those items come back through
 * onLiveItemsLoaded. The presenter is attached in onViewCreated and detached in onDestroyView,
 * which ties its link to this fragment to the view's lifetime.
 */
package ir.mimelin.android.ui.vitrin.insurance.dana.introduction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import danaintro.IntroductionPresenter
import danaintro.IntroductionView
import app.insurance.model.InsuranceListItem
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.InsuranceIntroductionView
import ir.mimelin.android.ui.vitrin.insurance.dana.DanaActivity
import ir.mimelin.android.ui.vitrin.insurance.dana.InsuranceType
import app.markup.MarkupResponse
import app.ui.ext.Logger

class DanaIntroductionFragment : BaseFragment(), IntroductionView {
    lateinit var presenter: IntroductionPresenter<IntroductionView>

    private val tag: String = "DanaIntroductionFragment"

    lateinit var mView: InsuranceIntroductionView

    /**
     * Indexed by list position; the click handler uses the clicked position to look up the item's
     * id here.
     */
    private var introItems = ArrayList<InsuranceListItem>()
    private val liveItems: ArrayList<MarkupResponse.MarkupItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.context.createIntroView()


    fun Context.createIntroView(): View {
        mView = InsuranceIntroductionView(this)

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View) {
        Logger.log("$tag , setUp")

        // Clearing first keeps repeated initViews calls from duplicating the menu.
        introItems.clear()
        // Display order differs from id order, and routing uses the id. Position 0 here has id 2,
        // so tapping it opens THIRDPARTY.
        introItems.add(InsuranceListItem(2, getString(R.string.third_party_insurance), R.drawable.insurance_thirdparty))
        introItems.add(InsuranceListItem(3, getString(R.string.vehicles_body), R.drawable.insurance_car))
        introItems.add(InsuranceListItem(1, getString(R.string.fire_insurance), R.drawable.insurance_fire))
        introItems.add(InsuranceListItem(4, getString(R.string.personal_insurances), R.drawable.insurance_personal))
        introItems.add(InsuranceListItem(5, getString(R.string.my_insurances), R.drawable.ic_insurance_current))

        mView.setListData(introItems)
        mView.setOnItemClickListener { clickedView, position ->
            when (introItems[position].id) {
                1 -> (baseActivity as DanaActivity).navigateToInsuranceType(InsuranceType.DISASTERS.value)
                2 -> (baseActivity as DanaActivity).navigateToInsuranceType(InsuranceType.THIRDPARTY.value)
                3 -> (baseActivity as DanaActivity).navigateToInsuranceType(InsuranceType.BODY.value)
                4 -> (baseActivity as DanaActivity).navigateToInsuranceType(InsuranceType.PERSONAL.value)
                5 -> (baseActivity as DanaActivity).openCurrentInsurances()
            }
        }

        presenter.loadLiveItems()
    }

    override fun onLiveItemsLoaded(dataList: ArrayList<MarkupResponse.MarkupItem>) {
        // Replaces the previous live items rather than appending, so a repeated load shows only
        // the latest list.
        liveItems.clear()
        liveItems.addAll(dataList)
        mView.setLiveItems(liveItems)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    companion object
}
