/*
 * Runs the wallet screen: it shows the user's balance and a paged list of credit transactions
 * filtered by type, and starts the credit-top-up and credit-transfer flows. The activity sends
 * requests through mPresenter, and the presenter answers through the BillSelectionView callbacks
 * below, which update the list, the balance, the refresh spinner and the transfer sheets. The
 * shared fields filterType, reachedBottom, transaction and creditAmount carry state between those
 * callbacks and the listeners set up in onCreate. mPresenter must be assigned before onCreate
 * runs. showCreditTransferData needs walletTransferBottomSheet, which exists only after the
 * transfer button's listener has run.
 */
package ir.mimelin.android.ui.profile.sections.wallet.purse

import android.Manifest.permission.READ_CONTACTS
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import appbar.createAppBar
import app.ui.ext.formatPriceWithSizes
import intents.ActivityIntents
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.sections.wallet.addCredit.view.AddCreditBottomSheet
import ir.mimelin.android.widget.CreditTransferBottomSheet
import ir.mimelin.android.widget.CreditTransferWithWalletAddressBottomSheet
import userdata.Account
import app.model.CreditData
import app.presenter.credittransfer.WalletAddressTransferPresenter
import wallet.CreditTransferWalletResponse
import detail.DetailRow
import app.ui.sheet.TransactionResultSheet
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import app.bill.ui.BillSelectionView
import app.ui4.CreditCardContract
import wallet.CreditCardContractFactory
import app.ui4.CreditListAdapter

class PurseActivity : BaseActivity(), BillSelectionView {

    private lateinit var ui: CreditCardContract
    /**
     * Assigned from outside this class, and read at the start of onCreate, so it must be set
     * before the activity is created.
     */
    lateinit var mPresenter: WalletAddressTransferPresenter<BillSelectionView>
    /**
     * Set to true by showRecentBills when a short or empty page arrives, and overwritten by
     * setLoading; a Boolean is passed by value, so each adapter keeps only the value it had when
     * it was built.
     */
    private var reachedBottom = false
    /**
     * Balance converted to Int by showUserInfo; it is passed as text to onIncreaseCredit.
     */
    private var creditAmount = 0
    /**
     * Server filter key for the list; the pagination lambdas read it at call time, so later pages
     * follow the current tab.
     */
    private var filterType = "credit"
    /**
     * Last transaction stored by showCreditTransferData, shown by the detail sheet when the wallet
     * transfer finishes.
     */
    private var transaction = Transaction()

    private lateinit var transferTypeBottomSheet: CreditTransferBottomSheet
    private lateinit var walletTransferBottomSheet: CreditTransferWithWalletAddressBottomSheet
    private lateinit var mAdapter: CreditListAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before the presenter is attached, because showLoading and getWalletInfo touch it
        // and may run as soon as loading starts.
        swipeRefreshLayout = SwipeRefreshLayout(this)

        mPresenter.onViewAttached(this)
        setPresenter(mPresenter)
        // The contract view is built before the first balance and list requests, so showCredits
        // and setUserInfo have a target.
        ui = CreditCardContractFactory.create(this)
        mPresenter.showWalletBalance()
        // The first page uses "credit", matching filterType's starting value.
        mPresenter.loadCategoryItems(0, "credit")
        // App bar on top; below it the swipe-refresh container holds the contract view with a 16dp
        // top margin.
        val c = verticalLayout {
            add(createAppBar(R.string.purse).root, lParams(matchParent, wrapContent))
            add(swipeRefreshLayout.apply {
                add(ui.root, lParams(matchParent, matchParent) {
                    topMargin = dip(16)
                })
            }, lParams(matchParent, matchParent))
        }

        setContentView(c)

        // The adapter calls back with a value that becomes loadCategoryItems' first argument,
        // paired with whatever filterType holds at that moment.
        mAdapter = CreditListAdapter(this, {
            mPresenter.loadCategoryItems(it, filterType)
        }, reachedBottom)
        ui.setCreditAdapter(mAdapter)

        // Tabs 1 to 4 map to "credit", "creditDecrease", "creditIncrease" and "transfers"; other
        // values do nothing. For example, tab 3 sets "creditIncrease", requests
        // loadCategoryItems(0, "creditIncrease") and swaps in a fresh adapter so paging starts
        // over.
        ui.setFilterTabListener {
            when (it) {
                1 -> {
                    filterType = "credit"
                    mPresenter.loadCategoryItems(0, filterType)
                    mAdapter = CreditListAdapter(this@PurseActivity, {
                        mPresenter.loadCategoryItems(it, filterType)
                    }, reachedBottom)
                    ui.setCreditAdapter(mAdapter)
                }

                2 -> {
                    filterType = "creditDecrease"
                    mPresenter.loadCategoryItems(0, filterType)
                    mAdapter = CreditListAdapter(this@PurseActivity, {
                        mPresenter.loadCategoryItems(it, filterType)
                    }, reachedBottom)
                    ui.setCreditAdapter(mAdapter)
                }

                3 -> {
                    filterType = "creditIncrease"
                    mPresenter.loadCategoryItems(0, filterType)
                    mAdapter = CreditListAdapter(this@PurseActivity, {
                        mPresenter.loadCategoryItems(it, filterType)
                    }, reachedBottom)
                    ui.setCreditAdapter(mAdapter)
                }

                4 -> {
                    filterType = "transfers"
                    mPresenter.loadCategoryItems(0, filterType)
                    mAdapter = CreditListAdapter(this@PurseActivity, {
                        mPresenter.loadCategoryItems(it, filterType)
                    }, reachedBottom)
                    ui.setCreditAdapter(mAdapter)
                }
            }
        }


