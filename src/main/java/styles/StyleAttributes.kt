/*
 * Abstract read interface over style attribute values indexed by attribute id, plus a shared set
 * of placeholder resource ids. Subclasses supply each typed getter and use containsResourceId to
 * spot placeholders, so that a lookup can report that there is no value. Callers read the values
 * they need and then call recycle once they are done.
 */
package styles

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.airbnb.paris.R

abstract class StyleAttributes {

    companion object {
        /**
         * Placeholder resource ids that implementations treat as having no value.
         */
        private val resourceIds: Set<Int> = setOf(
            R.anim.null_,
            R.array.null_,
            R.color.null_,
            R.drawable.null_,
            R.font.null_,
            R.string.null_
        )
    }

    /**
     * Call this only if this StyleAttributes won't be used anymore.
     */
    abstract fun recycle()

    abstract fun hasValue(resId: Int): Boolean

    abstract fun getLayoutDimension(resId: Int): Int

    abstract fun getDimensionPixelSize(resId: Int): Int

    abstract fun getColorStateList(resId: Int): ColorStateList?

    abstract fun getDrawable(resId: Int): Drawable?

    abstract fun getText(resId: Int): CharSequence?

    abstract fun getTypeface(resId: Int): Typeface?

    abstract fun getBoolean(resId: Int): Boolean

    abstract fun getFloat(resId: Int): Float

    abstract fun getInt(resId: Int): Int

    abstract fun getResourceId(resId: Int): Int

    /**
     * True only for ids in the companion placeholder set; every other id returns false.
     */
    fun containsResourceId(resId: Int): Boolean {
        return resId in resourceIds
    }
}
