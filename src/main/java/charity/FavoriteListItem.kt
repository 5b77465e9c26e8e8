package charity

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's recurrent donations (GET schedule/payment/recurrent): each [Item] gives an amount (rial)
 * to a charity every [Item.period] days, paid from the wallet.
 */
class FavoriteListItem : BaseResponse() {
    @SerializedName("success") var success: Boolean = false
    @SerializedName("data") var data: List<Item>? = null

    class Item(
        @SerializedName("id") var id: String = "",
        @SerializedName("amount") var amount: Long? = null,
        @SerializedName("period") var period: Int = 30,
        @SerializedName("notifyOnPayment") var notifyOnPayment: Boolean = false,
        @SerializedName("notifyOnLowCredit") var notifyOnLowCredit: Boolean = false,
        @SerializedName("detail") var detail: Detail? = null
    ) : Serializable {
        /** The charity the donation goes to. */
        class Detail(@SerializedName("charity") var charity: Charity? = null) : Serializable
    }
}
