/*
 * Income screen: three tabs in a TabUiImp host, for ids, invitees and earned income, opening on
 * the third. initViews attaches the presenter, adds the tabs and loads data. The presenter is
 * detached in onStop and again in onDestroyView.
 */
package ir.mimelin.android.ui.income.self.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import app.ids.view.MyIdsFragment
import app.ui.cards.InviteesFragment
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment
import ir.mimelin.android.widget.splitties.TabUiImp
import app.mvp2.ContentContract
import app.ui.NoOpFabListener
import app.ui.TabHost

class IncomeFragment : BaseFragment() {

    companion object {}

    /**
     * Must be assigned before initViews runs, which uses it at once; reading a lateinit field that
     * was never set throws.
     */
    lateinit var mPresenter: ContentContract<BaseFragment>

    private lateinit var ui: TabHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val imp = TabUiImp(requireContext(),
            true,
            childFragmentManager,
            NoOpFabListener)
        imp.toolbarHost.showNavigationIcon()
        ui = imp
        return imp.rootView
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        ui.clearTabs()
        mPresenter.detachView()
        super.onDestroyView()
    }

    override fun onStop() {
        mPresenter.detachView()
        super.onStop()
    }

    /**
     * The selection is posted to the root view's message queue and runs later, not during this
     * call.
     */
    fun scheduleTabSelect(p: Int) {
        ui.rootView.post { ui.selectTab(p) }
    }

    override fun initViews(view: View) {
        mPresenter.onViewAttached(this)
        ui.addTab(MyIdsFragment.create(),R.string.my_ids)
        // The invitees tab's callback removes every tab from the host.
        ui.addTab(InviteesFragment.newInstance {
            ui.clearTabs()
        }, R.string.invitee_user)
        ui.addTab(EarnIncomeFragment.newInstance(), R.string.invitee_user_bonus)
        // Index 2 is the third tab, the earned-income one.
        ui.selectTab(2)
        ui.setTitle(requireContext().getString(R.string.earn_income))
        mPresenter.loadData()
    }
}
