package ir.mimelin.android.ui.vitrin.insurance.dana

import ir.mimelin.android.Base

/**
 * value is the type's string form. toString returns it, so templates and comparisons use value.
 */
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
         * Any unknown name returns 0. THIRDPARTY and BODY share one icon.
         */
        fun getIconRes(name: String): Int {
            return when (name) {
                THIRDPARTY.value -> 2131231150
                BODY.value -> 2131231150
                DISASTERS.value -> 2131231224
                PERSONAL.value -> 2131231333
                else -> 0
            }
        }

        /**
         * Returns null for a null or unrecognized type.
         */
        fun getTitle(place: String?): String? = when {
            place == THIRDPARTY.value -> Base.instance.getString(2131952960)
            place == BODY.value -> Base.instance.getString(2131953048)
            place == DISASTERS.value -> Base.instance.getString(2131952179)
            place == PERSONAL.value -> Base.instance.getString(2131952659)
            else -> null
        }
    }
}
