/*
 * Lists the kinds of form field, each with a string key and an integer code, and looks a constant
 * up by either one.
 */
package ir.mimelin.android.ui.shop.adapter

import java.util.Locale

enum class FieldType(val value: String, val type: Int) {
    Text("text", 0),
    LongText("longText", 2),
    Date("date", 3),
    Time("time", 4),
    Number("number", 5),
    Phone("phone", 6),
    Mobile("mobile", 7),
    Email("email", 8),
    List("list", 8),
    City("city", 9),
    Province("province", 10),
    ChipGroup("chipGroup", 11),
    SwitchButton("switchButton", 12),
    Picture("picture", 13),
    CheckList("checkList", 14),
    RadioGroup("radioGroup", 15),
    EmptyRow("emptyRow", 16),
    Space("space", 17),
    Header("header", 18),
    ConfirmButton("confirmButton", 19),
    CancelButton("cancelButton", 20),
    Divider("divider", 21);


    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose code matches, or
         * null when none does, as for code 1.
         */
        fun findByType(type: Int): FieldType? = values().find { it.type == type }

        /** The names the form adapter uses for findByType and fromValue. */
        fun fromType(type: Int): FieldType? = findByType(type)
        fun fromKey(key: String): FieldType = fromValue(key)

        // Maps a value such as "longText" to the constant LongText
        fun fromValue(value: String): FieldType {
            // valueOf throws IllegalArgumentException when the capitalised key names no constant,
            // so an unknown key fails instead of returning null.
            return valueOf(value.capitalize(Locale.ENGLISH))
        }

    }
}
