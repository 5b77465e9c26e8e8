package input

/** The custom edit text's input event, by the name the second gas-bill screen imports it. */
typealias InputEvent = user.InputEvent
