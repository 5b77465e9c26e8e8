package contact

/** A phone number the user picks or saves, by the name the top-up hub imports it. */
typealias UserPhoneNumber = user.InputEvent
