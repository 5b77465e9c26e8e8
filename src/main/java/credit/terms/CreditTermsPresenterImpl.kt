/*
 * Supplies credit-terms markup items to the view under the "addCreditTerms" key. The cached list
 * is used first, and the data manager is queried only when the cache is null or empty. A
 * successful response is written back to the cache before it is shown, so later calls take the
 * cached path. The request's subscription is added to the shared CompositeDisposable, and its
 * result is observed on the UI scheduler.
 */
package credit.terms

import app.api.ResponseObserver
import app.credit.increase.IncreaseCreditView
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.Base

class CreditTermsPresenterImpl<V : IncreaseCreditView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CreditTermsPresenter<V> {

    override fun loadCreditTerms() {
        val termsMarkup: ArrayList<MarkupResponse.MarkupItem>? = Base.instance.getMarkup("addCreditTerms")
        // An empty cached list counts as a miss, the same as null, so it triggers a fresh request.
        if (termsMarkup != null && termsMarkup.isNotEmpty()) {
            view?.showMarkups(termsMarkup)

        } else {
            view?.getWalletInfo()
            compositeDisposable.add(dataManager.getMarkups("addCreditTerms")
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view, false) {
                    override fun onSuccess(response: MarkupResponse?) {
                        view?.showLoading()
                        val data: MarkupResponse.MarkupData? = response?.data

                        // A null response, a failed flag or missing data leaves the view and the
                        // cache untouched.
                        if (response != null && response.isSuccess && data != null) {
                            // The !! throws NullPointerException when a successful response
                            // carries null markups.
                            val markupItems = data.markups!!
                            Base.instance.updateMarkup("addCreditTerms", markupItems)
                            view?.showMarkups(markupItems)
                        }
                    }
                }))
        }
    }
}
