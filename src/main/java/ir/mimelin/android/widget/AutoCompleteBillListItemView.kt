/*
 * Builds one row of a bill auto-complete list by inflating a fixed layout into this LinearLayout
 * and then filling an icon, a title and a subtitle through setters. Each setter looks up its child
 * by id on every call instead of keeping a reference. A null text or icon hides that child with
 * GONE, and a non-null one makes it visible again, so a reused row can be switched either way.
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

class AutoCompleteBillListItemView : LinearLayout {

    /**
     * The only constructor passes null attributes and no default style, so the row is built in
     * code and cannot be inflated from XML.
     */
    constructor(context: Context) : super(context, null, 0)

    /**
     * Because attachToRoot is true, the layout's views become children of this row, and the
     * findViewById calls in the setters rely on that.
     */
    init {
        // bill list item layout
        LayoutInflater.from(context).inflate(R.layout.view_auto_complete_bill_list_item, this, true)
    }

    /**
     * Works on the same subtitle view that setTitleTextWatcher attaches to, so a watcher added
     * there can be removed here.
     */
    fun removeSubTitleTextWatcher(textWatcher: TextWatcher) {
        findViewById<TextView>(R.id.tvSubtitlebill)?.removeTextChangedListener(textWatcher)
    }

    /**
     * A null color leaves any earlier filter in place.
     */
    fun setIconColor(@ColorInt color: Int?) {
        color?.let {
            findViewById<ImageView>(R.id.ivLogobill).setColorFilter(it)
        }
    }

    fun setIcon(icon: Drawable?) {
        if (icon == null) {
            findViewById<ImageView>(R.id.ivLogobill).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivLogobill).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivLogobill).setImageDrawable(icon)
        }

    }

    fun setSubTitle(value: String?) {
        if (value == null) {
            findViewById<TextView>(R.id.tvSubtitlebill).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvSubtitlebill).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSubtitlebill).text = value
        }
    }

    fun setTitle(value: String?) {
        if (value == null) {
            findViewById<TextView>(R.id.tvTitlebill).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvTitlebill).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitlebill).text = value
        }
    }

    fun setTitleColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.tvTitlebill).setTextColor(color)
    }

    fun setTitleTypeFace(typeface: Typeface?) {
        typeface?.let {
            findViewById<TextView>(R.id.tvTitlebill).typeface = typeface
        }

    }

    fun setTitleTextWatcher(textWatcher: TextWatcher) {
        findViewById<TextView>(R.id.tvSubtitlebill)?.addTextChangedListener(
            textWatcher
        )
    }

}
