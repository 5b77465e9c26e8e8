/*
 * Presenter that reads debit cards from the DataManager and removes them, reporting each result to
 * the attached view.
 */
package debitcard2

import app.data.DataManager
import app.debitcard.ui.DebitCardListView
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

class DebitCardPresenterImpl<V:DebitCardListView>
constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider,compositeDisposable), DebitCardPresenter<V> {
    /**
     * Cards are fetched synchronously from DataManager, filtered by showDefault, and handed to the
     * view.
     */
    override fun updateState(showDefault: Boolean) {
        view?.showCards(dataManager.getDebitCards(showDefault))
        view?.showLoading()
    }

    /**
     * The card is deleted in storage first, then the view removes the row at position; position is
     * not checked against the data.
     */
    override fun removeDebitCard(data: DebitCard, position: Int) {
        dataManager.deleteDebitCard(data)
        view?.hideKeyboard()
        view?.onCardRemoved(position)
    }



}
