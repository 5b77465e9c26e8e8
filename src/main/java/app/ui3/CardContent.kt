/*
 * Defines a card that exposes a price text and a Material action button. setOnClick wires the
 * callback to the button only, not to the whole card.
 */
package app.ui3

import android.view.View
import android.widget.TextView
import app.ui.anko.AnkoComponent
import app.functions.Callback1
import com.google.android.material.button.MaterialButton

interface CardContent : AnkoComponent {
    val priceView: TextView
    /**
     * The View passed to the callback is the button itself, because the listener is set on
     * actionButton.
     */
    fun setOnClick(onClickListener: Callback1<in View, Unit>) {
        actionButton.setOnClickListener { view -> onClickListener.invoke(view) }
    }
    val actionButton: MaterialButton
}
