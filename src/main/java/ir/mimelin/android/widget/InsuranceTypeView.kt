/*
 * Builds the cell in code as a centred vertical stack, with the icon added before the name so that
 * it sits on top. setValues fills both each time the cell is bound, and a null icon leaves the
 * image empty.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** An insurance type's cell for InsuranceTypesAdapter: its icon above its name. */
class InsuranceTypeView(context: Context) : LinearLayout(context) {

    private val iconView = ImageView(context)
    private val nameView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iconView)
        addView(nameView)
    }

    fun setValues(name: String, icon: Drawable?) {
        nameView.text = name
        iconView.setImageDrawable(icon)
    }
}
