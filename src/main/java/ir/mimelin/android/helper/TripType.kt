package ir.mimelin.android.helper

/** A flight search's kind; [value] is what the search request sends. */
enum class TripType(val value: String) {
    ONE_WAY("oneWay"),
    ROUND_TRIP("roundTrip")
}
