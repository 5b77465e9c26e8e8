package detail

/**
 * One row of a detail sheet (receipts, invoices, transaction details): its title, its value and how
 * to show them. Callers name the fields their sheet shows; the rest keep their defaults. The first
 * four can be given in order: title, subtitle, value, bold.
 */
class DetailRow(
    var title: String? = null,
    var subtitle: CharSequence? = null,
    var value: CharSequence? = null,
    var isBold: Boolean = false,
    var label: String? = null,
    var valueText: CharSequence? = null,
    var info: String? = null,
    var data: String? = null,
    var description: String? = null,
    var titleValue: String? = null,
    var titleDescription: String? = null,
    var subTitle: String? = null,
    var companyTitle: String? = null,
    var flightNumber: String? = null,
    var iconUrl: String? = null,
    var companyIcon: String? = null,
    var spannableValue: CharSequence? = null,
    var spannableSubTitle: CharSequence? = null,
    var spannedDescription: CharSequence? = null,
    var details: CharSequence? = null,
    var price: CharSequence? = null,
    var amount: CharSequence? = null,
    var priceToman: CharSequence? = null,
    var titlePriceToman: CharSequence? = null,
    var typeFaceRes: Int? = null,
    var companyTitleFont: Int? = null,
    var resId: Int = 0,
    var resIndicator: Int = 0,
    var icon: Int = 0,
    var iconId: Int = 0,
    var iconRes: Int = 0,
    var logoRes: Int = 0,
    var isBottomDivided: Boolean = false,
    var isLast: Boolean = false,
    var isPrice: Boolean = false,
    var isPrices: Boolean = false,
    var isRial: Boolean = false,
    var isSpannable: Boolean = false,
    var isMultiLine: Boolean = false,
    var isMultiline: Boolean = false,
    var isDescription: Boolean = false,
    var isNumber: Boolean = false,
    var isCopyable: Boolean = false,
    var hasSeparator: Boolean = false,
    var hasLineBelow: Boolean = false,
    var hasBottomBorder: Boolean = false,
    var ltr: Boolean = false,
    var warnType: Boolean = false,
    var textBold: Boolean = false,
    var secondary: Boolean = false,
    var forCopy: Boolean = false,
    var enabledSpanned: Boolean = false,
    var newAmount: Boolean = false
) {
    /** The row's place in its sheet, set by the sheet that lists it. */
    var index: Int = 0
}
