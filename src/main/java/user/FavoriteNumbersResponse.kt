package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer of user/favoriteNumbers (add, edit, delete): the user's saved numbers after the change,
 * and the number that was added or edited.
 */
class FavoriteNumbersResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("info") val info: String? = null,
    @SerializedName("data") val data: Data? = null,
    @SerializedName("item") val item: Item? = null,
) : BaseResponse() {
    class Data(@SerializedName("numbers") val numbers: ArrayList<InputEvent>? = null)

    class Item(@SerializedName("value") val value: InputEvent? = null)
}
