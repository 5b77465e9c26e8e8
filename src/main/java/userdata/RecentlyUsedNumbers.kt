package userdata

import user.InputEvent
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The numbers most recently used, oldest first (see AppPreferenceHelper.addRecentNumber).
 */
data class RecentlyUsedNumbers(
    @SerializedName("numbers") var numbers: ArrayList<InputEvent> = ArrayList()
) : BaseResponse() {
    /** The numbers under the name the favourite numbers screen reads. */
    val entries: ArrayList<InputEvent> get() = numbers
}
