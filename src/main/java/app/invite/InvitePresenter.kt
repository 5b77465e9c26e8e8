/*
 * Drives the referral screen. It loads the markups stored under "enterInviteId" and submits
 * referrals, handling every response on the UI scheduler. Each subscription goes into
 * compositeDisposable. The terms returned by a referral are kept in dataManager, so detachView can
 * redraw them later.
 */
package app.invite

import app.api.ResponseObserver
import app.data.DataManager
import app.network.ReferrerResponse
import app.markup.MarkupResponse
import app.network.RefererBody
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import credit.terms.view.CreditTermsView

class InvitePresenter<V : CreditTermsView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider,  disposable),
    InviteMvpView<V> {

    fun fetchInviteCode() {
        compositeDisposable.add(dataManager.getMarkups("enterInviteId").observeOn(schedulerProvider.ui())
            .subscribeWith(
                object : ResponseObserver<MarkupResponse>(view, true) {
                    override fun onResponse(response: MarkupResponse?) {
                        // showLoading runs for every response before success is checked.
                        view?.showLoading()
                        // Markups reach the view only when the response succeeded and carries
                        // data. Otherwise nothing is shown.
                        if (response != null && response.isSuccess && response.data != null)
                            view?.showCreditTerms(response.data?.markups!!)
                    }
                })
        )

    }

    override fun sendRefer(refer: RefererBody) {
        compositeDisposable.add(dataManager.sendRefer(refer).observeOn(schedulerProvider.ui())
            .subscribeWith(
                object : ResponseObserver<ReferrerResponse>(view, true) {
                    override fun onResponse(response: ReferrerResponse?) {
                        view?.showLoading()
                        // On success, any info message is shown through showNotFound first. The
                        // terms are then drawn and stored with setTermsDetail, which is where
                        // detachView's getTermsDetail reads them back.
                        if (response != null && response.isSuccess()) {
                            if (response.getInfo() != null) {
                                view?.showNotFound(response.getInfo()!!)
                            }
                            view?.showTermsDetail(response.getData())
                            dataManager.setTermsDetail(response.getData())
                        }
                    }
                })
        )
    }

    /**
     * The screen's load step: redraws the cached terms and requests the markups again (onSubmit
     * lets the view go).
     */
    override fun detachView() {
        view?.showTermsDetail(dataManager.getTermsDetail())
        fetchInviteCode()
    }
}
