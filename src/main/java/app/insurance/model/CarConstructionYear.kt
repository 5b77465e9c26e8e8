package app.insurance.model

import common.InsuranceOption

/**
 * Exposes the year as the option title; the logo URL is always an empty string.
 */
data class CarConstructionYear(var id: Int, var year: String) : InsuranceOption() {
    override fun getItemId(): String = id.toString()
    override fun getTitle(): String = year
    override fun getLogoUrl(): String = ""
}

/** The year lists (FetchPresenterImpl, ReportPresenter) name the construction year so. */
typealias ConstructionYearItem = CarConstructionYear
