/*
 * Screen that shows the user's current credit, with buttons that open the add-credit and
 * withdrawal screens and a pull-to-refresh that reloads the profile. The injected ProfilePresenter
 * is registered with the host activity in onCreate and given this fragment in onViewCreated. It is
 * asked to loadProfile on each refresh. Its answers come back through the CreditView callbacks,
 * where showCurrentCredit both ends the refresh spinner and writes the balance.
 */
package app.credit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import userdata.Account
import app.ui.ext.Logger
import app.ui.ext.formatPriceWithSizesDefault
import ir.mimelin.android.R
import ir.mimelin.android.helper.AuthenticationStatus
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_credit.*
import org.jetbrains.anko.support.v4.startActivity
import profile2.ProfilePresenter

class CreditFragment : BaseFragment(), CreditView {

    @Inject
    lateinit var mPresenter: ProfilePresenter<CreditView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is skipped when baseActivity is null.
        baseActivity?.setPresenter(mPresenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_credit, container, false)
    }

    override fun initViews(view: View) {
        swipeRefreshLayout?.setColorSchemeResources(
            R.color.colorGoogleBlue,
            R.color.colorGoogleRed,
            R.color.colorPrimaryDark
        )
        // Each pull starts a new profile load, and the spinner stays on until showCurrentCredit
        // stops it.
        swipeRefreshLayout?.setOnRefreshListener {
            onRefreshRequested()
        }
        mPresenter.detachView()
        setupButtons()
    }

    fun setupButtons() {
        // Setup Add Credit button click listener
        btnAddCredit.setOnClickListener { startActivity<AddCreditActivity>() }

        // Setup Withdrawal button click listener
        btnWithdrawal.setOnClickListener { startActivity<WithdrawalActivity>() }
    }

    private fun onRefreshRequested() {
        mPresenter.loadProfile()
    }

    private fun stopRefreshing() {
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter receives this view before the base class runs its own view setup.
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun showUserAuthenticationStatus(status: AuthenticationStatus?) {
        Logger.log("CreditFragment , showUserAuthenticationStatus, status=${status} , ${status?.value}")
    }

    override fun showCurrentCredit(balance: Account.Credit?) {
        // This is posted to the view's message queue, so the spinner stops on a later pass of the
        // UI thread whether the balance is null or real.
        swipeRefreshLayout?.post {
            stopRefreshing()
        }

        // A null balance shows a placeholder instead of an amount.
        if (balance == null) {
            tvCurrentCredit.text = "..."
        } else {
            tvCurrentCredit.text = balance.amount().toString().formatPriceWithSizesDefault()
        }
    }
}
