/*
 * Declares one loader per lookup list; each list is delivered to a FetchView.
 */
package app.ui.fetch

import app.presenter.base3.MvpPresenter

interface FetchPresenter<V : FetchView> : MvpPresenter<V> {
    fun loadBanks()
    fun loadThirdPartyDiscounts()
    fun loadCarBodyDiscounts()
    fun loadInsureCompanies()
    fun loadCarTypes()
    fun loadConstructionYears()
}
