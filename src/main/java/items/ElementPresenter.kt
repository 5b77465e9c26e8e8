/*
 * Loads one element's details, shows its options from a markup list cached per key in the Base
 * singleton, and submits charity payments. Network calls go through the data manager, are observed
 * on the UI scheduler and are added to the shared composite disposable. submitPayment goes through
 * the base presenter's call helper instead. selectElement answers from the cache when it can, and
 * otherwise fetches the list, stores it and reads it back, so later selections with the same key
 * skip the network.
 */
package items

import app.api.ResponseObserver
import app.data.AppDataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.withdrawal.PackageRequest
import app.ui.ext.SchedulerProvider
import charity.injection.TripView
import elements.ElementResponse
import elements.ElementsRequest
import elements.ElementsResponse
import ir.mimelin.android.Base

class ElementPresenter<V : TripView>(
        dataManager: AppDataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ElementView<V> {

    override fun fetchElement(id: String) {

        view?.getWalletInfo()

        compositeDisposable.add(dataManager
                .getServiceElement(id, ElementsRequest().toMap())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<ElementResponse>(view) {

                    // Runs the base error handling, then calls showLoading.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view?.showLoading()
                    }

                    override fun onSuccess(response: ElementResponse?) {
                        val data = response?.data
                        // A response without data still reaches showLoading below, so that call
                        // runs on every success as well as on error.
                        if (data != null)
                            view?.showTripDetails(data)
                        view?.showLoading()
                    }

                })
        )
    }

    override fun submitPayment(request: PackageRequest) {
        // Only amount and charityId go to the data manager; the callback gives the view the
        // original request, the result and the current settings.
        call(dataManager.payGoodwillCharity(request.amount, request.charityId)) { view?.showDescription(request, it, settings()) }
    }

    override fun selectElement(element: ElementsResponse.Element) {
        view?.getWalletInfo()

        val base = Base.getInstance()
        val list = base.getMarkup(element.markupKey)
        // On a cache hit the options are shown at once, with no request.
        if (list != null) {
            view?.showLoading()
            view?.showTripOptions(element, list)
        } else {
            compositeDisposable.add(dataManager
                    .fetchMarkup(element.markupKey)
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ResponseObserver<MarkupResponse>(view, showDialog = false) {

                        override fun onComplete() {
                            super.onComplete()
                            view?.showLoading()
                        }

                        override fun onSuccess(response: MarkupResponse?) {

                            view?.showLoading()
                            if (response != null && response.isSuccess && response.data != null) {
                                // The fetched markups are copied into a new ArrayList before
                                // caching, then read back so the view gets the stored list.
                                base.updateMarkup(element.markupKey, ArrayList(response.data?.markups!!))
                                val markupDataList = base.getMarkup(element.markupKey)

                                view?.showTripOptions(element, markupDataList!!)
                            }
                        }
                    }))
        }

    }


}
