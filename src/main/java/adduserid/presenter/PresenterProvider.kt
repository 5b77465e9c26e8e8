/*
 * Serves the new-refer-id screen. onViewPrepared shows the id rules (the "idGuide" markup), taken
 * from Base's markup cache when present, otherwise fetched through the DataManager on the io
 * scheduler and delivered on main. createUserId sends the typed id and reports the outcome to the
 * view. Only a successful fetch fills the cache, so later screens skip the request.
 */
package adduserid.presenter

import adduserid.injection.OtpView
import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.Base

/** The AddUserIdPresenter that ProvideFactory's module hands out. */
class PresenterProvider<V : OtpView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), AddUserIdPresenter<V> {

    /** The rules are the "idGuide" markup, kept in Base's cache once fetched (as the ids tab's guide). */
    override fun onViewPrepared() {
        // Base.get() is cast to Base to reach its markup cache; both the read and the later update
        // go through this instance.
        val instance = Base.get() as Base
        val cached = instance.getMarkup(GUIDE_KEY)
        // A cache hit returns at once: no request is made and no loading state is touched.
        if (cached != null) {
            view?.showItems(cached)
            return
        }
        compositeDisposable.add(
            dataManager.fetchMarkup(GUIDE_KEY)
                .compose(schedulerProvider.ioToMainSingle())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view) {
                    override fun onSuccess(response: MarkupResponse?) {
                        // An answer with no body or no markups ends here, leaving both the view
                        // and the cache untouched.
                        val markups = response?.data?.markups ?: return
                        // A failed answer is dropped too, so a failure never reaches the cache.
                        if (!response.isSuccess) return
                        view?.showItems(markups)
                        // Cached after showing, so the next onViewPrepared takes the cached branch
                        // above.
                        instance.updateMarkup(GUIDE_KEY, markups)
                    }
                })
        )
    }

    override fun createUserId(id: String) {
        // On failure, a non-empty info from the server is shown as a warning; a missing or empty
        // info shows nothing at all.
        call(dataManager.updateReferId(id)) { response ->
            if (response?.isSuccess() == true) view?.showError(id)
            else response?.getInfo()?.takeIf { it.isNotEmpty() }?.let { view?.showWarning(it) }
        }
    }

    private companion object {
        const val GUIDE_KEY = "idGuide"
    }
}
