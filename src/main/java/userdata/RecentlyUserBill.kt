package userdata

import app.network.BaseResponse
import bill.SavedBill
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The bills most recently used on this device.
 */
data class RecentlyUserBill(
    @SerializedName("bills") var bills: ArrayList<SavedBill> = ArrayList()
) : BaseResponse()
