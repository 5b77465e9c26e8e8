package ir.mimelin.android.helper

/** The utility bills an inquiry is made for; [value] is the bill type the models carry. */
enum class ServiceType(val value: String) {
    WATER("water"),
    ELECTRICITY("electricity"),
    GAS("gas")
}
