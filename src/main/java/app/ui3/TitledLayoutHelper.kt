/*
 * Shared setters that write a TitledLayout's title from a string or a resource id.
 */
package app.ui3

object TitledLayoutHelper {

    fun setTitleText(ui: TitledLayout, title: String) {
        ui.titleView.text = title
    }

    fun setTitleResource(ui: TitledLayout, titleRes: Int) {
        ui.titleView.setText(titleRes)
    }
}
