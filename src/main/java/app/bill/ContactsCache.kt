/*
 * Keeps one shared, in-memory list of device phone contacts built from the Android contacts
 * provider, and formats contact names for display. loadContacts either hands back a copy of the
 * cached list right away, or queries every phone data row on a background thread. On that thread
 * it normalizes each number, merges rows that share a number or a lookup key, and splits display
 * names. It then swaps the result into the cache under the instance lock and delivers a copy on
 * the UI thread. getInstance supplies the single shared instance, and formatDisplayName orders the
 * name parts by the selected language mode.
 */
package app.bill

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.DatabaseUtils
import android.provider.ContactsContract
import android.text.TextUtils
import app.ui.ext.Logger
import ir.mimelin.android.Base
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ContactsCache {
    /**
     * Guarded by the instance monitor, because the background rebuild and every reader lock the
     * same object.
     */
    private var contacts = arrayListOf<ContactsCache.Contact>()

    /**
     * The cursor reads columns by position in this order: 0 lookup key, 1 number, 2 type, 4
     * display name, 5 account type.
     */
    private val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY , ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE , ContactsContract.CommonDataKinds.Phone.LABEL, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY, ContactsContract.RawContacts.ACCOUNT_TYPE)

    /**
     * One person, keyed by lookup key. phones, shortPhones and phoneDeleted grow together, so
     * index k in each describes the same number.
     */
    class Contact() {
        var contactId :Int = 0
        var lookupKey: String? = null
        var accountType : String? = null
        var sim: Boolean = false
        var firstName: String? = null
        var lastName: String? = null
        val phones = ArrayList<String>(4)
        val shortPhones = ArrayList<String>(4)
        val phoneDeleted = ArrayList<Int>(4)

        override fun toString(): String {
            return "Contact(contact_id=$contactId,  phones=$phones,  shortPhones=$shortPhones, phoneDeleted=$phoneDeleted, first_name=$firstName, last_name=$lastName)"
        }
    }

    private val lookupKeysDictionary = HashMap<String, Any>()

    @SuppressLint("Recycle")
    fun loadContacts(force: Boolean = false, callback: (ArrayList<ContactsCache.Contact>) -> Unit) {

        if (!force && !contacts.isEmpty()) {
            // The cached list is non-empty, so the callback runs on the calling thread.
            // ArrayList.clone is shallow, so the callback gets a new list that holds the same
            // Contact objects as the cache.
            callback(synchronized(this) { contacts.clone() as ArrayList<ContactsCache.Contact> })
            return
        }

        // Reaching here with an empty cache triggers a reload even without force, so a device with
        // no contacts queries the provider on every call.
        doAsync {

            // short phone number -> contact
            var mainContacts : HashMap<String, Contact> = hashMapOf()

            val sb = StringBuilder()
            // escaped lookup keys of the collected contacts
            val selectWrerArgs = arrayListOf<String>()

            var cursor: Cursor? = null

            // lookup key -> contact
            var contactsDict: HashMap<String, Contact>? = null

            try {
                cursor = Base.context.contentResolver
                    .query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projection, null, null, null
                    )

                if (cursor != null) {
                    val countThis = cursor.count
                    if (countThis > 0) {
                        // Sized to the row count, which is an upper bound on distinct lookup keys.
                        contactsDict = HashMap<String, Contact>(countThis)

                        // Ids start at 1 and are handed out in the order in which each lookup key
                        // is first seen.
                        var i = 1

                        var name: String?

                        while (cursor.moveToNext()) {

                            var phone = cursor.getString(1)
                            val accountType = cursor.getString(5) ?: ""
                            // sim is true only when the account type contains ".sim"; a null
                            // account type was turned into "" just above.
                            val sim : Boolean = accountType.indexOf(".sim") != -1
                            val IsNumeric: Boolean

                            // A null or empty number, or one that normalizes to empty, skips the
                            // row entirely.
                            if (!TextUtils.isEmpty(phone)) {
                                phone = PhoneNumberNormalizer.normalize(phone, true)
                                IsNumeric = !TextUtils.isEmpty(phone)
                            } else {
                                IsNumeric = false
                            }

                            if (IsNumeric) {
                                // Dropping one leading "+" makes "+15551234" and "15551234" the
                                // same key in mainContacts.
                                val cut_phone = if (phone.startsWith("+")) {
                                    phone.substring(1)
                                } else {
                                    phone
                                }

                                val lookupKey = cursor.getString(0)
                                sb.setLength(0)
                                DatabaseUtils.appendEscapedSQLString(sb, lookupKey)
                                val escapedLookupKey = sb.toString()

                                val lastClone = mainContacts[cut_phone]

                                // When the number is already held, the row adds nothing. The
                                // holder's account fields and lookup key move to this row only
                                // when the holder is not SIM-backed and the account types differ,
                                // so a SIM contact keeps its number once it has it.
                                if (lastClone != null) {
                                    if (!lastClone.sim && accountType != lastClone.accountType) {
                                        sb.setLength(0)
                                        DatabaseUtils.appendEscapedSQLString(sb, lastClone.lookupKey)
                                        selectWrerArgs.remove(sb.toString())
                                        selectWrerArgs.add(escapedLookupKey)
                                        lastClone.lookupKey = lookupKey
                                        lastClone.sim = sim
                                        lastClone.accountType = accountType
                                    }
                                    continue
                                }

                                if (!selectWrerArgs.contains(escapedLookupKey)) {
                                    selectWrerArgs.add(escapedLookupKey)
                                }

                                cursor.getInt(2)

                                // Several rows with the same lookup key accumulate into one
                                // Contact.
                                var u: Contact? = contactsDict[lookupKey]

                                if (u == null) {
                                    u = Contact()

                                    name = cursor.getString(4)

                                    var firstnameUser = name?.trim { it <= ' ' }
                                    if (firstnameUser == null){
                                        firstnameUser = ""
                                    }

                                    // Names with more than three digits, or empty names, stay
                                    // whole in firstName.
                                    if ((isLongNumber(firstnameUser))) {
                                        u.firstName = firstnameUser
                                        u.lastName  = ""
                                    } else {

                                        // The name is split at the first space only, so "x y z"
                                        // gives firstName "x" and lastName "y z".
                                        val lastnameSpace = firstnameUser.indexOf(' ')
                                        if (lastnameSpace != -1) {
                                            u.firstName = firstnameUser.substring(0, lastnameSpace).trim { it <= ' ' }
                                            u.lastName = firstnameUser.substring(lastnameSpace + 1).trim { it <= ' ' }
                                        } else {
                                            u.firstName = firstnameUser
                                            u.lastName  = ""
                                        }

                                    }

                                    u.accountType = accountType
                                    u.sim = sim
                                    u.lookupKey = lookupKey
                                    u.contactId = i++

                                    contactsDict[lookupKey] = u
                                }

                                u.shortPhones.add(cut_phone)
                                u.phones.add(phone)
                                u.phoneDeleted.add(0)
                                mainContacts[cut_phone] = u

                            }

                        }
                    }
                }

            } catch (e: Exception) {
                // Any failure during the read discards everything collected, so the cache below
                // ends up empty and the callback gets an empty list.
                contactsDict?.clear()
            } finally {
                try {
                    // Closing happens on every path. A failure to close is only logged and does
                    // not change the result.
                    cursor?.close()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Logger.log("ContactsController , error. " + e.localizedMessage)
                }
            }


            synchronized(this@ContactsCache) {
            contacts.clear()

            if (contactsDict != null) {
                // HashMap iteration order is unspecified, so the list order does not follow
                // contactId.
                for ((_, value) in contactsDict) {
                    contacts.add(value)
                }
            }
            }

            // Anko posts this back to the main thread, so a forced or first load always answers
            // asynchronously.
            uiThread {

                callback(synchronized(this@ContactsCache) { contacts.clone() as ArrayList<ContactsCache.Contact> })
            }
        }


    }

    /**
     * Counts ASCII digits (codes 48 to 57). "Room 1234" has four and returns true; "Bus 12"
     * returns false. Null or empty also returns true.
     */
    fun isLongNumber(str: String?) : Boolean{
        val empty = TextUtils.isEmpty(str)
        if (empty) return true
        val length = str!!.length

        var count = 0
        for (index in 0 until length) {
            val ch = str[index]
            if (ch.toInt() in 48..57) {
                count++
            }
        }

        return count > 3

    }

    companion object {

        @Volatile
        private var instance: ContactsCache? = null

        /**
         * Double-checked locking. The volatile field lets the unlocked first read see a fully
         * built instance, and the second check inside the lock stops two threads from both
         * creating one.
         */
        fun getInstance(): ContactsCache {
            return instance ?: synchronized(ContactsCache::class.java) {
                instance ?: ContactsCache().also { instance = it }
            }
        }

        /**
         * Both parts are trimmed first, and a single space is added only when both are non-empty.
         * For ("  x ", "y"), mode 1 gives "x y" and any other mode gives "y x". When both parts
         * are null or blank, the result is "".
         */
        fun formatDisplayName(firstName: String?, lastName: String?): String {
            val firstname = firstName?.trim { it <= ' ' }
            val lastname = lastName?.trim { it <= ' ' }
            // The capacity covers both trimmed parts plus the one separating space.
            val sb = StringBuilder((firstname?.length ?: 0) + (lastname?.length ?: 0) + 1)
            if (LanguageManager.getInstance().selectedMode == 1) {
                if (!firstname.isNullOrEmpty()) {
                    sb.append(firstname)
                    if (!lastname.isNullOrEmpty()) {
                        sb.append(" ")
                        sb.append(lastname)
                    }
                } else {
                    if (!lastname.isNullOrEmpty()) {
                        sb.append(lastname)
                    }
                }
            } else {
                if (!lastname.isNullOrEmpty()) {
                    sb.append(lastname)
                    if (!firstname.isNullOrEmpty()) {
                        sb.append(" ")
                        sb.append(firstname)
                    }
                } else if (!firstname.isNullOrEmpty()) {
                    sb.append(firstname)
                }
            }

            return sb.toString()
        }
    }

}
