/*
 * Looks up a View class's public (Context) or (Context, AttributeSet, int) constructor by
 * reflection and remembers it per class in one of two maps, so repeated creation of the same type
 * skips the lookup. It also checks whether a context's theme resolves a set of attributes.
 */
package app.view.factory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.lang.reflect.Constructor

private val contextConstructorMap by lazy(LazyThreadSafetyMode.PUBLICATION) { mutableMapOf<Class<out View>, Constructor<out View>>() }
private val themeConstructorMap by lazy(LazyThreadSafetyMode.PUBLICATION) { mutableMapOf<Class<out View>, Constructor<out View>>() }

fun Class<out View>.getThemeConstructor(): Constructor<out View> = findThemeConstructor(this)

fun Class<out View>.getContextConstructor(): Constructor<out View> = findContextConstructor(this)

fun Context.hasThemeAttributes(vararg themeAttributes: Int): Boolean {
    val attrs = obtainStyledAttributes(themeAttributes)
    // True only when every requested attribute resolves in the theme; with no attributes it
    // returns true.
    val hasAttributes = themeAttributes.indices.all { attrs.hasValue(it) }
    attrs.recycle()
    return hasAttributes
}

private fun findThemeConstructor(type: Class<out View>): Constructor<out View> =
        themeConstructorMap[type] ?: type.getConstructor(Context::class.java, AttributeSet::class.java, Integer.TYPE).let {
            themeConstructorMap[type] = it
            it
        }

private fun findContextConstructor(type: Class<out View>): Constructor<out View> =
        contextConstructorMap[type] ?: type.getConstructor(Context::class.java).let {
            contextConstructorMap[type] = it
            it
        }
