package app.ui.debit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import app.debitcard.ui.DebitCardListView
import app.network.UserInfoResponse
import intents.ActivityIntents
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import wallet.CardInfo
import debitcard2.DebitCardPresenter
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.DebitCardView

/**
 * The card hub's "my cards" tab: the user's own bank cards, kept on the device, and the IBANs the
 * account holds (user/info), each shown as a DebitCardView in the state it is in.
 */
class CardStates : BaseFragment(), DebitCardListView {

    lateinit var mPresenter: DebitCardPresenter<DebitCardListView>

    private var cards: List<CardState> = emptyList()
    private var ibans: List<CardState> = emptyList()
    private var ibanInfos: List<CardInfo> = emptyList()
    private val adapter = StatesAdapter { state, position -> onCardClick(state, position) }

    /** What a card view shows: a bank card, a card with its IBAN, an IBAN alone, or nothing yet. */
    sealed class CardState(val card: DebitCard?) {
        class BankCardState(card: DebitCard?) : CardState(card)
        class IbanCardState(card: DebitCard?) : CardState(card)
        class ShebaCardState(card: DebitCard?) : CardState(card)
        class EmptyCardState : CardState(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@CardStates.adapter
        }

    override fun initViews(view: View) {
        mPresenter.onViewAttached(this)
        reloadCards()
    }

    override fun onDestroyView() {
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    /** The cards again from the device, after one was added or edited. */
    fun reloadAfterAdd() {
        if (view != null) mPresenter.updateState(true)
    }

    /** The cards, and the IBANs from the account again (after an IBAN was added). */
    fun reloadCards() {
        if (view == null) return
        mPresenter.updateState(true)
        mPresenter.refresh()
    }

    override fun showCards(cards: List<DebitCard>) {
        this.cards = cards.map { if (it.iban.isNullOrEmpty()) CardState.BankCardState(it) else CardState.IbanCardState(it) }
        show()
    }

    override fun onCardRemoved(position: Int) = reloadAfterAdd()

    override fun showCart(response: UserInfoResponse?) {
        ibanInfos = response?.user?.cards.orEmpty()
        ibans = ibanInfos.map {
            CardState.ShebaCardState(DebitCard(it.bankName, DebitCard.all.firstOrNull { b -> b.bankName == it.bankName }?.persianName,
                it.cardNumber ?: "", it.ownerName, it.ibanNumber, true))
        }
        show()
    }

    /**
     * A card opens its edit form, an IBAN its own, for the hub's activity to hear of (48696 a card,
     * 48654 an IBAN): the form gets the item and its place in its list.
     */
    private fun onCardClick(state: CardState, position: Int) {
        val card = state.card ?: return
        if (state is CardState.ShebaCardState) {
            val page = position - cards.size
            requireActivity().startActivityForResult(ActivityIntents.createIntent(requireActivity(), AddShebaActivity::class.java, arrayOf())
                .setAction("action_edit").putExtra("page", page).putExtra("param_object", ibanInfos[page]), 48654)
        } else {
            requireActivity().startActivityForResult(ActivityIntents.createIntent(requireActivity(), AddCardActivity::class.java, arrayOf())
                .setAction("action_edit").putExtra("owns_the_card", card.isOwnsTheCard).putExtra("page", position)
                .putExtra("param_object", card), 48696)
        }
    }

    private fun show() {
        adapter.states = (cards + ibans).ifEmpty { listOf(CardState.EmptyCardState()) }
        adapter.notifyDataSetChanged()
    }

    private class StatesAdapter(val onClick: (CardState, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var states: List<CardState> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(DebitCardView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as DebitCardView).bind(states[position])
                .setOnItemClickListener { onClick(states[position], position) }
        }

        override fun getItemCount() = states.size
    }

    companion object {
        fun create() = CardStates()
    }
}
