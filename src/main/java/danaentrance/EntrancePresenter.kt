package danaentrance

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import dana.DanaMehreDanaResponse
import disposables.CompositeDisposable

/**
 * Sends the entrance's national ID and type (POST products/insurance/dana/mehreDana); the answer's
 * registrations go to the view. A refusal (the server's code 100000: already insured) reaches the
 * view's showTitledMessage through ResponseObserver.
 */
class EntrancePresenter<V : EntranceView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), app.presenter.entrance.EntrancePresenter<V> {

    fun attachView(view: V) = onViewAttached(view)

    fun submitEntrance(data: Map<String, String>) {
        compositeDisposable.add(
            dataManager.createDanaMehreDana(data)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<DanaMehreDanaResponse>(view) {
                    override fun onSuccessResponse(response: DanaMehreDanaResponse?) {
                        if (response != null && response.isSuccess)
                            view?.onRequestsChanged(response.data?.items ?: ArrayList())
                    }
                })
        )
    }
}
