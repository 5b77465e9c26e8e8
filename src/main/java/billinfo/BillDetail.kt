package billinfo

import com.google.gson.annotations.SerializedName

class BillDetail {
    /** One line item of an inquired bill (or a row of the gas guide): its title and value. */
    class BillItem(
        @SerializedName("title") var title: String? = null,
        @SerializedName("value") var value: String? = null
    )
}
