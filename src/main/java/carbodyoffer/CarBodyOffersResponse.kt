package carbodyoffer

import android.text.SpannableStringBuilder

class CarBodyOffersResponse {
    /** products/bime/car/body/offers: the offers for the entered car. */
    var data: ArrayList<CarBodyOffer>? = null

    /**
     * One car-body insurance offer, as its card and the review page show it.
     */
    class CarBodyOffer {
        var title: String? = null
        var subtitle: String? = null
        var iconUrl: String? = null
        var days: Int? = null
        var count: Int? = null
        var windValue: Int? = null
        var high: Int? = null
        var date: SpannableStringBuilder? = null
        var low: SpannableStringBuilder? = null
        var temperature: SpannableStringBuilder? = null
        var headline: SpannableStringBuilder? = null
        var detail: SpannableStringBuilder? = null
        var label: String? = null
        var note: SpannableStringBuilder? = null
        var price: Int? = null
        var discountAmount: Int? = null

        fun hasDiscount() = (discountAmount ?: 0) > 0
    }
}
