/*
 * Fetches the charity showcase from dataManager and passes its data to the view's
 * showInsuranceItems. The request is subscribed on the io scheduler and observed on the ui
 * scheduler. The subscription is added to compositeDisposable, the same one handed to
 * BasePresenter. Failures are left to ResponseObserver, which is built with the view.
 */
package app.insurance.base

import app.api.ResponseObserver
import app.data.DataManager
import app.insurance.contract.InsuranceContract
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import charity.CharityShowcaseResponse

class DataPresenterImpl<V : InsuranceContract>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    DataPresenter<V> {

    override fun loadData2() {
        compositeDisposable.add(
            dataManager.getCharityShowcase().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<CharityShowcaseResponse>(view) {
                    override fun onSuccess(response: CharityShowcaseResponse?) {
                        // A null response or null data ends the chain, so showInsuranceItems is
                        // only called with a non-null list, and only when view is non-null.
                        response?.data?.let {
                            view?.showInsuranceItems(it)
                        }
                    }

                })
        )
    }
}
