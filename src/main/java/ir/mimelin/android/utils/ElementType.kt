package ir.mimelin.android.utils

/** The kind of element a services/elements request asks for, sent as its "type" query parameter. */
enum class ElementType(val type: String) {
    BANNER("banner"),
    SLIDER("slider"),
    SERVICE("service")
}
