package info

/**
 * A row of an information sheet (InfoItemBottomSheet): its title, and a subtitle or a value (a
 * price) beside it, in a colour; its view type and icon as the sheets' callers set them.
 */
data class InfoItem(
    var title: String? = "",
    var subtitle: String = "",
    var value: CharSequence = "",
    var viewType: Int = 1,
    var iconRight: Int = 0,
    var color: Int = 0
) {
    var type: Int by ::viewType
    var valueMode: Int by ::viewType
    var style: Int by ::iconRight
    var valueAlignment: Int by ::iconRight
    var valueText: CharSequence by ::value
    var valueColor: Int by ::color
    var valueMaxLines: Int by ::viewType
    var valueStyle: Int by ::iconRight
    var iconColor: Int by ::color
    var iconType: Int by ::viewType
}
