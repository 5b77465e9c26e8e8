/*
 * Declares the callbacks through which FetchPresenterImpl delivers its lookup lists, one per list.
 * Each callback takes a non-null ArrayList.
 */
package app.ui.fetch

import app.base.view.BaseView
import app.model.bodyrecipient.Bank
import app.model.bodyrecipient.CarBodyDiscount
import app.insurance.model.ConstructionYearItem
import app.insurance3.CarTypes
import app.insurance3.InsureCompany
import app.insurance3.ThirdPartyDiscount

/**
 * Construction years come from a fixed local list, not a
 * request.
 */
interface FetchView : BaseView {
     /**
      * Receives the 24 fixed years, newest first, and only while a view is attached.
      */
     fun showConstructionYears(constructionYears: ArrayList<ConstructionYearItem>)
     fun showCarTypes(carTypesList: ArrayList<CarTypes>)
     fun showCarBodyDiscounts(carBodyDiscounts: ArrayList<CarBodyDiscount>)
     fun showBanks(banks: ArrayList<Bank>)
     fun showInsureCompanies(insureCompanies: ArrayList<InsureCompany>)
     fun showThirdPartyDiscounts(thirdPartyDiscounts: ArrayList<ThirdPartyDiscount>)
}
