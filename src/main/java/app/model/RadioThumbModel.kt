package app.model

import java.io.Serializable

data class RadioThumbModel(
    var displayText: String = "",
    var displayPrice: String = "",
    var serverValue: String = "",
    var title: String = "",
    var subTitle: String = "",
    var bgColorRes: Int = 0,
    var checked: Boolean = false,
    var radioType: Int = 1,
    var id: Int = 0,
) : Serializable {
    /**
     * An empty companion lets other files declare extensions on RadioThumbModel.Companion.
     */
    companion object;

    /**
     * A preset amount: [value] is shown beside the title, [amount] is what the choice stands for;
     * [colorRes] colours its background.
     */
    constructor(title: String, value: String, amount: String, type: Int, colorRes: Int = 0) :
        this(displayPrice = value, serverValue = amount, title = title, radioType = type, bgColorRes = colorRes)

    /** A thumb without title or subtitle (as the top-up amounts are built). */
    constructor(displayText: String, displayPrice: String, serverValue: String?, title: String?, subTitle: String?,
                bgColorRes: Int, checked: Boolean, radioType: Int) :
        this(displayText, displayPrice, serverValue.orEmpty(), title.orEmpty(), subTitle.orEmpty(), bgColorRes, checked, radioType)

    /** A choice shown by its title alone, of a radio [mode] (the add-card screen's card kinds). */
    constructor(title: String, mode: Int) : this(title = title, radioType = mode)

    fun setColorRes(colorRes: Int) {
        bgColorRes = colorRes
    }

    fun setActive(active: Boolean) {
        checked = active
    }

    val amount: String get() = serverValue

    /** The amount in rial, as the top-up request takes it. */
    val priceRial: String get() = serverValue

    /** The preset's shown value (displayPrice), as the recurrent donation form matches typed amounts to it. */
    val value: String get() = displayPrice

    var isSelected: Boolean
        get() = checked
        set(value) { checked = value }

    /**
     * Integer division truncates, so "125" gives "12". Throws NumberFormatException if serverValue
     * is not an integer.
     */
    fun tenthOfServerValue() = "${serverValue.toInt() / 10}"
}
