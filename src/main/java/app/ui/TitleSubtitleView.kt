/*
 * Lets header views share one way to fill their texts: setTitleAndSubtitle sets the title, sends a
 * null subtitle to setGone, and makes a non-null one, even empty, VISIBLE again.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.ext.setGone
import splitties.views.dsl.core.Ui

interface TitleSubtitleView : Ui {
    val iconView: ImageView

    val titleView: TextView

    val subtitleView: TextView

    fun setTitleAndSubtitle(
        title: String,
        subtitle: String?,
    ) {
        this.titleView.text = title

        if (subtitle == null) {
            subtitleView.setGone()
        } else {
            this.subtitleView.text = subtitle
            this.subtitleView.visibility = View.VISIBLE
        }
    }
}
