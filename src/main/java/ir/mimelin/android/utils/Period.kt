package ir.mimelin.android.utils

/**
 * The span an invitees count covers; value is the form sent to the backend.
 */
enum class Period(val value: String) {
    WEEKLY("weekly")
}
