package userdata

/**
 * A phone number the user has used or saved: the favourite numbers' model (user/favoriteNumbers),
 * which the account and the recently used numbers hold.
 */
typealias PhoneNumber = user.InputEvent
