package listitem

/**
 * One row of a list of the user's items (ListItemView.bind): an icon, a title and a subtitle, and
 * an action icon at the end. Icons are drawable (or font) resources, tints colour values,
 * [textColor] a colour resource; 0 or null leaves the default.
 */
class InfoItem {
    var titleStyle = 0
    var subtitleStyle = 0
    var maxLines = 1
    var alignment = 0
    var icon = 0
    var iconTint: Int? = null
    var iconBackground = 0
    var clickable = false
    var title: String? = null
    var subtitle: String? = null
    var trailingIcon = 0
    var trailingTint: Int? = null
    var actionIcon = 0
    var actionTint: Int? = null
    var textColor = 0
}
