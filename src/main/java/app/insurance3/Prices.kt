/*
 * Holds one price option decoded by Gson, with amounts in toman, and derives a discount percent
 * from the list price and the final price.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Prices(
    @SerializedName("id")
    private val id: String = "",
    @SerializedName("title")
    @get:JvmName("titlex") val titlex: String = "",
    @SerializedName("priceToman")
    @get:JvmName("priceToman") val priceToman: Int = 0,
    @SerializedName("finalPriceToman")
    @get:JvmName("finalPriceToman") val finalPriceToman: Int = 0,
    @SerializedName("coverToman")
    @get:JvmName("coverToman") val coverToman: Int = 0,
    @SerializedName("installmentPriceToman")
    @get:JvmName("installmentPriceToman") val installmentPriceToman: Int = 0
) : Serializable {

    fun getProductId() = id
    val productId: String @JvmName("productId") get() = id

    fun getTitle() = titlex

    fun getPriceToman() = priceToman

    fun getFinalPriceToman() = finalPriceToman

    fun getCoverToman() = coverToman

    fun getInstallmentPriceToman() = installmentPriceToman

    val discountPercent: Int @JvmName("discountPercent") get() = getDiscountPercent()
    val title: String @JvmName("title") get() = titlex

    /**
     * Computes (priceToman - finalPriceToman) / priceToman * 100 in float and truncates, so
     * 1,000,000 and 850,000 give 15. With both prices 0 the division gives NaN, which toInt turns
     * into 0.
     */
    fun getDiscountPercent(): Int {
        return ((priceToman - finalPriceToman).toFloat() / priceToman.toFloat() * 100).toInt()
    }
}
