package selection

/**
 * An item an insurance picker lists, in the property form its subclasses override (the construction
 * years, the empty item). A member a subclass does not override reads as an empty string.
 */
open class InsuranceOption {
    open val itemId: String = ""
    open val title: String = ""
    open val logoUrl: String = ""
    val name: String get() = title
}
