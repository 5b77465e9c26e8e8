package items

/**
 * One row of PriceSheet: a passenger price row (type 2: title, count, price and icon) or a
 * direction header (type 3: its text). Rows built without a type are price rows.
 */
class PriceItem(
    private val viewType: Int = 2,
    private val title: String = "",
    private val count: String = "",
    private val price: CharSequence = "",
    private val directionText: String = "",
    private val iconRes: Int = 0
) {
    fun getType() = viewType
    fun getTitle() = title
    fun getCount() = count
    fun getPrice() = price
    fun getIconRes() = iconRes
    fun getText() = directionText
}
