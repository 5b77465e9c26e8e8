/*
 * Declares the car-services presenter's three inquiries and implements them on BasePresenter. Each
 * sends a DataManager request through call and passes the answer's data to the attached view,
 * together with the caller's NavDirections unchanged.
 */
package xl

import androidx.navigation.NavDirections
import app.data.DataManager
import app.di.carservices.CarServicesView
import app.presenter.base3.BasePresenter
import app.presenter.base3.MvpPresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

/** The car services' presenter: the traffic police inquiries, each handed back with the directions to its result. */
interface Presenter<V : CarServicesView> : MvpPresenter<V> {
    fun onAttach(view: V) = onViewAttached(view)

    fun requestCarAccidents(vin: String, directions: NavDirections)

    fun requestTechnicalVisit(vin: String, directions: NavDirections)

    fun requestNegativeScore(license: String, directions: NavDirections)
}

class CarServicesPresenter<V : CarServicesView>(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun requestCarAccidents(vin: String, directions: NavDirections) {
        // Unlike the other two inquiries, this one always reaches the view when one is attached,
        // passing an empty list if the answer or its data is null.
        call(dataManager.reportDrivingAccident(vin)) { view?.onCarAccidentsReceived(it?.data ?: ArrayList(), directions) }
    }

    override fun requestTechnicalVisit(vin: String, directions: NavDirections) {
        // With a null answer or null data, or with no view attached, nothing is called and the
        // directions go unused.
        call(dataManager.getTechnicalInspection(vin)) { it?.data?.let { data -> view?.onTechnicalVisitReceived(data, directions) } }
    }

    override fun requestNegativeScore(license: String, directions: NavDirections) {
        call(dataManager.getRahvarNegativeScore(license)) { it?.data?.let { data -> view?.onNegativeScoreReceived(data, directions) } }
    }
}
