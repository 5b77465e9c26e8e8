/*
 * Creates views of a requested class through a chain of factory functions. There is one chain for
 * plain views and one for themed views built with a default style attribute. Each chain starts
 * with a built-in factory that constructs thirteen common widgets directly and any other class
 * through the constructor cache. Callers can append their own factories, which then take priority.
 * createView walks the plain chain and checks that the result is of the requested class.
 */
package app.view.factory

import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import app.view.contract.ViewFactoryContract
import errors.throwIllegalArgument

class ViewFactory : ViewFactoryContract {
    /**
     * The built-in factory matches exact classes only, so a TextView subclass takes the reflective
     * path and needs a public (Context) constructor.
     */
    private val viewFactories: MutableList<(Class<out View>, Context) -> View?> = mutableListOf({ type: Class<out View>, context: Context ->
        when (type) {
            TextView::class.java -> TextView(context)
            Button::class.java -> Button(context)
            ImageView::class.java -> ImageView(context)
            EditText::class.java -> EditText(context)
            Spinner::class.java -> Spinner(context)
            ImageButton::class.java -> ImageButton(context)
            CheckBox::class.java -> CheckBox(context)
            RadioButton::class.java -> RadioButton(context)
            CheckedTextView::class.java -> CheckedTextView(context)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
            RatingBar::class.java -> RatingBar(context)
            SeekBar::class.java -> SeekBar(context)
            else -> type.getContextConstructor().newInstance(context) as View?
        }
    })

    /**
     * Same shape as the plain chain, but passes a null AttributeSet and attrRes as the default
     * style attribute to the three-argument constructor.
     */
    private val themedViewFactories: MutableList<(Class<out View>, Context, Int) -> View?> = mutableListOf({ type: Class<out View>, context: Context, attrRes: Int ->
        when (type) {
            TextView::class.java -> TextView(context, null, attrRes)
            Button::class.java -> Button(context, null, attrRes)
            ImageView::class.java -> ImageView(context, null, attrRes)
            EditText::class.java -> EditText(context, null, attrRes)
            Spinner::class.java -> Spinner(context, null, attrRes)
            ImageButton::class.java -> ImageButton(context, null, attrRes)
            CheckBox::class.java -> CheckBox(context, null, attrRes)
            RadioButton::class.java -> RadioButton(context, null, attrRes)
            CheckedTextView::class.java -> CheckedTextView(context, null, attrRes)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, attrRes)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, attrRes)
            RatingBar::class.java -> RatingBar(context, null, attrRes)
            SeekBar::class.java -> SeekBar(context, null, attrRes)
            else -> type.getThemeConstructor().newInstance(context, null, attrRes) as View?
        }
    })

    /**
     * An appended factory runs before every earlier one; returning null passes the type on to the
     * next factory.
     */
    fun addViewFactory(factory: (type: Class<out View>, context: Context) -> View?) {
        viewFactories.add(factory)
    }

    fun addThemedViewFactory(factory: (type: Class<out View>, context: Context, attrRes: Int) -> View?) {
        themedViewFactories.add(factory)
    }

    // Factories added last are tried first; the first non-null view wins.
    override fun <V : View> createView(viewClass: Class<out V>, context: Context): V =
        viewFactories.foldRight(null as View?) { factory, acc ->
            acc ?: factory(viewClass, context)?.also {
                // A factory that returns a view of the wrong class fails with
                // IllegalStateException instead of being skipped. If every factory returns null,
                // an IllegalArgumentException names the type. For example, after
                // addViewFactory(f), createView(Button) calls f first and reaches the built-in
                // factory only when f returns null.
                check(viewClass.isInstance(it)) { "Expected type $viewClass but got ${it.javaClass}! Faulty factory: $factory" }
            }
        } as V? ?: throwIllegalArgument("No factory found for this type: $viewClass")

    /**
     * One shared instance, so factories added to it affect every caller of getInstance.
     */
    companion object {
        @JvmStatic
        private val defaultInstance = ViewFactory()

        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun getInstance() = defaultInstance
    }
}
