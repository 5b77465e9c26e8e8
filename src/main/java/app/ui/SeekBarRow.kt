/*
 * Declares a Ui that pairs a seek bar with a label and an action button, with the container id
 * fixed to one resource.
 */
package app.ui

import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.views.dsl.core.Ui

interface SeekBarRow : Ui {
  val seekBar: SeekBar
  val label: TextView
  val actionButton: MaterialButton

  val containerId: Int
    get() = R.id.seek_bar_container
}
