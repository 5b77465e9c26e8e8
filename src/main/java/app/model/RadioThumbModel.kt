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
     * Integer division truncates, so "125" gives "12". Throws NumberFormatException if serverValue
     * is not an integer.
     */
    fun tenthOfServerValue() = "${serverValue.toInt() / 10}"
}
