package vitrin

import android.graphics.Color
import elements.ElementsResponse

/**
 * A service tile of the showcase tab, as ShowcaseAdapter shows it: built from an element that the
 * backend serves for the section (type "service"), whose action is the link a tap opens.
 */
class VitrinInfo(
    val title: String,
    val description: String,
    val icon: String?,
    val action: ElementsResponse.Action?,
    val backColor: Int = Color.parseColor("#E3F2FD"),
    val titleColor: Int = Color.parseColor("#212121"),
    val iconColor: Int? = null,
) {
    constructor(element: ElementsResponse.Element) :
        this(element.title, element.buttonText, element.picture?.url, element.action)
}
