package detail

/**
 * One title/value row of the detail sheets (TransactionSheet, TransactionResultSheet,
 * PurchaseDetailBottomSheet, BottomSheetBuilder, ...). Callers name the row's value and icon under
 * several names; the sheets read [title], [subtitle] (plain value), [formattedSubtitle] (spanned
 * value, shown when [useFormattedSubtitle]), [iconRes] and [subtitleFont].
 */
class DetailRow(
    title: String? = null,
    subTitle: String? = null,
    value: String? = null,
    val isBold: Boolean = false,
    val isBottomDivided: Boolean = false,
    val isLast: Boolean = false,
    spannableValue: CharSequence? = null,
    typeFaceRes: Int? = null,
    label: String? = null,
    valueText: String? = null,
    titleValue: String? = null,
    info: String? = null,
    description: String? = null,
    data: String? = null,
    companyTitle: String? = null,
    amount: CharSequence? = null,
    titlePriceToman: CharSequence? = null,
    price: CharSequence? = null,
    priceToman: CharSequence? = null,
    details: CharSequence? = null,
    spannableSubTitle: CharSequence? = null,
    spannedDescription: CharSequence? = null,
    enabledSpanned: Boolean = false,
    iconRes: Int? = null,
    iconId: Int? = null,
    icon: Int? = null,
    resIndicator: Int? = null,
    resId: Int? = null,
    logoRes: Int? = null,
    iconUrl: Int? = null,
    val companyIcon: String? = null,
    companyTitleFont: Int? = null,
    val titleDescription: String? = null,
    val flightNumber: String? = null,
    isSpannable: Boolean = false,
    isPrice: Boolean = false,
    isPrices: Boolean = false,
    val isNumber: Boolean = false,
    val newAmount: Boolean = false,
    val isRial: Boolean = false,
    val isMultiLine: Boolean = false,
    val isMultiline: Boolean = false,
    val isCopyable: Boolean = false,
    val forCopy: Boolean = false,
    val hasSeparator: Boolean = false,
    val hasLineBelow: Boolean = false,
    val hasBottomBorder: Boolean = false,
    val isDescription: Boolean = false,
    val warnType: Boolean = false,
    val textBold: Boolean = false,
    val secondary: Boolean = false,
    val ltr: Boolean = false
) {
    val title: String? = title ?: label
    val subtitle: String? = value ?: subTitle ?: valueText ?: titleValue ?: info ?: description ?: data ?: companyTitle
    val formattedSubtitle: CharSequence? = spannableValue ?: amount ?: titlePriceToman ?: price ?: priceToman
        ?: details ?: spannableSubTitle ?: spannedDescription
    val useFormattedSubtitle: Boolean = formattedSubtitle != null || isSpannable || isPrice || isPrices || enabledSpanned
    val iconRes: Int? = iconRes ?: iconId ?: icon ?: resIndicator ?: resId ?: logoRes ?: iconUrl
    val subtitleFont: Int? = typeFaceRes ?: companyTitleFont

    /** The text a sheet shows as the value: the spanned one where the row has it. */
    val valueText: CharSequence? get() = if (useFormattedSubtitle) formattedSubtitle else subtitle
    val hasValue: Boolean get() = !valueText.isNullOrEmpty()
    val fallbackText: String get() = "-"

    /** PurchaseDetailBottomSheet shows the spanned value of a highlighted row. */
    val isHighlighted: Boolean get() = useFormattedSubtitle
    val highlightedValue: CharSequence? get() = formattedSubtitle
}

// The accessor forms TransactionResultSheet and PurchaseDetailBottomSheet call.
fun DetailRow.title() = title
fun DetailRow.value() = subtitle
fun DetailRow.getTitle() = title
fun DetailRow.getValue() = subtitle
fun DetailRow.useSecondaryValue() = useFormattedSubtitle
fun DetailRow.getSecondaryValue() = formattedSubtitle
fun DetailRow.getIconRes() = iconRes
fun DetailRow.getImageUrl() = companyIcon
fun DetailRow.getFontRes() = subtitleFont
fun DetailRow.isCopyable() = isCopyable || forCopy
fun DetailRow.isSelectable() = forCopy
