/*
 * Presenter for the add/edit card screen. submitCard makes sure the card has an id, fills
 * persianName from the known card matching its number, stores the card through the DataManager,
 * then hides the keyboard and hands the card back to the view. requestOwnerName builds the
 * signed-in account's full name for the owner field.
 */
package addcard

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import java.util.UUID

class Presentable<V : AddCardView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), PresenterHolder<V> {

    override fun submitCard(card: DebitCard, isEdit: Boolean) {
        // A new card always gets a fresh random UUID. An edit keeps its id only when that id is
        // neither null nor empty, so the card saved below always carries an id.
        if (!isEdit || card.id.isNullOrEmpty()) card.id = UUID.randomUUID().toString()
        // persianName is overwritten on every submit. It becomes null when no known card matches
        // the number.
        card.persianName = DebitCard.findCardByNumberOrNull(card.cardNumber)?.persianName
        dataManager.saveDebitCard(card)
        view?.hideKeyboard()
        view?.returnCard(card)
    }

    override fun requestOwnerName() {
        val account = dataManager.account
        // listOfNotNull drops a missing part and trim removes the spaces left over. First name "A"
        // with no last name gives "A"; with both missing the view gets an empty string, not null.
        view?.onOwnerNameSelected(listOfNotNull(account?.firstName, account?.lastName).joinToString(" ").trim())
    }
}
