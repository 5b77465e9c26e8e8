/*
 * Gson-mapped help image identified by a key, which serves as its title, with a list of markup
 * items read through getMarkups.
 */
package app.insurance3

import app.markup.MarkupResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import common.InsuranceOption

data class InsuranceHelpImage(
    @SerializedName("key") @get:JvmName("key") val key: String = "",
    @SerializedName("markups") @get:JvmName("markups") val markups: ArrayList<MarkupResponse.MarkupItem> = arrayListOf()
) : InsuranceOption() {
    fun getKey(): String = key
    fun getMarkups(): ArrayList<MarkupResponse.MarkupItem> = markups
    /**
     * The item id is fixed at "0", so help images are told apart only by key.
     */
    override fun getItemId(): String = "0"

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String {
        return key
    }
}
