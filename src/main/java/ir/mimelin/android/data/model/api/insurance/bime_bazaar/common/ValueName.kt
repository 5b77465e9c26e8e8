package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import common.InsuranceOption

/**
 * A chosen insurance value and the name shown for it (brand, owner, insured value...); in a
 * picker it is listed by its name.
 */
data class ValueName(val value: String? = null, val name: String? = null) : InsuranceOption() {
    /** Whether a choice list has this value checked. */
    @Transient
    var isSelected = false

    override fun getItemId(): String = value.orEmpty()
    override fun getTitle(): String = name.orEmpty()
    override fun getLogoUrl(): String = ""
}
