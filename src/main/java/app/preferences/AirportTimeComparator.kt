/*
 * Sorts LastSelectedAirport entries newest first by swapping the compared times: for times 100 and
 * 300, compare returns a positive value, so 300 sorts ahead.
 */
package app.preferences

import app.model2.LastSelectedAirport
import java.util.Comparator

// Most recently selected airports come first.
class AirportTimeComparator : Comparator<LastSelectedAirport> {
    override fun compare(first: LastSelectedAirport, second: LastSelectedAirport): Int {
        return compareValues(second.time, first.time)
    }
}
