package common

/**
 * An item that an insurance picker lists: its id, the title shown and the logo's address.
 */
abstract class InsuranceOption {
    abstract fun getItemId(): String
    abstract fun getTitle(): String
    abstract fun getLogoUrl(): String

    /** The id, as the callers that read it as a property name it. */
    val itemId: String @JvmName("itemId") get() = getItemId()
}
