package app.insurance.model

import selection.InsuranceOption

/**
 * Exposes the year as the option title; the logo URL is always an empty string.
 */
data class CarConstructionYear(var id: Int, var year: String) : InsuranceOption() {
    override val itemId: String
        get() = id.toString()
    override val title: String
        get() = year
    override val logoUrl: String
        get() = ""
}
