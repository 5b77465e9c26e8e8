/*
 * Fetches the markup stored under the key "danaIntroduction" and hands its markup items to the
 * attached IntroductionView through onLiveItemsLoaded. The request runs on the io scheduler and
 * its answer is handled on the ui scheduler. attachView should come before loadLiveItems, because
 * view calls are skipped while no view is attached.
 */
package danaintro

import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

/** Loads the live items of Dana's introduction: the markup under "danaIntroduction". */
class IntroductionPresenter<V : IntroductionView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), app.presenter.introduction.IntroductionPresenter<V> {

    fun attachView(view: V) = onViewAttached(view)

    fun loadLiveItems() {
        compositeDisposable.add(
            dataManager.getMarkupByKey("danaIntroduction")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view, false) {
                    override fun onSuccessResponse(response: MarkupResponse?) {
                        // Nothing reaches the view unless the answer is successful and carries
                        // data.
                        if (response != null && response.isSuccess && response.data != null)
                            view?.onLiveItemsLoaded(response.data!!.markups)
                    }
                })
        )
    }
}
