package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import common.InsuranceOption

/**
 * An insurance company of the marketplace: its name, the name it goes by in requests, and its logo.
 */
data class Company(val name: String? = null, val urlName: String = "", val logo: String? = null) : InsuranceOption() {
    override fun getItemId(): String = urlName
    override fun getTitle(): String = name.orEmpty()
    override fun getLogoUrl(): String = logo.orEmpty()
}
