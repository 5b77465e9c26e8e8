package bill

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R
import ir.mimelin.android.helper.BillType

/**
 * A bill the user has saved on the server (user/bills): its type and title, and in [details] the
 * id it is inquired by (a reference for water, a number for electricity, a code for gas, a phone
 * number for mobile and landline, a barcode for a fine); [billId] is that id.
 */
data class SavedBill(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("billId") var billId: String? = null,
    @SerializedName("details") var details: Details? = null
) : BaseResponse() {

    /** The bill's type, as the lists group it. */
    val billType: String? get() = type

    /** The saved id, as the list shows it after [labelRes]. */
    val value: String get() = billId.orEmpty()

    val labelRes: Int
        get() = when (type) {
            BillType.MOBILE.value, BillType.LANDLINE.value -> R.string.phone_number
            BillType.GAS.value -> R.string.subscription_id
            BillType.TICKET.value -> R.string.car_card_number_behind
            else -> R.string.bill_id
        }

    /** The saved bill as the saved-bill row reads it: its id as details.billId (the others are never sent). */
    val bill: SavedBill get() = this
    val account: Details? get() = null
    val subscription: Details? get() = null
    val service: Details? get() = null

    /** The id under the name each type keeps it; the inquiry screen reads them as code, reference and number. */
    class Details(
        @SerializedName("billReference") val billReference: Reference? = null,
        @SerializedName("billNumber") val billNumber: Number? = null,
        @SerializedName("billCode") val billCode: Code? = null,
        @SerializedName("mobileInfo") val mobileInfo: MobileInfo? = null,
        @SerializedName("provinceInfo") val provinceInfo: ProvinceInfo? = null,
        @SerializedName("billIdentifier") val billIdentifier: Identifier? = null
    ) {
        val reference: Reference? get() = billReference
        val number: Number? get() = billNumber
        val code: Code? get() = billCode
        val province: ProvinceInfo? get() = provinceInfo
        val billId: String?
            get() = billReference?.reference ?: billNumber?.number ?: billCode?.code ?: mobileInfo?.mobileNumber
                ?: provinceInfo?.phoneNumber ?: billIdentifier?.barcode
        /** The id by the type the bill autocomplete (BillAutoCompleteAdapter) reads it under. */
        val water: Id? get() = billReference?.let { Id(it.reference) }
        val electricity: Id? get() = billNumber?.let { Id(it.number) }
        val ticket: Id? get() = billIdentifier?.let { Id(it.barcode) }
        val mobile: Id? get() = mobileInfo?.let { Id(it.mobileNumber) }
    }

    class Id(val identifier: String?)

    /** A row of the bill autocomplete: a saved bill, or the row that adds one. */
    sealed class BillTypes {
        class BillTypeItem(val bill: SavedBill) : BillTypes()
        object AddBillItem : BillTypes()
    }

    class Reference(@SerializedName("reference") val reference: String? = null) {
        val value: String? get() = reference
    }

    class Number(@SerializedName("number") val number: String? = null) {
        val value: String? get() = number
    }

    class Code(@SerializedName("code") val code: String? = null) {
        val value: String? get() = code
    }

    class MobileInfo(
        @SerializedName("mobileNumber") val mobileNumber: String? = null,
        @SerializedName("displayNumber") val displayNumber: String? = null
    )

    class ProvinceInfo(
        @SerializedName("phoneNumber") val phoneNumber: String? = null,
        @SerializedName("name") val name: String? = null
    )

    class Identifier(@SerializedName("barcode") val barcode: String? = null)
}
