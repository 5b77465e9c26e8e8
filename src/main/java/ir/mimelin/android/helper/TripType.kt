package ir.mimelin.android.helper

/** A flight search's kind; [value] is what the search request sends, [namePersian] its label. */
enum class TripType(val value: String, val namePersian: String) {
    ONE_WAY("oneWay", "یک طرفه"),
    ROUND_TRIP("roundTrip", "رفت و برگشت")
}
