package ir.mimelin.android.helper

/** [value] is what the insurance forms send as `gender`. */
enum class Gender(val value: String) {
    MAN("male"),
    WOMAN("female")
}
