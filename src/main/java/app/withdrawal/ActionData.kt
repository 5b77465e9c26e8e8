package app.withdrawal

import com.google.gson.Gson
import java.io.Serializable

/**
 * A request the user can pay for; the purchase sheets keep the last one to pay or repeat it.
 */
abstract class ActionData : Serializable {
    open val title: String? get() = null

    /** The request's fields as the form its payment endpoint takes (fields without a value left out). */
    open fun toMap(): Map<String, String> =
        Gson().toJsonTree(this).asJsonObject.entrySet()
            .filter { !it.value.isJsonNull }
            .associate { it.key to if (it.value.isJsonPrimitive) it.value.asString else it.value.toString() }
}
