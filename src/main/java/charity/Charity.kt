package charity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A charity the user can donate to (the charity screens pass it as the "charity" extra).
 */
class Charity(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("displayName") var displayName: String = "",
    @SerializedName("logoUrl") var logoUrl: String? = null,
    @SerializedName("imageUrl") var imageUrl: String = "",
    @SerializedName("elementKey") var elementKey: String? = null,
    @SerializedName("description") var description: String = ""
) : Serializable {
    /** The logo that a charity tile shows (ShowcaseAdapter). */
    val icon: String get() = logoUrl.orEmpty()
}
