/*
 * Drives a withdrawal view from the data manager. showTerms lists the account's cards. After the
 * base class runs, detachView starts loading the withdrawal-terms markup and shows the wallet
 * balance. The markup request runs on the io scheduler, is observed on the ui scheduler and is
 * held in the composite disposable.
 */
package app.withdrawal.terms

import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.withdraw.WithdrawView
import disposables.CompositeDisposable

class WithdrawalTermsPresenterImpl<V : WithdrawView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    WithdrawalTermsPresenter<V> {

    private fun loadWithdrawalTerms() {
        compositeDisposable.add(
            dataManager.getMarkupByKey("withdrawalTerms")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view, false) {
                    override fun onSuccess(result: MarkupResponse?) {
                        view?.showLoading()
                        // Markups are set only when the result exists, reports success and carries
                        // data; a null markups list inside that data throws.
                        if (result != null && result.isSuccess && result.data != null) {
                            view?.setMarkups(result.data?.markups!!)
                        }

                    }
                })
        )
    }

    override fun showTerms() {
        // A missing account or card list shows an empty list.
        view?.showCardList(dataManager.account?.cards ?: arrayListOf())
    }

    override fun detachView() {
        super.detachView()
        loadWithdrawalTerms()
        dataManager.account?.wallet?.let { view?.showBalance(it.balance.toInt()) }
    }

}
