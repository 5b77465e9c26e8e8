package options

import common.InsuranceOption

/**
 * One choice of an insurance picker (a car brand, a type): its id and the name shown as its title.
 */
open class ChoiceOption(val name: String = "", val id: String? = null) : InsuranceOption() {
    override fun getItemId(): String = id ?: name
    override fun getTitle(): String = name
    override fun getLogoUrl(): String = ""
}
