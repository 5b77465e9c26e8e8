/*
 * Gson-mapped data for a three-level vehicle choice: a car type holds a nullable list of brands,
 * and each brand holds its models. Every level extends InsuranceOption, so a list at any level can
 * be shown through the same getItemId, getLogoUrl and getTitle calls.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import common.InsuranceOption

//carTypes
data class CarTypes(
    @SerializedName("carType") val carType: String = "",
    @SerializedName("carTypeId") val carTypeId: Int = 0,
    @SerializedName("brandTitle") private val brandTitle: String = "",
    @SerializedName("modelTitle") private val modelTitle: String = "",
    @SerializedName("brands") val brands: ArrayList<CarBrand>? = arrayListOf()
) : InsuranceOption() {
    /**
     * The numeric id is returned as text, so a carTypeId of 7 gives "7" and the default gives "0".
     */
    override fun getItemId(): String {
        return carTypeId.toString()
    }

    /**
     * Car types carry no icon, so the logo URL is always empty.
     */
    override fun getLogoUrl(): String = ""

    override fun getTitle(): String {
        return carType
    }

    //brand
    data class CarBrand(
        @SerializedName("id") private val id: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("latinName") private val latinName: String = "",
        @SerializedName("iconUrl") private val icon: String = "",
        @SerializedName("models") private val models: ArrayList<CarModel> = arrayListOf()
    ) : InsuranceOption() {
        fun getBrandId(): Int = id
        /**
         * Returns the brand's own list rather than a copy, so changes made through it also change
         * this brand.
         */
        fun getModels(): ArrayList<CarModel> = models

        override fun getItemId(): String = id.toString()
        override fun getLogoUrl(): String = icon
        override fun getTitle(): String = name
    }

    //model
    data class CarModel(
        @SerializedName("id") private val id: Int = 0,
        @SerializedName("name") val name: String = ""
    ) : InsuranceOption() {
        fun getModelId(): Int = id
        /**
         * Returns the same value as getModelId. The JvmName gives the Java getter a different name
         * so that it does not clash with that function.
         */
        val modelId: Int @JvmName("modelId") get() = id

        override fun getItemId(): String = id.toString()

        override fun getLogoUrl(): String = ""

        override fun getTitle(): String {
            return name
        }
    }
}
