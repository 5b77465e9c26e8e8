/*
 * Persists user state in one private SharedPreferences file named by the constructor, mostly as
 * Gson JSON wrapped by CommonUtils.encodeBase64 and unwrapped by decodeBase64 on read. Each getter
 * reads the store afresh and falls back to a default (a new empty object, an empty list, null or
 * "") when its key is missing or empty; saved destination cards are plain JSON without the Base64
 * step. The list updaters saveLastAirport, addRecentNumber, removeRecentNumber and
 * addSavedDestinationCard read the current list through the matching getter, change it and write
 * the whole value back with apply(). mPrefs is assigned in the init block, which runs during
 * construction before any member can be used.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import ir.mimelin.android.Base
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import ir.mimelin.android.utils.LoggedInMode
import common.CommonUtils
import app.ui.ext.Logger
import app.model.AppSettings
import app.model2.LastSelectedAirport
import flight.Carrier
import userdata.Account
import user.InputEvent
import userdata.RecentlyUsedNumbers
import userdata.RecentlyUserBill
import java.util.ArrayList

class AppPreferenceHelper(context: Context, private val prefFileName: String, private val gson: Gson) : PreferenceHelper {


    /**
     * Assigned once in init; every read and write in this class goes through this one preferences
     * file.
     */
    private val mPrefs: SharedPreferences

    override val recentlyUsedBill: RecentlyUserBill
        get() {
            val tmp = mPrefs.getString(userBillKey, "")
            return if (tmp == null || tmp == "") {
                RecentlyUserBill()
            } else gson.fromJson(CommonUtils.decodeBase64(tmp), RecentlyUserBill::class.java)
        }

    /**
     * Each call deserializes a new object, so changes made to it persist only when passed back to
     * saveUsedNumbers.
     */
    override val usedNumbers: RecentlyUsedNumbers
        get() {
            val tmp = mPrefs.getString(recentlyUsedNumbersKey, "")
            return if (tmp == null || tmp == "") {
                RecentlyUsedNumbers()
            } else gson.fromJson(CommonUtils.decodeBase64(tmp), RecentlyUsedNumbers::class.java)
        }

    /**
     * Never throws on bad stored data: a decode or parse failure is logged and yields an empty
     * list. The result is sorted newest first, e.g. stored times 100, 300, 200 come back as 300,
     * 200, 100.
     */
    override val lastAirports: ArrayList<LastSelectedAirport>
        get() {
            val listString = mPrefs.getString(lastAirportKey, "")
            Logger.log("AppPreferenceHelper , selected last airport.data is:  $listString")
            var array: ArrayList<LastSelectedAirport>
            if (listString == null || listString == "") {
                array = arrayListOf()
                Logger.log("AppPreferenceHelper , selected last airport is empty. $listString")
            } else {
                try {
                    Logger.log("AppPreferenceHelper , selected last airport converting to array list.")
                    // The TypeToken supplies the generic element type, so Gson builds
                    // LastSelectedAirport objects rather than maps.
                    array = gson.fromJson(CommonUtils.decodeBase64(listString), SelectedAirportListType().type)
                } catch (ex: Exception) {
                    Logger.log("AppPreferenceHelper , selected last airport failed to converting to array list.")
                    ex.printStackTrace()
                    array = arrayListOf()
                }

            }

            //sort by time
            array.sortWith(AirportTimeComparator())

            return array
        }

    /**
     * Setting null stores "", which the getter reads back as null, so null round-trips as "no
     * account".
     */
    override var userInfo: Account?
        get() {
            val tmp = mPrefs.getString(userInfoKey, "")
            return if (tmp == null || tmp == "") {
                null
            } else gson.fromJson(CommonUtils.decodeBase64(tmp), Account::class.java)
        }
        set(userInfo) {
            mPrefs.edit().putString(
                userInfoKey,
                if (userInfo == null) "" else CommonUtils.encodeBase64(gson.toJson(userInfo))
            ).apply()
        }

    /**
     * A missing key reads as "" and yields a default AppSettings; any other value is
     * Base64-decoded and parsed.
     */
    override val setting: AppSettings
        get() {
            val tmp = mPrefs.getString(settingKey, "")
            return if (tmp == "") {
                AppSettings()
            } else gson.fromJson(CommonUtils.decodeBase64(tmp!!), AppSettings::class.java)
        }

    override
    var isOnboardingShown: Boolean
        get() = mPrefs.getBoolean(onboardingShownKey, false)
        set(b) {
            mPrefs.edit().putBoolean(onboardingShownKey, b).apply()
        }

    override
    /**
     * Only the presence of the key counts, whatever value is stored under it.
     */
    val isPassModeSet: Boolean
        get() = mPrefs.contains(passModeKey)

    override
    /**
     * Falls back to the logged-out mode's type when setLoggedInMode has never run.
     */
    val loggedInMode: Int
        get() = mPrefs.getInt(loggedInModeKey, LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.type)

    override
    var userPhone: String
        get() = mPrefs.getString(PREF_KEY_USER_PHONE, "")!!
        set(phone) {
            mPrefs.edit().putString(PREF_KEY_USER_PHONE, phone).apply()
        }

    override
    /**
     * On the first read, or whenever the stored value is empty, CommonUtils.androidId is saved and
     * returned, so later reads return the stored id rather than asking again.
     */
    val uniqueId: String?
        get() {
            var id: String? = mPrefs.getString(uniqueIdKey, "")
            if (id == "" || id == null) {
                id = CommonUtils.androidId
                setUniqueId(id)
            }
            return id
        }

    fun setUniqueId(deviceUID: String) {
        mPrefs.edit().putString(uniqueIdKey, deviceUID).apply()
    }

    override
    /**
     * Unlike most getters here, the default is null, not "".
     */
    val notificationId: String?
        get() = mPrefs.getString(notificationIdKey, null)

    override fun setNotificationId(id: String) {
        mPrefs.edit().putString(notificationIdKey, id).apply()
    }

    /**
     * Not part of PreferenceHelper; together with accessToken it feeds authorizationHeader and
     * reads "" when unset.
     */
    val tokenType: String
        get() = mPrefs.getString(PREF_KEY_TOKEN_TYPE, "")!!

    override fun setTokenType(tokenType: String) = mPrefs.edit().putString(PREF_KEY_TOKEN_TYPE, tokenType).apply()

    val accessToken: String
        get() = mPrefs.getString(PREF_KEY_ACCESS_TOKEN, "")!!

    /**
     * A null token makes the editor remove the key, after which accessToken reads "".
     */
    override fun setAccessToken(accessToken: String?) = mPrefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply()


    /**
     * Written only; nothing in this class reads refreshTokenKey back.
     */
    override fun setRefreshToken(refreshToken: String) = mPrefs.edit().putString(refreshTokenKey, refreshToken).apply()


    override
    /**
     * Parse failures give an empty list; each call returns a new list, so additions must go
     * through addSavedDestinationCard to persist.
     */
    val  savedDestinationCards: ArrayList<SavedDestinationCard>
        get() {

            val listType = SavedCardListType().type
            val tmp = mPrefs.getString(savedDestinationCardsKey, "")

            return if (tmp != null && tmp.isNotEmpty()) {
                try {
                    gson.fromJson<ArrayList<SavedDestinationCard>>(tmp, listType)
                } catch (e: Exception) {
                    ArrayList()
                }

            } else ArrayList()

        }


    /**
     * E.g. type "Bearer" and token "abc" give "Bearer abc"; with neither set the result is a
     * single space.
     */
    override val authorizationHeader: String
        get() = String.format("%s %s", tokenType, accessToken)


    /**
     * Matches on Carrier equality and refreshes the time of every match. Otherwise, with three or
     * more entries, it drops the last one, which after the getter's newest-first sort is the
     * oldest, then appends the new airport. E.g. times 300, 200, 100 plus a new airport: 100 is
     * dropped and the new entry is stored last, and the next read sorts it first.
     */
    override fun saveLastAirport(airport: Carrier) {
        val array = lastAirports
        var isContain = false
        for (lastSelectedAirport in array) {
            if (lastSelectedAirport.airport == airport) {
                isContain = true
                Logger.log("AppPreferenceHelper , the airport found. updating time.")
                lastSelectedAirport.time = System.currentTimeMillis()
            }
        }

        //add if not found
        if (!isContain) {
            if (array.size >= 3) {
                Logger.log("AppPreferenceHelper , max size of selected airports reached.")
                array.removeAt(array.lastIndex)
            }
            Logger.log("AppPreferenceHelper , the airport not found. adding it.")
            array.add(LastSelectedAirport(System.currentTimeMillis(), airport))
        }

        // The stored order is whatever the list now holds; lastAirports sorts again on every read.
        mPrefs.edit().putString(lastAirportKey, CommonUtils.encodeBase64(gson.toJson(array))).apply()
    }


    init {
        mPrefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
    }

    /**
     * Replaces the whole stored object; nothing is merged with the previous value.
     */
    override fun saveUsedNumbers(usedNumbers: RecentlyUsedNumbers) {
        mPrefs.edit().putString(
            recentlyUsedNumbersKey,
            CommonUtils.encodeBase64(gson.toJson(usedNumbers))
        ).apply()
    }

    override fun saveSetting(setting: AppSettings) {
        val jsonSetting = gson.toJson(setting)
        mPrefs.edit().putString(settingKey, CommonUtils.encodeBase64(jsonSetting)).apply()
    }


    /**
     * The scan does not stop early, so index ends at the last match and only that entry is
     * removed. E.g. numbers A, B, A with A removed leave A, B. Returns true only when something
     * was removed and saved.
     */
    override fun removeRecentNumber(number : InputEvent): Boolean {
        var found = false
        var index = -1
        val pref = usedNumbers
        val iterator = pref.numbers.iterator()
        var i = 0
        while (iterator.hasNext()) {
            val otherNumber = iterator.next()
            if (otherNumber.number == number.number) {
                index = i
                found = true
            }
            i++
        }
        if (found) {
            pref.numbers.removeAt(index)
            saveUsedNumbers(pref)
            return true
        }
        return false
    }

    /**
     * Ignores the number when it equals userPhone, any phone number on the stored account, or an
     * entry already in the list; otherwise it appends and saves.
     */
    override fun addRecentNumber(number :InputEvent) {
        val pref = usedNumbers
        val useInfo = userInfo
        var found = userPhone == number.number
        if (useInfo != null) {
            val wallets = useInfo.phoneNumbers
            if (wallets != null) {
                for (wallet in wallets) {
                    if (number.number == wallet.number) {
                        found = true
                    }
                }
            }
        }

        for (otherNumber in pref.numbers) {
            if (otherNumber.number == number.number) {
                found = true
            }
        }
        if (found) {
            return
        }
        // At exactly ten entries the oldest (the first) is removed before appending, so the list
        // stays at ten.
        if (pref.numbers.size == 10) {
            pref.numbers.removeAt(0)
        }
        pref.numbers.add(number)
        saveUsedNumbers(pref)
    }



    /**
     * Resets the application's notificationSent flag to false before storing the mode's Int type.
     */
    override fun setLoggedInMode(mode: LoggedInMode) {
        (Base.get() as Base).notificationSent = false
        mPrefs.edit().putInt(loggedInModeKey, mode.type).apply()
    }

    override
    /**
     * Appends without checking for an existing equal card; any exception while reading,
     * serializing or writing is printed and swallowed, so the card is simply not saved.
     */
    fun addSavedDestinationCard(transactionIdentifier:String, destinationCardNumber:String) {
        try {
            val type = SavedCardListWriteType().type
            val tmp = savedDestinationCards
            tmp.add(SavedDestinationCard(transactionIdentifier,destinationCardNumber))
            val json = gson.toJson(tmp,type)
            mPrefs.edit().putString(savedDestinationCardsKey, json).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Preference keys: changing a value makes data already stored under the old key unreachable to
     * the getters.
     */
    companion object {

        const val passModeKey = "PREF_KEY_USER_SET_PASS_MODE"
        const val loggedInModeKey = "PREF_KEY_USER_LOGGED_IN_MODE"
        const val userInfoKey = "PREF_KEY_USER_INFO"
        const val PREF_KEY_USER_PHONE = "PREF_KEY_USER_PHONE"
        const val userBillKey = "PREF_KEY_USER_BILL"
        const val recentlyUsedNumbersKey = "PREF_KEY_USER_RECENTLY_NUMBERS"
        const val settingKey = "PREF_KEY_SETTING"
        const val uniqueIdKey = "PREF_UNIQUE_ID"
        const val notificationIdKey = "PREF_NOTIFICATION_ID"
        const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        const val refreshTokenKey = "PREF_KEY_REFRESH_TOKEN"
        const val PREF_KEY_TOKEN_TYPE = "PREF_KEY_TOKEN_TYPE"
        const val lastAirportKey = "PREF_KEY_LAST_AIRPORT"
        const val savedDestinationCardsKey = "PREF_SAVED_DESTINATION_CARDS"

        private const val onboardingShownKey = "PREF_SHOW_ONBOARDING"


    }
}
