package identityverification.presenter

import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.presenter.base3.MvpPresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import identityverification.navigation.RewardsView

/** The identity verification form's presenter: it loads the form's guide for the view's showItems. */
interface Provider<V : RewardsView> : MvpPresenter<V> {
    fun loadGuide()
}

class FormPresenter<V : RewardsView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Provider<V> {

    /** The guide is the markup "identityVerificationForm" (what the picture and the IBAN must be). */
    override fun loadGuide() {
        compositeDisposable.add(
            dataManager.fetchMarkup("identityVerificationForm")
                .compose(schedulerProvider.ioToMainSingle())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view, true) {
                    override fun onResponse(response: MarkupResponse?) {
                        response?.data?.markups?.takeIf { response.isSuccess }?.let { view?.showItems(it) }
                    }
                })
        )
    }
}
