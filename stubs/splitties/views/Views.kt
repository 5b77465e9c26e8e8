// Stand-in for splitties views (not served): property helpers over the real View setters.
package splitties.views

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Reading any property whose getter calls this compiles in this stub and throws at run time,
 * whereas splitties hides such getters so a read fails to compile.
 */
private fun noGetter(): Nothing = throw UnsupportedOperationException("write-only property")

const val gravityStartCenter = Gravity.START or Gravity.CENTER_VERTICAL

fun generateViewId(): Int = View.generateViewId()

/** The view's id, after giving it a generated one if it had none. */
val View.existingOrNewId: Int
    get() {
        if (id == View.NO_ID) id = View.generateViewId()
        return id
    }

inline fun View.onClick(crossinline handler: () -> Unit) = setOnClickListener { handler() }

@Suppress("UNCHECKED_CAST")
fun <V : View> Context.inflate(layoutResId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): V =
    LayoutInflater.from(this).inflate(layoutResId, parent, attachToRoot) as V

var View.padding: Int
    get() = noGetter()
    set(value) = setPadding(value, value, value, value)

var View.horizontalPadding: Int
    get() = noGetter()
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.backgroundColor: Int
    get() = noGetter()
    set(value) = setBackgroundColor(value)

var View.backgroundResource: Int
    get() = noGetter()
    set(value) = setBackgroundResource(value)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(value) = setBackgroundColor(ContextCompat.getColor(context, value))

var ImageView.imageResource: Int
    get() = noGetter()
    set(value) = setImageResource(value)

/**
 * Reading gives currentTextColor in this stub, while splitties makes textColor write-only.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = noGetter()
    set(value) = setTextColor(ContextCompat.getColorStateList(context, value))

fun TextView.centerText() {
    gravity = Gravity.CENTER
    textAlignment = View.TEXT_ALIGNMENT_CENTER
}
