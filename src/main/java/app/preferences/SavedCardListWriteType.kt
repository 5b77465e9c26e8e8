/*
 * Gson TypeToken for ArrayList<SavedDestinationCard>, which addSavedDestinationCard uses when
 * serializing the card list.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import java.util.ArrayList

internal class SavedCardListWriteType : TypeToken<ArrayList<SavedDestinationCard>>() {
}
