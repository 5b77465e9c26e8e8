/*
 * Contract for a Ui that exposes a RecyclerView.
 */
package app.ui3

import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.Ui

interface RecyclerViewUi: Ui {
    val recyclerView: RecyclerView
}
