/*
 * Holds one insurer's offer as parsed by Gson from the JSON keys named in the SerializedName
 * annotations. Every field is private and only a few are exposed through getters. Absent keys keep
 * their defaults: empty strings, false, a zero discount or null numbers. Price getters pass a
 * number's string form through formatPriceSpannable and return null when that number is absent, so
 * callers must handle null before display.
 */
package app.insurance.offer

import android.text.SpannableStringBuilder
import app.network.BaseResponse
import app.ui.ext.formatPriceSpannable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor, and fields
 * missing from the JSON keep the values given here.
 */
data class OfferData(
    @SerializedName("companyName")
    private val companyName: String = "",
    @SerializedName("indicator")
    private val indicator: Number? = null,
    @SerializedName("extraBimebazarDiscountValue")
    private val extraBimebazarDiscountValue: Number? = null,
    @SerializedName("discountValue")
    private val discountValue: Number? = null,
    @SerializedName("totalDiscountValue")
    private val totalDiscountValue: Number? = null,
    @SerializedName("hasActiveAgency")
    private val hasActiveAgency: Boolean = false,
    @SerializedName("tariff")
    private val tariff: Number? = null,
    @SerializedName("hasInstallmentPayment")
    private val hasInstallmentPayment: Boolean = false,
    @SerializedName("baseTariff")
    private val baseTariff: Number? = null,
    @SerializedName("discount")
    private val discount: Number = 0,
    @SerializedName("cid")
    private val cid: String = "",
    @SerializedName("marketShare")
    private val marketShare: Number? = null,
    @SerializedName("solvencyLevel")
    private val solvencyLevel: Number? = null,
    @SerializedName("companyLogo")
    private val companyLogo: String = "",
    @SerializedName("companyUrlName")
    private val companyUrlName: String = "",
    @SerializedName("discountAmount")
    private val discountAmount: Number? = null,
    @SerializedName("claimCenterNum")
    private val claimCenterNum: Number? = null,
    @SerializedName("hasMobileCompensation")
    private val hasMobileCompensation: Boolean = false,
    @SerializedName("complaintResponseTime")
    private val complaintResponseTime: Number? = null,
    @SerializedName("hasPaymentOnDelivery")
    private val hasPaymentOnDelivery: Boolean = false,
    @SerializedName("specialDiscountRate")
    private val specialDiscountRate: Number? = null,
    @SerializedName("specialDiscount")
    private val specialDiscount: Number? = null,
    @SerializedName("hasInsurerPromotion")
    private val hasInsurerPromotion: Boolean = false,
    @SerializedName("hasExpress")
    private val hasExpress: Boolean = false,
    @SerializedName("chequeImageRequired")
    private val chequeImageRequired: Boolean = false,
    @SerializedName("tax")
    private val tax: Number? = null,
    @SerializedName("deliveryOption")
    private val deliveryOption: String = "",
    @SerializedName("delay")
    private val delay: Number? = null,
    @SerializedName("dailyDelayCost")
    private val dailyDelayCost: Number? = null,
    @SerializedName("delayPenalty")
    private val delayPenalty: Number? = null,
    @SerializedName("newNoDamageFactor")
    private val newNoDamageFactor: Number? = null,
    @SerializedName("newDriverNoDamageFactor")
    private val newDriverNoDamageFactor: Number? = null,
    @SerializedName("description")
    private val description: String = "",
) : BaseResponse() {
    fun getCompanyName(): String {
        return companyName
    }

    fun getCompanyUrlName(): String {
        return companyUrlName
    }

    fun getCompanyLogo(): String {
        return companyLogo
    }

    fun getIndicator(): Number? {
        return indicator
    }

    // A null baseTariff yields null rather than empty text; otherwise its toString output goes
    // through formatPriceSpannable.
    fun getBaseTariffText(): SpannableStringBuilder? {
        return baseTariff?.toString()?.formatPriceSpannable()
    }

    // Same pattern as the base tariff, applied to tariff.
    fun getTariffText(): SpannableStringBuilder? {
        return tariff?.toString()?.formatPriceSpannable()
    }

    fun getTariff(): Number? {
        return tariff
    }

    // Same pattern as the base tariff, applied to delayPenalty.
    fun getDelayPenaltyText(): SpannableStringBuilder? {
        return delayPenalty?.toString()?.formatPriceSpannable()
    }

    fun getTotalDiscountValue(): Number? {
        return totalDiscountValue
    }

    // Unlike the price getters, this applies no formatting and no null check. The raw value's
    // string form is followed by a space and a fixed suffix, so 5000 gives "5000 " plus the
    // suffix. Callers can check hasTotalDiscount first.
    fun getTotalDiscountText(): String {
        return "$totalDiscountValue \u062a\u0648\u0645\u0627\u0646"
    }

    fun hasTotalDiscount(): Boolean {
        // True only for a present, nonzero value. toLong truncates, so 0.4 counts as no discount
        // while 1.5 counts as one.
        return totalDiscountValue != null && totalDiscountValue.toLong() != 0L
    }
}
