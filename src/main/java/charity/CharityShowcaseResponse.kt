package charity

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The charity list (GET products/charity/showcase/all): groups of charities, each under its title.
 * The charity screens read it as their InfoResponse (the list's [Item]s).
 */
class CharityShowcaseResponse : BaseResponse() {
    @SerializedName("success") var success: Boolean = false
    @SerializedName("data") var data: MutableList<Item>? = null

    /** A group of charities shown under [title]. */
    class Item(
        @SerializedName("title") var title: String? = null,
        @SerializedName("charities") var charities: List<Charity> = emptyList()
    ) : java.io.Serializable
}
