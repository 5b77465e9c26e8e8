/*
 * Login states with integer codes 0, 1 and 2 in type.
 */
package ir.mimelin.android.utils

enum class LoggedInMode(val type: Int) {
        LOGGED_IN_MODE_LOGGED_OUT(0),
        LOGGED_IN_MODE_GUEST(1),
        LOGGED_IN_MODE_SERVER(2)
}
