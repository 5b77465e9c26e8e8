package ir.mimelin.android.data.model.api.shop

import app.network.BaseResponse
import app.shop.api.Category
import app.shop.api.ProductColor
import app.shop.api.Store
import com.google.gson.annotations.SerializedName

/**
 * A product as the shop endpoints return it; isLoading marks a placeholder row.
 */
data class Product(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("price") var price: Long? = null,
    @SerializedName("basePrice") var basePrice: Long = 0,
    @SerializedName("discountedPrice") var discountedPrice: Long = 0,
    @SerializedName("discountPercentage") var discountPercentage: Int = 0,
    @SerializedName("images") var images: List<String> = listOf(),
    @SerializedName("isLoading") var isLoading: Boolean = false
) : BaseResponse() {
    /** Whether the buyer chose the courier (Tehran) rather than the post; the order form sets it. */
    @SerializedName("isCourier") var isCourier: Boolean = false

    /** The fields the order form asks for. */
    @SerializedName("requiredFields") var requiredFields: List<RequiredField> = listOf()

    /** What the user picked on the product page: colours and quantity. */
    var userSelectedColors: List<ProductColor>? = null
    var userSelectedNumber: Int = 1

    /** The product's list image, its discount (percent) and stock, and the category and store it is in. */
    @SerializedName("icon") var icon: String? = null
    @SerializedName("discount") var discount: Float? = null
    @SerializedName("finite") var finite: Finite? = null
    @SerializedName("relatedCategory") var relatedCategory: List<Category> = listOf()
    @SerializedName("relatedStore") var relatedStore: List<Store> = listOf()

    /** Stock of a product sold in limited numbers: what is left, and the most one order takes. */
    data class Finite(
        @SerializedName("count") var count: Int? = null,
        @SerializedName("maxNumber") var maxNumber: Int? = null
    ) : BaseResponse()

    /** The colours it comes in, its specifications (title and value), and what the buyer and the one who referred them earn (rial). */
    @SerializedName("colors") var colors: List<ProductColor> = listOf()
    @SerializedName("specifications") var specifications: List<ProductColor> = listOf()
    @SerializedName("userProfit") var userProfit: Float? = null
    @SerializedName("parentProfit") var parentProfit: Float? = null

    /** Delivery: by courier (Tehran) and/or by post, each with its price (rial). */
    @SerializedName("hasCourierDelivery") var hasCourierDelivery: Boolean? = null
    @SerializedName("courierDeliveryPrice") var courierDeliveryPrice: Long? = null
    @SerializedName("hasPostalDelivery") var hasPostalDelivery: Boolean? = null
    @SerializedName("postalDeliveryPrice") var postalDeliveryPrice: Long? = null

    /**
     * One field of the order form (its kind is a FieldType value); it is sent back filled in with the
     * order. The form's own rows (headers, spaces, dividers, buttons) are FormFields of the same shape.
     */
    open class RequiredField(
        @SerializedName("type") var type: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null,
        var iconRes: Int? = null,
        @SerializedName("options") var options: ArrayList<Option> = arrayListOf(),
        var spacing: Float? = null,
    ) : BaseResponse() {
        /** What the user entered or picked (a choice row writes its pick as selectedValues). */
        @SerializedName("value") var value: ArrayList<String> = arrayListOf()
        @SerializedName("hint") var hint: String? = null
        @SerializedName("bottomInfo") var bottomInfo: String? = null
        @SerializedName("required") var required: Boolean = false
        @SerializedName("singleSelection") var singleSelection: Boolean? = null
        /** The longest text the field takes (-1: no limit). */
        @SerializedName("maxLength") var maxLength: Int = -1
        /** The row the form moved to (FormAdapter.checkItem); it takes the focus when bound. */
        var checked: Boolean = false

        fun needsFocus(): Boolean = checked

        /** The same values, fields and sizes under the names other rows read. */
        val values: ArrayList<String> get() = value
        val selectedValues: ArrayList<String> get() = value
        val subTitle: String? get() = description
        val height: Float? get() = spacing
        val fieldKey: String? get() = type
    }

    /** A row of the order form that is not asked of the user (a header, a space, a button...). */
    class FormField(
        type: String? = null,
        title: String? = null,
        description: String? = null,
        iconRes: Int? = null,
        options: ArrayList<Option> = arrayListOf(),
        spacing: Float? = null,
    ) : RequiredField(type, title, description, iconRes, options, spacing)

    /** One choice of a form field (a radio, a check box or a chip). */
    data class Option(
        @SerializedName("title") var title: String? = null,
        @SerializedName("checked") var checked: Boolean = false
    ) : BaseResponse() {
        var text: String?
            get() = title
            set(value) { title = value }
        var isSelected: Boolean
            get() = checked
            set(value) { checked = value }
    }
}
