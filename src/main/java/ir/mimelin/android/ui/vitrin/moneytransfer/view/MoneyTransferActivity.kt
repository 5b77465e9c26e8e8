/*
 * Hosts the money-transfer navigation graph under a toolbar, picks the first screen from the
 * intent extra and hands payment to an external card-to-card activity. onCreate sets the layout,
 * attaches the injected presenter and then calls initUi, which needs both. openMplActivity stores
 * the session and payment response it receives, so onCloseRequested can reopen the same payment
 * later. onDestroy detaches the presenter.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.top.lib.mpl.view.CardToCardInitiator
import app.di.moneytransfer.MoneyTransferView
import dagger.android.DispatchingAndroidInjector
import directions.MoneyTransferNavDirections
import app.ui.ext.Logger
import app.ui.ext.ViewExtensions
import injection.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal.NavigateToBankPortalFragment
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import payment.MplRequest
import app.withdrawal.PaymentUrlResponse
import transfer.TransferMvpPresenter
import mpl.MplRequest as MplSession

class MoneyTransferActivity : BaseActivity(),
    MoneyTransferView, HasFragmentInjector {




    lateinit var moneyTransferNavController: NavController

    /**
     * Returned by supportFragmentInjector so that fragments hosted in this activity can be
     * injected.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mPresenter: TransferMvpPresenter<MoneyTransferView>

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    companion object


    fun initUi() {
       // Needs the nav host from activity_money_transfer, so setContentView must have run before
       // initUi.
       moneyTransferNavController = findNavController(R.id.navHostMoneyTransfer)
        findViewById<CustomToolbar>(R.id.mToolbar).setIcon(R.drawable.ic_close)
        findViewById<CustomToolbar>(R.id.mToolbar).setTitle(getString(R.string.money_transferring))
        findViewById<CustomToolbar>(R.id.mToolbar).setBackgroundColor(ViewExtensions.getPrimaryColor(this))
        findViewById<CustomToolbar>(R.id.mToolbar).setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})

        // A new request object is created each time initUi runs, before the presenter hears that
        // the view is ready.
        request = MplRequest()
        mPresenter.onViewInitialized()


        setPresenter(mPresenter)

        // A DATA extra of type MoneyTransferInitiateFragment.Data picks the first screen. A
        // non-empty identifier opens the initiate step with all five values. An empty identifier
        // goes straight to the result step with only source, amount and destination. Any other
        // extra, or none, leaves the graph where it starts.
        intent?.let {
            when (val extra =
                it.getSerializableExtra("DATA")) {

                is MoneyTransferInitiateFragment.Data -> {
                    if (extra.identifier.isNotEmpty()) {
                        moneyTransferNavController.navigate(
                            MoneyTransferNavDirections.initiate(
                                extra.sourcePan,
                                extra.amount,
                                extra.destinationPan,
                                extra.identifier,
                                extra.description
                            )
                        )
                    } else {
                        moneyTransferNavController.navigate(
                            MoneyTransferNavDirections.result(
                                extra.sourcePan,
                                extra.amount,
                                extra.destinationPan
                            )
                        )
                    }
                }
            }
        }


    }

    /**
     * The amount reaches the started activity only as a non-zero whole number. For example, "1500"
     * becomes 1500 under "amount". "15.5" throws in toInt, which leaves 0, and "0" also leaves 0;
     * in both cases no amount extra is added.
     */
    override fun openMplActivity(
        session: MplSession?,
        paymentUrlResponse: PaymentUrlResponse,
        sourceCard: DebitCard?,
        destinationCard: DebitCard?,
        amount: String?
    ) {
        var amountValue = 0
        Logger.log("MoneyTransferActivity , openMplActivity ")
        purchaseInfo = paymentUrlResponse
        currentSession = session
        val intent = Intent(this, CardToCardInitiator::class.java)
        // If the session, its data or its token is null, an empty token is passed.
        intent.putExtra("Token", session?.data?.token ?: "")
        if (destinationCard != null) {
            intent.putExtra("destinationCard", destinationCard.cardNumber)
        }
        if (amount != null) {
            try {
                amountValue = amount.toInt()
            } catch (e: Exception) {
                // not a number: no amount is passed on
            }
        }
        if (amountValue != 0) {
            intent.putExtra("amount", amountValue)
        }
        // The result comes back to this activity under request code 1.
        startActivityForResult(intent, 1)
    }

    /**
     * Back always closes the whole activity; it does not pop the navigation stack.
     */
    override fun onBackPressed() {
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_transfer)
        mPresenter.onAttach(this)
        initUi()
    }


    public override fun onDestroy() {
        // The presenter is detached before the activity's own teardown.
        mPresenter.onDetach()
        super.onDestroy()
    }



    override fun showTitledMessage(error: String, code: String) {
    }

    /**
     * Acts on the first child fragment of the nav host, which must have at least one child. On the
     * bank-portal screen, it reopens the payment with the session and response stored by an
     * earlier openMplActivity; if none is stored yet, the !! throws. On the finalize screen, it
     * asks that fragment to submit. On any other screen, nothing happens.
     */
    override fun onCloseRequested() {
        Logger.log("")
        val host = supportFragmentManager
            .findFragmentById(R.id.navHostMoneyTransfer)!!


        if (host.childFragmentManager.fragments[0] is NavigateToBankPortalFragment) {

            openMplActivity(currentSession, purchaseInfo!!)

        } else if (host.childFragmentManager.fragments[0] is MoneyTransferFinalizeFragment) {

            (host.childFragmentManager.fragments[0] as MoneyTransferFinalizeFragment).submitRequest()



        }
    }

}
