package ir.mimelin.android.helper

/** A flight passenger's age group; [value] is the code the flight models carry. */
enum class PassengerType(val value: String) {
    ADULT("ADT"),
    CHILD("CHD"),
    INFANT("INF")
}
