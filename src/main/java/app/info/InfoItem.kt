package app.info

/**
 * One row of an info list: an icon and a top line, with a content line below it. Colours are
 * colour resources except [topLineTextColor], which is a colour value; typefaces are font
 * resources; a gravity of 2 puts its text at the end, any other at the start; 0 means unset.
 */
data class InfoItem(
    val topLineText: String = "",
    val contentText: String? = null,
    val topLineStart: Int? = null,
    val topLineTextColor: Int = 0,
    val topLineColor: Int = 0,
    val topLineTypeFace: Int = 0,
    val contentTextTypeFace: Int = 0,
    val contentTextColor: Int = 0,
    val topLineMaxLines: Int = 1,
    val contentTextMaxLines: Int = 1,
    val topLineGravity: Int = 1,
    val contentTextGravity: Int = 1,
    val viewType: Int = 1
)
