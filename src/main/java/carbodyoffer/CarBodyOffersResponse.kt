package carbodyoffer

import android.text.SpannableStringBuilder
import app.ui.ext.formatPriceSpannable

class CarBodyOffersResponse {
    /** products/bime/car/body/offers: the offers for the entered car. */
    var data: ArrayList<CarBodyOffer>? = null

    /**
     * One car-body insurance offer, as its card and the review page show it: the card's names (temperature,
     * date, low) are its price, the price before the discount and the discount; the review's (headline,
     * detail, note) its company, price and discount; days the policy's term.
     */
    class CarBodyOffer {
        var title: String? = null
        var subtitle: String? = null
        var iconUrl: String? = null
        var days: Int? = null
        var count: Int? = null
        var windValue: Int? = null
        var high: Int? = null
        var label: String? = null
        var price: Int? = null
        var discountAmount: Int? = null
        val temperature get() = price?.toString()?.formatPriceSpannable()
        val date get() = price?.let { (it + (discountAmount ?: 0)).toString().formatPriceSpannable() }
        val low get() = discountAmount?.toString()?.formatPriceSpannable()
        val headline get() = title?.let(::SpannableStringBuilder)
        val detail get() = temperature
        val note get() = low

        fun hasDiscount() = (discountAmount ?: 0) > 0
    }
}
