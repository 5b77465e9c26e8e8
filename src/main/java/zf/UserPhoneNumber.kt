package zf

import user.InputEvent

/** A phone number the user picks or saves (the phone bill screens' name for it). */
typealias UserPhoneNumber = InputEvent

/** A number with the title it is shown under. */
fun UserPhoneNumber(phoneNumber: String, phoneNumberTitle: String? = null) = InputEvent(phoneNumberTitle, phoneNumber)
