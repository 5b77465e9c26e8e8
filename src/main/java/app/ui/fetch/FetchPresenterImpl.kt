/*
 * Fetches five lookup lists for the view from dataManager and builds a sixth, the construction
 * years, in memory. Each network loader works the same way: it raises the shared loadingCount and
 * subscribes on the ui scheduler through compositeDisposable. The count drops again on success or
 * error. The list reaches the matching FetchView method only when the response is non-null,
 * reports success and carries data.
 */
package app.ui.fetch

import app.api.ResponseObserver
import app.data.DataManager
import app.insurance.model.ConstructionYearItem
import app.model.bodyrecipient.BodyBanksResponse
import app.model.bodyrecipient.BodyDiscountsResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import thirdparty.CarsResponse
import thirdparty.CompaniesResponse
import thirdparty.DiscountsResponse

/**
 * loadingCount is plain instance state with no locking, shared by the five network loaders;
 * loadConstructionYears never touches it.
 */
class FetchPresenterImpl<V : FetchView>
    (dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), FetchPresenter<V>{

    // Number of requests that are still running
    private var loadingCount = 0

    /**
     * The counter is shared by every network loader. Only the first concurrent start calls
     * getWalletInfo, and only the last completion calls showLoading; a failure also counts as
     * finished. Several loaders started together produce one pair of calls.
     */
    override fun loadBanks() {
        // Worked example: loadBanks then loadCarTypes moves the count from 0 to 1, which calls
        // getWalletInfo, then from 1 to 2, which calls nothing. The first reply brings it back to
        // 1 with no call; the second brings it to 0, so showLoading runs once.
        loadingCount++
        if (loadingCount == 1) {
            view?.getWalletInfo()
        }

        compositeDisposable.add(dataManager.getBodyBanks()
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<BodyBanksResponse?>(view, false, false, false) {
                // An error lowers the count, then hands the throwable to ResponseObserver's own
                // onError; no showLoading call is made here.
                override fun onError(t: Throwable) { loadingCount--; super.onError(t) }
                override fun onSuccess(bankResponse: BodyBanksResponse?) {
                    loadingCount--
                    if (loadingCount == 0) view?.showLoading()
                    // The view gets the items only when the response is non-null, isSuccess is
                    // true and data is present; any other reply only lowers the counter.
                    if (bankResponse != null && bankResponse.isSuccess && bankResponse.data != null) {
                        view?.showBanks(bankResponse.data?.items!!)
                    }
                }
            }))
    }

    override fun loadThirdPartyDiscounts() {
        loadingCount++
        if (loadingCount == 1) {
            view?.getWalletInfo()
        }
        // Same counting and dispatch as loadBanks, for the third-party discounts.
        compositeDisposable.add(dataManager.thirdPartyDiscounts
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<DiscountsResponse?>(view, false, false, false) {
                override fun onError(t: Throwable) { loadingCount--; super.onError(t) }
                override fun onSuccess(thirdPartyDiscountResponse: DiscountsResponse?) {
                    loadingCount--
                    if (loadingCount == 0)
                        view?.showLoading()
                    // Passes on data's discounts list.
                    if (thirdPartyDiscountResponse != null && thirdPartyDiscountResponse.isSuccess && thirdPartyDiscountResponse.data != null) {
                        view?.showThirdPartyDiscounts(thirdPartyDiscountResponse.data?.discounts!!)
                    }
                }
            }))
    }

    override fun loadCarBodyDiscounts() {
        loadingCount++
        if (loadingCount == 1) {
            view?.getWalletInfo()
        }
        // Same pattern, reading the body discounts' items.
        compositeDisposable.add(dataManager.getBodyDiscounts()
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<BodyDiscountsResponse?>(view, false, false, false) {
                override fun onError(t: Throwable) { loadingCount--; super.onError(t) }
                override fun onSuccess(carBodyDiscountResponse: BodyDiscountsResponse?) {

                    loadingCount--
                    if (loadingCount == 0) view?.showLoading()
                    if (carBodyDiscountResponse != null && carBodyDiscountResponse.isSuccess && carBodyDiscountResponse.data != null) {
                        view?.showCarBodyDiscounts(carBodyDiscountResponse.data?.items!!)
                    }
                }
            }))
    }

    override fun loadInsureCompanies() {
        loadingCount++
        if (loadingCount == 1) {
            view?.getWalletInfo()
        }
        // Unlike the other loaders, this observer is built with the view alone, so
        // ResponseObserver's other arguments keep their defaults.
        compositeDisposable.add(dataManager.getBodyInsuranceCompanies()
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<CompaniesResponse?>(view) {
                override fun onError(t: Throwable) { loadingCount--; super.onError(t) }
                override fun onSuccess(insuranceResponse: CompaniesResponse?) {

                    loadingCount--
                    if (loadingCount == 0) view?.showLoading()
                    if (insuranceResponse != null && insuranceResponse.isSuccess && insuranceResponse.data != null) {
                        view?.showInsureCompanies(insuranceResponse.data?.companies!!)
                    }
                }
            }))
    }

    override fun loadCarTypes() {
        loadingCount++
        if (loadingCount == 1) {
            view?.getWalletInfo()
        }
        // Same pattern again; the car types come from data.carTypes.
        compositeDisposable.add(dataManager.getBodyInsuranceCars()
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<CarsResponse?>(view, false, false, false) {
                override fun onError(t: Throwable) { loadingCount--; super.onError(t) }
                override fun onSuccess(carTypeResponse: CarsResponse?) {

                    loadingCount--
                    if (loadingCount == 0) view?.showLoading()
                    if (carTypeResponse != null && carTypeResponse.isSuccess && carTypeResponse.data != null) {
                        view?.showCarTypes(carTypeResponse.data?.carTypes!!)
                    }
                }
            }))
    }

    /**
     * Sends no request and leaves loadingCount alone, so it calls neither getWalletInfo nor
     * showLoading.
     */
    override fun loadConstructionYears() {
        // With no view attached, nothing is built or delivered.
        view?.let{
            // 24 entries, newest first, from 1398 down to 1375. Each label puts a second year
            // before the stored number, so 1398 is shown as "2019 - 1398".
            val constructionYears= arrayListOf<ConstructionYearItem>().apply {
                add(ConstructionYearItem(1398,"2019 - 1398"))
                add(ConstructionYearItem(1397,"2018 - 1397"))
                add(ConstructionYearItem(1396,"2017 - 1396"))
                add(ConstructionYearItem(1395,"2016 - 1395"))
                add(ConstructionYearItem(1394,"2015 - 1394"))
                add(ConstructionYearItem(1393,"2014 - 1393"))
                add(ConstructionYearItem(1392,"2013 - 1392"))
                add(ConstructionYearItem(1391,"2012 - 1391"))
                add(ConstructionYearItem(1390,"2011 - 1390"))
                add(ConstructionYearItem(1389,"2010 - 1389"))
                add(ConstructionYearItem(1388,"2009 - 1388"))
                add(ConstructionYearItem(1387,"2008 - 1387"))
                add(ConstructionYearItem(1386,"2007 - 1386"))
                add(ConstructionYearItem(1385,"2006 - 1385"))
                add(ConstructionYearItem(1384,"2005 - 1384"))
                add(ConstructionYearItem(1383,"2004 - 1383"))
                add(ConstructionYearItem(1382,"2003 - 1382"))
                add(ConstructionYearItem(1381,"2002 - 1381"))
                add(ConstructionYearItem(1380,"2001 - 1380"))
                add(ConstructionYearItem(1379,"2000 - 1379"))
                add(ConstructionYearItem(1378,"1999 - 1378"))
                add(ConstructionYearItem(1377,"1998 - 1377"))
                add(ConstructionYearItem(1376,"1997 - 1376"))
                add(ConstructionYearItem(1375,"1996 - 1375"))
            }
            // A fresh list is built on every call.
            it.showConstructionYears(constructionYears)
        }
    }
}
