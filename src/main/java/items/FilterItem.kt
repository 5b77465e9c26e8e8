package items

/**
 * One choice of FilterSheet: its title (a string resource), the transaction types it filters on
 * and whether it is checked.
 */
class FilterItem(private val title: Int, private val keys: Array<String>, private var checked: Boolean = false) {
    fun getTitle() = title
    fun getKeys() = keys
    fun isChecked() = checked
    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
