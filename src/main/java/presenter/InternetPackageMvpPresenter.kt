package presenter

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.presenter.base3.MvpPresenter
import app.ui.ext.SchedulerProvider
import app.withdrawal.NetPackageRequest
import contract.InternetPackageMvpView
import disposables.CompositeDisposable

/** The internet package screen's presenter: the packages of the request's number, and the purchase of one. */
interface InternetPackageMvpPresenter<V : InternetPackageMvpView> : MvpPresenter<V> {
    fun onAttach(view: V) = onViewAttached(view)

    fun loadPackages(request: NetPackageRequest)

    fun buyPackage(request: NetPackageRequest)
}

class InternetPackagePresenter<V : InternetPackageMvpView>(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), InternetPackageMvpPresenter<V> {

    override fun loadPackages(request: NetPackageRequest) {
        call(dataManager.inquireMobileInternet(request.operator.orEmpty(), request.simType.orEmpty(),
            request.mobile?.phoneNumber.orEmpty())) { view?.showCategories(it?.data?.categories.orEmpty()) }
    }

    /** The invoice of the package (transaction/mobile/internet), then BaseActivity's payment sheet. */
    override fun buyPackage(request: NetPackageRequest) = requestInternetPackage(request)
}
