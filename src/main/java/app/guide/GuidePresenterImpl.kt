/*
 * Loads the markups kept under the key "idGuide" into a GuideView. It reads them from the shared
 * Base instance when present, and otherwise fetches them through the data manager on the
 * io-to-main schedulers and writes them back into that instance. Each call starts with
 * getWalletInfo on the view. detachView runs the base detach first and then loadGuides.
 */
package app.guide

import app.api.ResponseObserver
import app.data.DataManager
import app.ids.view.GuideView
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.Base

class GuidePresenterImpl<V : GuideView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        disposable: disposables.CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, disposable),
        GuidePresenter<V> {

    override fun detachView() {
        super.detachView()
        loadGuides()
    }

    fun loadGuides() {
        view?.getWalletInfo()
        val instance = Base.get() as Base

        // Cached guides are shown directly, otherwise they are fetched and cached
        if (instance.getMarkup("idGuide") != null) {
            view?.showLoading()
            view?.setMarkups(instance.getMarkup("idGuide")!!)
        } else {
            // The request's disposable joins compositeDisposable, so it is tracked with the
            // presenter's other subscriptions.
            compositeDisposable.add(
                    dataManager.fetchMarkup("idGuide")
                            .compose(schedulerProvider.ioToMainSingle())
                            .subscribeWith(object : ResponseObserver<MarkupResponse>(view) {
                                override fun onSuccess(response: MarkupResponse?) {
                                    view?.showLoading()
                                    // Markups are shown and stored only when the response is
                                    // non-null, successful and carries data; in any other case
                                    // only showLoading is called.
                                    if (response != null && response.isSuccess && response.data != null) {
                                        view?.setMarkups(response.data?.markups!!)
                                        instance.updateMarkup("idGuide", response.data?.markups!!)
                                    }
                                }
                            })
            )
        }

    }

}
