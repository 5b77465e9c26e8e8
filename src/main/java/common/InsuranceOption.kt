package common

/**
 * An item that an insurance picker lists: its id, the title shown and the logo's address.
 */
abstract class InsuranceOption {
    abstract fun getItemId(): String
    abstract fun getTitle(): String
    abstract fun getLogoUrl(): String
}
