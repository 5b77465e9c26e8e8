/*
 * A city of a province, read with Gson, that also serves as an InsuranceOption so a picker can
 * list it like any other option.
 */
package location

import com.google.gson.annotations.SerializedName
import common.InsuranceOption
import java.io.Serializable

/** A city of services/geoData/cities/{provinceId}, with the province it lies in. */
class City(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("provinceId") val provinceId: Int? = null
) : InsuranceOption(), Serializable {
    /**
     * A null id or name gives an empty string, while id 12 gives "12".
     */
    override fun getItemId(): String = id?.toString() ?: ""
    override fun getTitle(): String = name ?: ""
    override fun getLogoUrl(): String = ""
}
