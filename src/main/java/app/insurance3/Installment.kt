package app.insurance3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class is Serializable, not an InsuranceOption. The persianDate value is held as an Int.
 */
data class Installment(
    @SerializedName("percent") private val percent: Float = 0f,
    @SerializedName("persianDate") private val date: Int = 0,
) : Serializable {
    fun getPersianDate(): Int = date
    fun getPercent(): Float = percent
}
