package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

/**
 * A chosen insurance value and the name shown for it (brand, owner, insured value...).
 */
data class ValueName(val value: String? = null, val name: String? = null)
