/*
 * Shows one filtered list of debit cards, either the user's own cards or other cards, chosen by a
 * boolean fragment argument. The presenter loads cards and calls back through showCards and
 * onCardRemoved, which update the adapter and toggle the empty-state view. Tapping a row opens an
 * option sheet. Its edit and remove actions take the row's adapter position with them: the
 * position goes to the edit screen and comes back in onActivityResult, or it goes to the presenter
 * on removal. A card id can wait in pendingScrollCardId until a later load contains it.
 */
package app.debitcard.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.view.BaseFragment
import app.bill.GestureClickListener
import app.bill.ItemClickCallback
import debitcard2.DebitCardPresenter
import app.ui.ext.Logger
import intents.ActivityIntents
import app.ui.option.DialogOption
import app.ui.sheet.AlertDialogBuilder
import app.ui.sheet.OptionListBottomSheet
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity

class DebitCardListFragment : BaseFragment(), DebitCardListView {

	lateinit var mPresenter: DebitCardPresenter<DebitCardListView>
	/**
	 * Set from the "owns_the_card" argument and false when absent. It picks which list is loaded,
	 * which option labels show, and whether an added card belongs here.
	 */
	private var ownsTheCard = false
	private var adapter: DebitCardAdapter? = null
	private var layoutManager: LinearLayoutManager? = null
	/**
	 * Holds the id to scroll to until a load includes that card. It is cleared once the scroll
	 * starts.
	 */
	private var pendingScrollCardId: String? = null

	override fun onCardRemoved(position: Int) {
		adapter?.removeAt(position)
		// The empty state appears only when the last card has just been removed.
		if (adapter?.itemCount == 0) {
			showEmptyState()
		}
	}
	fun showEmptyState() {
		requireView().findViewById<LinearLayout>(R.id.emptyState).visibility = View.VISIBLE
	}

	override fun showLoading() {
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
	}

	/**
	 * Replaces the whole list rather than merging it, then retries any pending scroll now that
	 * cards exist.
	 */
	override fun showCards(cards: List<DebitCard>) {
		adapter?.clear()
		adapter?.addAll(cards)
		if (cards.isEmpty()) {
			showEmptyState()
		} else {
			hideEmptyState()
			pendingScrollCardId?.let { scrollToCard(it) }
		}
	}

	fun hideEmptyState() {
		requireView().findViewById<LinearLayout>(R.id.emptyState).visibility = View.GONE
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			if (data != null && data.extras != null) {
				if (requestCode == REQUEST_CODE_ADD) {
                    // A newly added card is inserted only if its ownership matches this list. A
                    // card for the other list is ignored.
                    val debitCard = data.getSerializableExtra("param_object") as DebitCard
					if (debitCard.isOwnsTheCard == ownsTheCard) {
						// Checked before inserting, because afterwards the count can no longer
						// show that the list was empty.
						if (adapter?.itemCount == 0) {
							hideEmptyState()
						}
						adapter?.addCardFirst(debitCard)
					}
				} else if (requestCode == REQUEST_CODE_EDIT) {
					val debitCard = data.getSerializableExtra("param_object") as DebitCard?
					val page = data.getIntExtra("page", -1)
					if (page != -1 && debitCard != null) {
						adapter?.updateCard(debitCard, page)
					}
				}
			} else {
				// The result was OK but carried no extras, so neither add nor edit can proceed.
				showErrorCode(R.string.common_somethingWrong)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val bundle = arguments
		if (bundle != null && bundle.containsKey("owns_the_card")) {
			ownsTheCard = bundle.getBoolean("owns_the_card")
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_debit_card_list, container, false)
	}

	fun init() {

	}

	override fun onDestroyView() {
		Logger.log("BaseFragment onDestroyView")
		// Runs before super so the presenter is notified while the view still exists.
		mPresenter.onSubmit()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// mPresenter is lateinit, so it must be assigned before this runs, or the access throws
		// UninitializedPropertyAccessException.
		mPresenter.onViewAttached(this)
		super.onViewCreated(view, savedInstanceState)
	}

	override fun getWalletInfo() {
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).post {
			requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
		}
	}

	override fun initViews(view: View) {


		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
				R.color.red, R.color.blue, R.color.deep_blue
		)

		// Pulling to refresh reloads the same ownership filter that was used at start-up.
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { mPresenter.updateState(ownsTheCard) }

