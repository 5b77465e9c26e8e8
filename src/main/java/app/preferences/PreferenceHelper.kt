/*
 * Contract for storing and reading user state: account, login mode, tokens, settings, recent
 * numbers, recent airports and saved destination cards. AppPreferenceHelper implements it over
 * SharedPreferences.
 */
package app.preferences

import app.model.AppSettings
import app.model2.LastSelectedAirport
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import ir.mimelin.android.utils.LoggedInMode
import userdata.Account
import user.InputEvent
import userdata.RecentlyUsedNumbers
import userdata.RecentlyUserBill
import flight.Carrier
import java.util.ArrayList

interface PreferenceHelper {

    fun addRecentNumber(number: InputEvent)

    val recentlyUsedBill: RecentlyUserBill

    fun saveLastAirport(airport: Carrier)

    /**
     * Returns whether an entry was actually removed and the list saved.
     */
    fun removeRecentNumber(number: InputEvent): Boolean

    var userInfo: Account?

    val usedNumbers: RecentlyUsedNumbers

    val lastAirports: ArrayList<LastSelectedAirport>

    fun saveSetting(setting: AppSettings)

    fun saveUsedNumbers(usedNumbers: RecentlyUsedNumbers)

    /**
     * Nullable in the contract; AppPreferenceHelper stores and returns the device id on first
     * access.
     */
    val uniqueId: String?

    val setting: AppSettings

    val loggedInMode: Int

    val notificationId: String?

    fun setNotificationId(id: String)

    var isOnboardingShown:Boolean

    fun setRefreshToken(refreshToken: String)

    fun setTokenType(tokenType: String)

    fun setAccessToken(accessToken: String?)

    var userPhone: String

    val isPassModeSet:Boolean

    val savedDestinationCards: ArrayList<SavedDestinationCard>

    fun setLoggedInMode(mode: LoggedInMode)

    fun addSavedDestinationCard(transactionIdentifier: String, destinationCardNumber: String)

    /**
     * The Authorization header value, "<token type> <access token>".
     */
    val authorizationHeader: String

}
