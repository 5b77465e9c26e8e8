package presenter

import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.ui.ext.SchedulerProvider
import dalnoza.DalnoZaView
import disposables.CompositeDisposable

/**
 * A presenter that a screen attaches itself to, then subscribes while it shows and unsubscribes
 * when it stops.
 */
interface Presenter<V> : RecentPaymentPresenter<V>, PresenterWrapper<V> {
    fun attach(view: V)
    fun subscribe()
    fun unsubscribe()
}

/**
 * The earn-income dashboard's presenter: on subscribe it fetches the business guide (a markup) and
 * hands its items to the view, which shows them when the banner is tapped.
 */
class BusinessGuidePresenter(
    private val dataManager: DataManager,
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable
) : Presenter<DalnoZaView> {

    private var view: DalnoZaView? = null

    override fun attach(view: DalnoZaView) {
        this.view = view
    }

    override fun subscribe() {
        compositeDisposable.add(
            dataManager.fetchMarkup(GUIDE_KEY)
                .compose(schedulerProvider.observableSchedulers())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view, false) {
                    override fun onSuccess(response: MarkupResponse?) {
                        response?.data?.markups?.let { this@BusinessGuidePresenter.view?.showItems(it) }
                    }
                })
        )
    }

    override fun unsubscribe() {
        compositeDisposable.clear()
    }

    companion object {
        /** The markup key of the business guide. */
        const val GUIDE_KEY = "businessGuide"
    }
}
