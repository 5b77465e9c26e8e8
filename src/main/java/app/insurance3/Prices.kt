package app.insurance3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Prices(
    @SerializedName("id")
    private val id: String = "",
    @SerializedName("title")
    private val titlex: String = "",
    @SerializedName("priceToman")
    private val priceToman: Int = 0,
    @SerializedName("finalPriceToman")
    private val finalPriceToman: Int = 0,
    @SerializedName("coverToman")
    private val coverToman: Int = 0,
    @SerializedName("installmentPriceToman")
    private val installmentPriceToman: Int = 0
) : Serializable {

    fun getProductId() = id

    fun getTitle() = titlex

    fun getPriceToman() = priceToman

    /**
     * Can differ from priceToman, and getDiscountPercent derives its percentage from that
     * difference.
     */
    fun getFinalPriceToman() = finalPriceToman

    fun getCoverToman() = coverToman

    fun getInstallmentPriceToman() = installmentPriceToman

    fun getDiscountPercent(): Int {
        // Truncates toward zero. priceToman 200000 and finalPriceToman 150000 give 25, and 1000
        // with 667 gives 33. If both are 0, the NaN result converts to 0.
        return ((priceToman - finalPriceToman).toFloat() / priceToman.toFloat() * 100).toInt()
    }
}
