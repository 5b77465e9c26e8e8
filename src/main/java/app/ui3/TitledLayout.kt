/*
 * Contract for a Ui with a title TextView, set from a string resource or a string.
 */
package app.ui3

import android.widget.TextView
import splitties.views.dsl.core.Ui

interface TitledLayout: Ui {
    val titleView: TextView

    fun setTitle(titleRes:Int)
    fun setText2(title: String)
}
