package app.input

/** A picked number, by the name the sign-up form (SignUpFragment) imports it. */
typealias InputEvent = user.InputEvent
