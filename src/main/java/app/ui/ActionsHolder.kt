package app.ui

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

/**
 * A view with a title, an icon and two action buttons (SelectorRowView is one).
 */
interface ActionsHolder : Ui {
    val titleView: TextView
    val iconView: ImageView
    val primaryButton: MaterialButton
    val secondaryButton: MaterialButton
}
