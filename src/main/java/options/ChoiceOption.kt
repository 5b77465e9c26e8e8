package options

/**
 * One choice of an insurance picker (a car brand, a type); its name is the title shown.
 */
open class ChoiceOption(val title: String = "") {
    val name: String get() = title
}
