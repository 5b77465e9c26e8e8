/*
 * Lists saved transactions as shortcut rows and lets the user repeat or delete one. The presenter
 * pushes a list into showTransactions, which keeps its own copy in transactions and builds one
 * InfoItem per entry for ShortcutsAdapter. The copy and the adapter rows share positions, so a
 * tapped row index reads the matching transaction. Tapping opens an option sheet: repeating routes
 * the transaction by its type to a presenter call, and deleting asks the presenter to remove it,
 * while showErrorMessage drops one index from both lists together.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.DispatchingAndroidInjector
import injection.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.utils.getColorCompat
import app.bill.GestureClickListener
import app.bill.ItemClickCallback
import app.ui.option.DialogOption
import listitems.InfoItem
import app.withdrawal.CreditRequest
import app.ui.sheet.OptionListBottomSheet
import shortcuts.ShortcutsAdapter
import shortcuts.TransactionsView
import ui.transaction.TransactionPresenterContract
import javax.inject.Inject

class ShortcutsActivity : BaseActivity(), TransactionsView, HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mPresenter: TransactionPresenterContract<TransactionsView>

    private var adapter: ShortcutsAdapter? = null
    /**
     * Holds the same transactions, in the same order, as the adapter's rows; tap positions index
     * straight into it, so it must change in step with the adapter.
     */
    private var transactions: ArrayList<Transaction> = arrayListOf()

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shortcuts)
        mPresenter.onViewAttached(this)
        setupViews()
    }

    override fun onDestroy() {
        mPresenter.onSubmit()
        super.onDestroy()
    }

    private fun setupViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        setupRecycler()
        mPresenter.detachView()
    }

    /**
     * Replaces the whole list: the adapter and the local copy are both cleared before refilling,
     * so a repeated call does not duplicate rows.
     */
    override fun showTransactions(shortcuts: ArrayList<Transaction>) {
        adapter?.clearItems()
        val items = arrayListOf<InfoItem>()
        transactions.clear()
        transactions.addAll(shortcuts)
        shortcuts.forEach {
            val infoItem = InfoItem(
                it.getIconRes(),
                it.getTitleRes(),
                mIcon = R.drawable.ic_more_24,
                mIconColor = getColorCompat(R.color.brand_color),
                info = it.getInfo(),
                mInfoColor = R.color.info_text,
                mTitleMaxLines = 2,
                mInfoMaxLines = 2,
                mDirection = 1
            )
            // A transaction with no note gets view type 1; one whose getNote() returns text gets
            // view type 2 with that note shown.
            if (it.getNote() == null) {
                infoItem.setViewType(1)
            } else {
                infoItem.setViewType(2)
                infoItem.setNote(it.getNote())
                infoItem.setNoteVisible(true)
            }

            items.add(infoItem)
        }
        adapter?.addItems(items)
    }

    /**
     * Removes the row at pos from the adapter and the local list together so their indices stay
     * aligned; pos must be within the range of transactions or removeAt throws.
     */
    override fun showErrorMessage(pos: Int) {
        adapter?.removeItem(pos)
        transactions.removeAt(pos)
    }
    private fun setupRecycler() {
        val rv = findViewById<RecyclerView>(R.id.rv)
        // Clicks are detected by a touch listener on the RecyclerView rather than by the adapter,
        // and the reported position is looked up in transactions.
        rv.addOnItemTouchListener(GestureClickListener(this, rv, object : ItemClickCallback {
            override fun onItemClick(view: View, position: Int) {
                val transaction = transactions[position]
                showOptionsFor(transaction, position)
            }
            override fun onItemLongClick(view: View, position: Int) {
            }
        }))
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The adapter starts empty and rows arrive later through showTransactions; until this runs
        // adapter is null, so the safe calls on it do nothing.
        adapter = ShortcutsAdapter(arrayListOf(), this)
        rv.adapter = adapter
    }

    /**
     * The row position travels with the delete request so the presenter can name the row to drop.
     */
    private fun showOptionsFor(transaction: Transaction, position: Int){
        OptionListBottomSheet(this)
            .setListener(object : OptionListBottomSheet.OnItemSelectedListener {
                override fun onItemSelected(itemId: Int) {
                    when (itemId) {
                        OPTION_PROCEED -> processTransaction(transaction)
                        OPTION_DELETE -> mPresenter.removeTransaction(transaction, position)
                    }
                }
            })
            .addItem(DialogOption(R.color.option_text, icon = R.drawable.ic_repeat_circual_24, title = R.string.option_repeat, id = OPTION_PROCEED))
            .addItem(DialogOption(R.color.cancel_text, R.color.cancel_text, R.drawable.ic_bin_18, R.string.delete, OPTION_DELETE))
            .show()
    }

    /**
     * Transaction types are checked in a fixed order and only the first match runs; a type
     * matching none does nothing.
     */
    private fun processTransaction(transaction: Transaction) {
        if (transaction.isMobileTopUp()) { // mobile top up
            var r = transaction.getDetails()?.getTopUp()?.getRequest()
            // The stored rial price is copied into the request price. If the details or request are
            // missing, r is null and null is passed on.
            r?.priceRial = transaction.getPriceRial()
            mPresenter.requestTopUp(r)
        }
        else if (transaction.isInternetPackage()) { // internet package purchase
            var r = transaction.getDetails()?.getInternetPackage()?.getRequest()
            r?.priceRial = transaction.getPriceRial()
            mPresenter.showList(r)
        }
        else if (transaction.isBillPayment()) { // bill payment

        }
        else if (transaction.isPackagePurchase()) { // generic package purchase
            var r = transaction.getDetails()?.getPackagePurchase()?.getRequest()
            // Because of the safe call, the phone number is read, and the !! can throw, only when
            // the request exists; a null phone number then throws.
            r?.setPhoneNumber(transaction.getPhoneNumber()!!)
            mPresenter.showInvoice(r)
        }
        else if (transaction.isChargePurchase()) { // charge purchase
            // A fresh CreditRequest is built here instead of being read from stored details; only
            // the phone number is carried over, and !! throws if it is null.
            var r = CreditRequest()
            r.setPhoneNumber(transaction.getPhoneNumber()!!)
            mPresenter.showAlert(r)
        }
    }

    companion object {
        /**
         * These ids tell the two sheet entries apart in onItemSelected; they only need to differ
         * from each other.
         */
        private const val OPTION_PROCEED = 10100
        private const val OPTION_DELETE = 10110
    }
}
