package ir.mimelin.android.utils

/**
 * The kind of service element a section is asked for; [type] is the value sent as the request's
 * "type".
 */
enum class ElementType(val type: String) {
    BANNER("banner"),
    SLIDER("slider")
}
