/*
 * Lists the user's recurrent donations, cancels one, and fetches the tab's guide. Each action is a
 * single request through BasePresenter.call whose callback updates the view, and no action waits
 * on another.
 */
package recurrent

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import recurringpayments.RecurringPaymentsView

/**
 * The charity hub's recurrent donations tab: the user's recurrent donations (GET schedule/payment/recurrent),
 * one cancelled (DELETE schedule/payment/recurrent/all/{id}), and the tab's guide (markup [MARKUP_KEY]).
 */
class RecurringPaymentsPresenter<V : RecurringPaymentsView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadRecurringPayments() {
        // A null response or null data gives setItems an empty list.
        call(dataManager.recurrentPayments) { response -> view?.setItems(response?.data.orEmpty()) }
    }

    fun deleteItem(id: String) {
        call(dataManager.deleteRecurrentPayments(id)) { response ->
            if (response?.success == true) view?.refreshItem(id)
            response?.info?.let { view?.showToast(it) }
        }
    }

    fun loadMarkup() {
        // The markups are passed as they arrive, so the sheet can get null.
        call(dataManager.fetchMarkup(MARKUP_KEY)) { response -> view?.showMarkupSheet(response?.data?.markups) }
    }

    companion object {
        const val MARKUP_KEY = "recurrentPayments"
    }
}
