package delivery

import common.InsuranceOption
import com.google.gson.annotations.SerializedName

/**
 * A province the shop delivers to, with its cities (each a DeliveryOption by name).
 */
data class DeliveryOption(
    @SerializedName("name") var name: String? = null,
    @SerializedName("cities") var cities: List<DeliveryOption>? = null
) : InsuranceOption(), java.io.Serializable {
    /** In the picker (SelectItemBottomSheet) a province or city is known by its name. */
    override fun getItemId(): String = name.orEmpty()
    override fun getTitle(): String = name.orEmpty()
    override fun getLogoUrl(): String = ""
}
