/*
 * Declares the three list-loading calls of a ReportView presenter.
 */
package calendar

import app.presenter.base3.MvpPresenter

interface ReportContract<V : ReportView> : MvpPresenter<V>{
    fun loadCities()
    fun loadRegions()
    fun loadYears()
}