		requireView().findViewById<RecyclerView>(R.id.rv).addOnItemTouchListener(GestureClickListener(activity, requireView().findViewById<RecyclerView>(R.id.rv), object : ItemClickCallback {
			override fun onItemClick(view: View, position: Int) {
				// If the adapter is not created yet, the tap is ignored.
				val card = (adapter ?: return).getCard(position)
				if (card == null) return
				showCardOptions(card, position)
			}

			override fun onItemLongClick(view: View, position: Int) {

			}
		}))

		layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
		requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager

		// Starts empty. The updateState call below asks the presenter for the cards, which arrive
		// through showCards.
		adapter = DebitCardAdapter(arrayListOf(), baseActivity!!)

		requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter

		init()

		mPresenter.updateState(ownsTheCard)

	}

	/**
	 * Stores the id first so that showCards can retry when the card is not loaded yet. A null or
	 * empty id, or an empty list, scrolls nothing. Example: with ids [a, b, c] and target c, pos
	 * reaches 2, the list scrolls to row 2 and the id is cleared.
	 */
	fun scrollToCard(pendingScrollCardId: String?) {
		Logger.log("BaseFragment , scrollToCard $pendingScrollCardId")
		this.pendingScrollCardId = pendingScrollCardId
		var pos = 0
		adapter?.let {
			if (!(pendingScrollCardId == null || pendingScrollCardId == "" || it.itemCount == 0)) {
                for (card in it.items) {
                    if (pendingScrollCardId == card.id) {
                        layoutManager?.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.rv), null, pos)
                        this.pendingScrollCardId = null
                        break
                    }
                    pos++
                }
			}
		}
		Logger.log("BaseFragment , scrollToCard pos = $pos")
	}

	/**
	 * The option ids depend on ownership: remove is 1 or 2 and information is 3 or 4. Edit is
	 * always 5 and delete is always 6. The page value is the tapped adapter position.
	 */
	private fun showCardOptions(card: DebitCard, page: Int) {
		OptionListBottomSheet(baseActivity!!)
				.setListener(object : OptionListBottomSheet.OnItemSelectedListener {
					override fun onItemSelected(id: Int) {
						when (id) {
							1 -> {
								showErrorCode(R.string.common_notReady)
							}
							2 -> {
								showErrorCode(R.string.common_notReady)
							}
							3 -> {
								val message = card.shareText
								if (message != null) {
									showTextMessage(message)
								} else {
									showErrorCode(R.string.error_text)
								}
							}
							4 -> {
								val message = card.shareText
								if (message != null) {
									showTextMessage(message)
								} else {
									showErrorCode(R.string.error_text)
								}
							}
							5 -> {
								// The position travels as the "page" extra so onActivityResult can
								// replace the same row.
								startActivityForResult(
										ActivityIntents.createIntent(requireActivity(), AddCardActivity::class.java, arrayOf())
												.putExtra("owns_the_card", ownsTheCard)
												.putExtra("page", page)
												.putExtra("param_object", card)
												.setAction("action_edit"),
										REQUEST_CODE_EDIT
								)
							}
							6 -> confirmRemoveCard(card, page)
						}
					}
				})
				.addItem(DialogOption(iconRes = R.drawable.ic_storage, text = if (ownsTheCard) R.string.debitCardPopup_removeCard else R.string.debitCardPopup_removeMellatCard, id = if (ownsTheCard) 1 else 2))
				.addItem(DialogOption(iconRes = R.drawable.ic_reports, text = if (ownsTheCard) R.string.debitCardPopup_getCardInformation else R.string.debitCardPopup_getMellatCardInformation, id = if (ownsTheCard) 3 else 4))
				.addItem(DialogOption(iconRes = R.drawable.ic_edit, text = R.string.debitCardPopup_editCard, id = 5))
				.addItem(DialogOption(textColor = R.color.red, backgroundColorTint = R.color.red, iconRes = R.drawable.ic_delete, text = R.string.strDelete, id = 6))
				.show()
	}

	/**
	 * The adapter is not changed here; rows are removed only when onCardRemoved is called with a
	 * position.
	 */
	private fun confirmRemoveCard(card: DebitCard, page: Int) {
		AlertDialogBuilder(baseActivity!!)
				.setMessage(getString(R.string.cardRemoveConfirm, card.cardNumber))
				.setButtonText(R.string.strDelete)
				.setOnConfirmListener(object : AlertDialogBuilder.OnConfirmListener {
					override fun onConfirm() {
						mPresenter.removeDebitCard(card, page)
					}
				})
				.show()
	}

	companion object {

		/**
		 * These distinct codes tell onActivityResult whether a result comes from adding or from
		 * editing a card.
		 */
		private const val REQUEST_CODE_ADD = 10354
		private const val REQUEST_CODE_EDIT = 42156

	}
}