        transferTypeBottomSheet = CreditTransferBottomSheet(this)
        AddCreditBottomSheet(this)

        // The first lambda handles the transfer button, and the second handles top-up, which
        // passes the current balance.
        ui.setWalletListeners({
            // A new wallet-address sheet is built on every tap, so the listeners below attach to
            // that tap's sheet.
            walletTransferBottomSheet =
                CreditTransferWithWalletAddressBottomSheet(this)
            walletTransferBottomSheet.setImeActionListener {
                hideLoadingDialog()
            }
            // The first callback leads to the contact transfer, which is gated on the contacts
            // permission; the second leads to the wallet-address transfer.
            transferTypeBottomSheet.setActionDoneListener({
                checkContactsPermission()
            }, {
                transferTypeBottomSheet.dismiss()
                // The first listener submits the transfer, and the presenter's reply arrives in
                // showCreditTransferData; the second closes the sheet and shows the stored
                // transaction.
                walletTransferBottomSheet.setTransferModeListener({ amount, transferCredit ->
                    mPresenter.transferCredit(amount, transferCredit, walletTransferBottomSheet)
                }, {
                    val trans = transaction
                    walletTransferBottomSheet.dismiss()
                    showTransactionDetails(trans)
                })
                walletTransferBottomSheet.show()
            })

            transferTypeBottomSheet.show()
        }, {
            onIncreaseCredit(creditAmount.toString())
        })

        // Reloads the balance and the first page of the current filter; getWalletInfo stops the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener {
            mPresenter.showWalletBalance()
            mPresenter.loadCategoryItems(0, filterType)
        }
    }

    /**
     * Only the first transaction in the response is used. The confirmation shows amountRial, or 0
     * if it is null, and shows the party's address unless that is null or empty, in which case it
     * shows the name: an address of "" with the name "Ali" shows "Ali".
     */
    override fun showCreditTransferData(data: CreditTransferWalletResponse.CreditTransferData) {
        val toData = data.transactions?.get(0)?.details?.party
        val tran2 = data.transactions?.get(0)
        if (tran2 != null) {
            transaction = tran2
        }
        if (toData != null)
            walletTransferBottomSheet.showConfirmation(data.amountRial ?: 0, "${if (toData.address?.isEmpty() != false) "${toData.name}" else "${toData.address}"}")
    }

    /**
     * Request code 200 is matched in onRequestPermissionsResult.
     */
    private fun checkContactsPermission() {
        if (!hasPermission(READ_CONTACTS))
            requestPermissionsCompat(arrayOf(READ_CONTACTS), 200)

        else
            openContacts()
    }

    /**
     * If the request is cancelled, grantResults is empty, firstOrNull gives null, and the contacts
     * screen is not opened.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 200 is checkContactsPermission's request: once it is granted, the contacts open.
        if (requestCode == 200 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) openContacts()
    }

    /**
     * Closes the transfer-type sheet before the contact transfer screen opens with no extras.
     */
    private fun openContacts() {
        transferTypeBottomSheet.dismiss()
        val contactIntent = ActivityIntents.createIntent(this, CreditTransferWithContactActivity::class.java, arrayOf())
        startActivity(contactIntent)
    }

    override fun getWalletInfo() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    /**
     * A null transaction shows nothing. Otherwise the rows appear in the order added, and the
     * amount row uses spanned text; a null amount leaves it null.
     */
    private fun showTransactionDetails(data: Transaction?) {
        if (data != null) {
            TransactionResultSheet(this)
                .setTransaction(data)
                .setButtonListener(this)
                .setCloseButtonVisible(false)
                .setSuccessState(false)
                .setShowHeader(false)
                .addDetailRow(
                    DetailRow(
                        getString(R.string.message_text),
                        description = data.description
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.destination_name),
                        description = data.details?.party?.name
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.destination_address),
                        description = data.details?.party?.address
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.time_transaction),
                        description = data.date
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.tracking_code),
                        description = data.trackingCode, ltr = true
                    )
                )
                .addDetailRow(
                    DetailRow(
                        getString(R.string.transaction_status),
                        description = data.status?.label, ltr = true
                    )
                ).addDetailRow(
                    DetailRow(
                        getString(R.string.volume_amount),
                        enabledSpanned = true,
                        spannedDescription = data.amount?.let {
                            it.formatPriceWithSizes()
                        }
                    )
                )
                .showSheet()
        }
    }

    /**
     * A page size that is not a multiple of 10 marks the end: 7 items or 0 items set
     * reachedBottom, while 10 or 20 do not. This method never resets the flag to false.
     */
    override fun showRecentBills(data: ArrayList<CreditData>) {
        ui.showCredits(data, false)
        if (data.isEmpty() || data.size % 10 != 0) {
            reachedBottom = true
        }
    }

    /**
     * Saved entries go to the same list view with the flag set to true.
     */
    override fun showSavedBills(data: ArrayList<CreditData>) {
        ui.showCredits(data, true)
    }

    override fun showUserInfo(user: Account) {
        // A missing wallet or balance gives 0.
        creditAmount = user.wallet?.balance?.toInt() ?: 0
        ui.setUserInfo(
            user.firstName ?: "", user.lastName ?: "",
            creditAmount.toString()
        )
    }

    /**
     * The loading state is written straight into reachedBottom, so adapters built afterwards
     * receive it.
     */
    override fun setLoading(isLoading: Boolean) {
        reachedBottom = isLoading
    }
}
