package listitems

/**
 * One row of a list of the user's own items (the favourite numbers, the shortcuts): an icon, a
 * title (a string resource, or a text label), a second line, and an action icon at the end. The
 * two screens name the same parts differently; the row (ListItemView.bind) reads [iconRes],
 * [titleRes], [label], [info], [noteText] and [viewType].
 */
class InfoItem(
    iconRes: Int = 0,
    val titleRes: Int = 0,
    mIcon: Int = 0,
    mIconColor: Int = 0,
    info: String? = null,
    mInfoColor: Int = 0,
    mTitleMaxLines: Int = 1,
    mInfoMaxLines: Int = 1,
    mDirection: Int = 0,
    drawableRes: Int = 0,
    actionIcon: Int = 0,
    actionIconTint: Int = 0,
    subtitle: String? = null,
    background: Int = 0,
    titleMaxLines: Int = 1,
    var layoutType: Int = 1,
    subtitleMaxLines: Int = 1,
    title: String? = null,
    titleStyle: Int = 0,
) {
    val iconRes: Int = if (iconRes != 0) iconRes else drawableRes
    val info: String? = info ?: subtitle
    var label: String? = title
    var showLabel: Boolean = title != null
    var noteText: String? = null
    var noteShown: Boolean = false

    val viewType: Int get() = layoutType

    fun setViewType(type: Int) { layoutType = type }
    fun setNote(text: String?) { noteText = text }
    fun setNoteVisible(visible: Boolean) { noteShown = visible }
}
