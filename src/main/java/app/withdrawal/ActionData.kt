package app.withdrawal

import java.io.Serializable

/**
 * A request the user can pay for; the purchase sheets keep the last one to pay or repeat it.
 */
abstract class ActionData : Serializable {
    open val title: String? get() = null
}
