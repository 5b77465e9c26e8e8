/*
 * Gson TypeToken for ArrayList<SavedDestinationCard>, which savedDestinationCards uses to parse
 * the stored JSON list.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import java.util.ArrayList

internal class SavedCardListType : TypeToken<ArrayList<SavedDestinationCard>>() {
}
