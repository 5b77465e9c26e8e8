/*
 * Implements StyleAttributes over a TypedArray, reading each attribute by its index. The color,
 * drawable, text, typeface and resource-id getters first check whether the attribute points at a
 * placeholder resource, and if so they return null or Resources.ID_NULL. The boolean and numeric
 * getters read straight through with fixed defaults: false for booleans and -1 for the rest. The
 * context is used only to load font resources. The TypedArray is owned here until recycle, after
 * which no getter should be called.
 */
package styles

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

class TypedArrayAttributes(
    private val context: Context,
    private val typedArray: TypedArray
) : StyleAttributes() {

    override fun getBoolean(resId: Int): Boolean {
        return typedArray.getBoolean(resId, false)
    }

    override fun getColorStateList(resId: Int): ColorStateList? {
        return when {
            isIgnoredResource(resId) -> null
            else -> typedArray.getColorStateList(resId)
        }
    }

    /**
     * A missing attribute returns -1, the same value an attribute actually set to -1 gives; use
     * hasValue to tell the two cases apart.
     */
    override fun getDimensionPixelSize(resId: Int): Int {
        return typedArray.getDimensionPixelSize(resId, -1)
    }

    override fun getDrawable(resId: Int): Drawable? {
        return when {
            isIgnoredResource(resId) -> null
            else -> typedArray.getDrawable(resId)
        }
    }

    override fun getFloat(resId: Int): Float {
        return typedArray.getFloat(resId, -1f)
    }

    override fun getTypeface(resId: Int): Typeface? {
        if (isIgnoredResource(resId)) {
            return null
        }

        // A font resource reference is loaded through ResourcesCompat.getFont. Otherwise the attribute is
        // read as a family name string.
        val fontResId = typedArray.getResourceId(resId, Resources.ID_NULL)
        // An attribute that references a font resource loads that font. An attribute holding a
        // plain family name finds no resource id and falls through to Typeface.create with NORMAL
        // style.
        return if (fontResId != Resources.ID_NULL) {
            ResourcesCompat.getFont(context, fontResId)
        } else Typeface.create(typedArray.getString(resId), Typeface.NORMAL)
    }

    override fun getInt(resId: Int): Int {
        return typedArray.getInt(resId, -1)
    }

    override fun getLayoutDimension(resId: Int): Int {
        return typedArray.getLayoutDimension(resId, -1)
    }

    override fun getResourceId(resId: Int): Int {
        return if (isIgnoredResource(resId)) Resources.ID_NULL else typedArray.getResourceId(
            resId,
            Resources.ID_NULL
        )
    }

    override fun getText(resId: Int): CharSequence? {
        return when {
            isIgnoredResource(resId) -> null
            else -> typedArray.getText(resId)
        }
    }

    override fun hasValue(resId: Int): Boolean {
        return typedArray.hasValue(resId)
    }

    override fun recycle() {
        typedArray.recycle()
    }

    /**
     * Reads the attribute as a resource id, or ID_NULL when it holds none, and asks the base class
     * whether that id is a placeholder.
     */
    private fun isIgnoredResource(resId: Int): Boolean {
        return typedArray.getResourceId(resId, Resources.ID_NULL).let { itemId ->
            containsResourceId(itemId)
        }
    }
}
