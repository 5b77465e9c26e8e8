package location

import com.google.gson.annotations.SerializedName
import common.InsuranceOption
import java.io.Serializable

/** A province of services/geoData/provinces, as the Dana form's province sheet lists it. */
class Province(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null
) : InsuranceOption(), Serializable {
    override fun getItemId(): String = id?.toString() ?: ""
    override fun getTitle(): String = name ?: ""
    override fun getLogoUrl(): String = ""
}
