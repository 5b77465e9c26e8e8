/*
 * View contract for year, car type and insurance company lists; cities carries car types, regions
 * carries companies.
 */
package calendar

import app.base.view.BaseView
import app.insurance.model.ConstructionYearItem
import app.insurance3.CarTypes
import app.insurance3.InsureCompany

interface ReportView : BaseView {
    fun showYears(years: ArrayList<ConstructionYearItem>)
    fun showCities(cities: ArrayList<CarTypes>)
    fun showRegions(regions: ArrayList<InsureCompany>)
}
