package ir.mimelin.android.helper

/** The user's identity check; [value] is the state the account carries. */
enum class AuthenticationStatus(val value: Int) {
    NOT_AUTHENTICATED(0),
    PENDING(1),
    AUTHENTICATED(2),
    REJECTED(3)
}
