/*
 * Gson TypeToken letting lastAirports parse stored JSON into ArrayList<LastSelectedAirport>.
 */
package app.preferences

import app.model2.LastSelectedAirport
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

internal class SelectedAirportListType : TypeToken<ArrayList<LastSelectedAirport>>() {
}
