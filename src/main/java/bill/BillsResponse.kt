/*
 * Holds the saved-bills answer: a success flag and a Data whose bills list starts empty instead of
 * null.
 */
package bill

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The user's saved bills (user/bills).
 */
data class BillsResponse(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    /**
     * The same success field, read under a second name.
     */
    val isSuccess: Boolean get() = success

    data class Data(
        @SerializedName("bills") var bills: ArrayList<SavedBill> = ArrayList()
    ) : BaseResponse()
}
