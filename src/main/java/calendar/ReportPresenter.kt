/*
 * Fills a ReportView with three lists: construction years built in place, and two lists fetched
 * from the data manager. Method and view names cross over: loadCities fetches third-party
 * companies and passes them to showRegions, while loadRegions fetches car types and passes them to
 * showCities. Each request observes on the UI scheduler and is added to the shared composite
 * disposable.
 */
package calendar

import app.api.ResponseObserver
import app.data.DataManager
import app.insurance.model.ConstructionYearItem
import app.presenter.base3.BasePresenter
import thirdparty.CarsResponse
import thirdparty.CompaniesResponse
import app.ui.ext.SchedulerProvider

class ReportPresenter<V : ReportView> constructor(dataManager: DataManager,
                                                    schedulerProvider: SchedulerProvider,
                                                    compositeDisposable: disposables.CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ReportContract<V> {

    /**
     * Sends 24 fixed entries, from 1398 down to 1375, with no request. Each label pairs the number
     * with a second year, for example 1398 with 2019, and the order stays newest first.
     */
    override fun loadYears() {
        view?.showYears(arrayListOf(
                ConstructionYearItem(1398,"2019 - 1398"),
                ConstructionYearItem(1397,"2018 - 1397"),
                ConstructionYearItem(1396,"2017 - 1396"),
                ConstructionYearItem(1395,"2016 - 1395"),
                ConstructionYearItem(1394,"2015 - 1394"),
                ConstructionYearItem(1393,"2014 - 1393"),
                ConstructionYearItem(1392,"2013 - 1392"),
                ConstructionYearItem(1391,"2012 - 1391"),
                ConstructionYearItem(1390,"2011 - 1390"),
                ConstructionYearItem(1389,"2010 - 1389"),
                ConstructionYearItem(1388,"2009 - 1388"),
                ConstructionYearItem(1387,"2008 - 1387"),
                ConstructionYearItem(1386,"2007 - 1386"),
                ConstructionYearItem(1385,"2006 - 1385"),
                ConstructionYearItem(1384,"2005 - 1384"),
                ConstructionYearItem(1383,"2004 - 1383"),
                ConstructionYearItem(1382,"2003 - 1382"),
                ConstructionYearItem(1381,"2002 - 1381"),
                ConstructionYearItem(1380,"2001 - 1380"),
                ConstructionYearItem(1379,"2000 - 1379"),
                ConstructionYearItem(1378,"1999 - 1378"),
                ConstructionYearItem(1377,"1998 - 1377"),
                ConstructionYearItem(1376,"1997 - 1376"),
                ConstructionYearItem(1375,"1996 - 1375")
        ))
    }

    override fun loadCities() {
        compositeDisposable.add(dataManager.thirdPartyCompanies
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<CompaniesResponse>(view) {
                    override fun onSuccess(response: CompaniesResponse?) {
                        view?.showLoading()
                        // Companies are shown only when isSuccess is true and data is present;
                        // companies itself is asserted non-null and throws if missing. showLoading
                        // runs for every successful callback, whatever the response holds.
                        if (response?.isSuccess == true && response.data != null)
                            view?.showRegions(response.data?.companies!!)
                    }
                })
        )
    }

    override fun loadRegions() {
        // Unlike loadCities, this asks for wallet info first and calls showLoading only after car
        // types are shown, so a failed or empty response never reaches showLoading here.
        view?.getWalletInfo()
        compositeDisposable.add(dataManager.thirdPartyCars
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<CarsResponse>(view) {
                    override fun onSuccess(response: CarsResponse?) {
                        if (response?.isSuccess == true && response.data != null) {
                            view?.showCities(response.data?.carTypes!!)
                            view?.showLoading()
                        }
                    }

                })
        )
    }
}
