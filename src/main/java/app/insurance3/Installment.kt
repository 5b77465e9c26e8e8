/*
 * Serializable installment read from JSON, holding a percent and the "persianDate" key as an Int
 * that is exposed under two getter names.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Installment(
    @SerializedName("percent") @get:JvmName("percent") val percent: Float = 0f,
    @SerializedName("persianDate") private val date: Int = 0,
) : Serializable {
    fun getPersianDate(): Int = date
    val persianDate: Int @JvmName("persianDate") get() = date
    fun getPercent(): Float = percent
}
