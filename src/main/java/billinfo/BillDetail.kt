package billinfo

import com.google.gson.annotations.SerializedName

/** The second gas-bill screen's names for the inquired gas bill and for the payment request. */
typealias BillInfo = billdata.GasBillData
typealias BillInfoRequest = bills.BillInfoRequest

class BillDetail {
    /** One line item of an inquired bill (or a row of the gas guide): its title and value. */
    class BillItem(
        @SerializedName("title") var title: String? = null,
        @SerializedName("value") var value: String? = null
    )
}
