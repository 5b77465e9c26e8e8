/*
 * Builds one row of a card auto-complete list by inflating a fixed layout into this LinearLayout,
 * then setting the logo, title and subtitle by looking each child up by id on every call. A null
 * title, subtitle or icon hides that child with GONE, and a non-null one shows it again. An empty
 * string still shows the view.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import ir.mimelin.android.R

class AutoCompleteCardListItemView : LinearLayout {


    /**
     * Only a Context constructor exists, with null attributes and style 0, so the row is created
     * in code rather than from XML.
     */
    constructor(context: Context) : super(context, null, 0)

    init {
        // card list item layout
        LayoutInflater.from(context).inflate(R.layout.view_auto_complete_card_list_item, this, true)
    }

    /**
     * The watcher goes on the subtitle view. addTextChangedListener adds to the existing watchers
     * rather than replacing them, so repeated calls stack watchers.
     */
    fun setTitleTextWatcher(textWatcher: TextWatcher) {
        findViewById<TextView>(R.id.tvSubtitle)?.addTextChangedListener(textWatcher)
    }

    /**
     * Null keeps the current tint, and a color tints the logo.
     */
    fun setIconColor(@ColorInt color: Int?) {
        color?.let {
            findViewById<ImageView>(R.id.ivLogo).setColorFilter(it)
        }
    }

    fun setIcon(icon: Drawable?) {
        if (icon == null) {
            findViewById<ImageView>(R.id.ivLogo).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivLogo).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivLogo).setImageDrawable(icon)
        }

    }

    fun setSubTitle(value: String?) {
        if (value == null) {
            findViewById<TextView>(R.id.tvSubtitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvSubtitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSubtitle).text = value
        }
    }

    fun setTitle(value: String?) {
        if (value == null) {
            findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle).text = value
        }
    }

    fun setTitleColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.tvTitle).setTextColor(color)
    }

    /**
     * A null typeface keeps the title's current font.
     */
    fun setTitleTypeFace(typeface: Typeface?) {
        typeface?.let {
            findViewById<TextView>(R.id.tvTitle).typeface = typeface
        }

    }


}
