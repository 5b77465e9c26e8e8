/*
 * Hosts the wallet screen: a tab host in the bottom frame holds the withdraw, increase-credit and
 * credit tabs, an app bar sits in the top frame, and the toolbar button opens the user income info
 * screen. onCreate inflates the binding and builds the tab host before setupUi runs. setupUi fills
 * the tabs and the top frame, attaches the presenter, shows the credit balance and picks a
 * starting tab from the intent extras.
 */
package ir.mimelin.android.ui.profile.sections.wallet.self.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.TabHost
import app.ui.createAppBar
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.databinding.ToolbarButtonBinding
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity
import ir.mimelin.android.widget.splitties.TabUiImp
import javax.inject.Inject
import app.credit.CreditFragment
import app.credit.increase.IncreaseCreditFragment
import ir.mimelin.android.R
import app.phonenumbers.PhoneNumberListView
import app.withdraw.WithdrawFragment
import intents.ActivityIntents
import landing.HasFragmentInjector
import app.ui.ext.AppUtils

class WalletActivity :BaseActivity() ,HasFragmentInjector {

    /**
     * Returned unchanged by fragmentInjector.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector:DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mPresenter: PhoneNumberListView<Any>

    private lateinit var ui: TabHost

    private lateinit var binding : ToolbarButtonBinding

    @Suppress("UNUSED_PARAMETER")
    fun openIncomeInfo(v:View){
        ActivityIntents.createIntent(this@WalletActivity, UserIncomeInfoActivity::class.java)
            .let { ui2: Intent -> startActivity(ui2) }
    }

    /**
     * index follows the order in which setupUi adds tabs: 0 is withdraw, 1 is increase credit, 2
     * is credit.
     */
    fun selectTab(index: Int){
        ui.selectTab(index)
    }

    /**
     * Needs ui and binding already assigned, so it must run after onCreate sets them; an earlier
     * call throws on the lateinit fields.
     */
    fun setupUi() {
        ui.addTab(WithdrawFragment.create(), R.string.withdraw)
        // The same creditNeedToIncrease extra later picks tab 1; intent?. turns a missing intent
        // into a null extra.
        ui.addTab(IncreaseCreditFragment.newInstance(intent?.getStringExtra("creditNeedToIncrease")), R.string.increase_credit)
        // The credit tab (its balance, and the add-credit and withdrawal screens) comes last.
        ui.addTab(CreditFragment(), R.string.credit)
        // app bar in the top frame
        binding.frameTop.addView(createAppBar(R.string.wallet_title).view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        })
        binding.button.setOnClickListener { v -> openIncomeInfo(v) }
        mPresenter.onViewAttached(this@WalletActivity)
        setPresenter(mPresenter)
        // If there is no result or no credit, the label keeps its layout text; otherwise
        // credit.toman is formatted with AppUtils.formatNumber.
        mPresenter.getPhoneNumbers()?.credit?.let { credit ->
            binding.text.text = AppUtils.formatNumber(credit.toman)
        }

        // Both checks run in turn, so with both extras present the withdrawal check comes last and
        // tab 0 wins, e.g. creditNeedToIncrease "5000" plus any creditWithdrawal ends on the
        // withdraw tab.
        if (intent != null && intent.getStringExtra("creditNeedToIncrease") != null) {
            selectTab(1)
        }
        if (intent != null && intent.getStringExtra("creditWithdrawal") != null) {
            selectTab(0)
        }
    }
    override fun fragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarButtonBinding.inflate(layoutInflater)
        // The trailing two-argument callback is empty, so nothing in this activity reacts to it.
        ui = TabUiImp(this, false, supportFragmentManager){ _, _ ->

        }
        //add the ui to the bottom
        binding.frameBottom.addView(ui.rootView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })
        // Content is set once the tab host is in frameBottom; setupUi then fills the tabs and the
        // top frame.
        setContentView(binding.root)
        setupUi()
    }

    companion object
}
