/*
 * Names four insurance kinds with the string codes used for them, and maps a code to its icon or
 * to its localized title. toString returns the code, so putting a constant in a string gives its
 * code, not its enum name. Both lookups compare against those codes: unknown codes give 0 from
 * getIconRes and null from getTitle, and titles are read through Base.instance.
 */
package ir.mimelin.android.ui.vitrin.insurance.dana

import ir.mimelin.android.R
import ir.mimelin.android.Base

enum class InsuranceType(val value: String) {
    THIRDPARTY("thirdparty"),
    BODY("carbody"),
    DISASTERS("incidents"),
    PERSONAL("personal");

    override fun toString(): String {
        return this.value
    }

    companion object {

        /**
         * THIRDPARTY and BODY share the car icon; the match is case-sensitive, so "CARBODY" gives
         * 0.
         */
        fun getIconRes(name: String): Int {
            return when (name) {
                THIRDPARTY.value -> R.drawable.ic_car_thin_24
                BODY.value -> R.drawable.ic_car_thin_24
                DISASTERS.value -> R.drawable.ic_fire_thin_24
                PERSONAL.value -> R.drawable.ic_profile_thin_24
                else -> 0
            }
        }

        /**
         * A null place matches no case and returns null.
         */
        fun getTitle(place: String?): String? = when {
            place == THIRDPARTY.value -> Base.instance.getString(R.string.third_party_insurance)
            place == BODY.value -> Base.instance.getString(R.string.car_body_insurance_title)
            place == DISASTERS.value -> Base.instance.getString(R.string.disasters_insurance)
            place == PERSONAL.value -> Base.instance.getString(R.string.personal_insurance)
            else -> null
        }
    }
}
