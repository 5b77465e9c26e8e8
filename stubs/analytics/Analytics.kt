// Stand-in for the support chat SDK's analytics facade (not served): it keeps the user's details
// and the properties the app hands it, for the support team's side of the chat, and sends nothing.
package analytics

object Analytics {
    object User {
        /** The user's phone and name, as the app last set them. */
        val values = HashMap<String, String?>()

        fun setPhone(phone: String?) {
            values["phone"] = phone
        }

        fun setName(name: String?) {
            values["name"] = name
        }
    }

    object Properties {
        val values = HashMap<String, Any?>()

        fun set(key: String, value: Any?) {
            values[key] = value
        }
    }
}
