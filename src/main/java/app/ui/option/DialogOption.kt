package app.ui.option

import ir.mimelin.android.R

/**
 * One choice of OptionListBottomSheet: its title (a string resource), icon, colours and the id the
 * sheet reports when it is picked. Callers name the title, the icon and the tint under several
 * names; the sheet reads [title], [iconRes], [textColorRes], [iconTintRes] and [id].
 */
class DialogOption(
    textColor: Int = 0,
    iconTint: Int = 0,
    icon: Int = 0,
    title: Int = 0,
    val id: Int = 0,
    iconRes: Int = 0,
    text: Int = 0,
    backgroundColorTint: Int = 0,
    titleResourceId: Int = 0,
    iconResourceId: Int = 0
) {
    val title: Int = listOf(title, text, titleResourceId).firstOrNull { it != 0 } ?: 0
    val iconRes: Int = listOf(icon, iconRes, iconResourceId).firstOrNull { it != 0 } ?: 0
    val textColorRes: Int = if (textColor != 0) textColor else R.color.text_default
    val iconTintRes: Int = if (iconTint != 0) iconTint else backgroundColorTint
}
