// Stand-in for splitties views-dsl core (not served): creates and configures real views, adds them
// with real layout params.
package splitties.views.dsl.core

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView

const val NO_THEME = 0
const val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

interface Ui {
    val ctx: Context
    val root: View
}

/** Creates views of a given class through their (Context) constructor. */
class ViewFactory {
    /**
     * Reflection on the single-argument Context constructor is the only way this stub builds a
     * view, so a class lacking one throws; the splitties ViewFactory can also hold added factories
     * that replace the class, which this stub cannot.
     */
    fun <V : View> createView(clazz: Class<V>, context: Context): V =
        clazz.getConstructor(Context::class.java).newInstance(context)

    companion object {
        val appInstance = ViewFactory()
    }
}

val Context.viewFactory: ViewFactory get() = ViewFactory.appInstance

fun Context.wrapCtxIfNeeded(theme: Int): Context =
    if (theme == NO_THEME) this else ContextThemeWrapper(this, theme)

inline fun <V : View> Context.view(
    createView: (Context) -> V, id: Int = View.NO_ID, theme: Int = NO_THEME, initView: V.() -> Unit = {},
): V = createView(wrapCtxIfNeeded(theme)).also { it.id = id }.apply(initView)

inline fun <V : View> View.view(
    createView: (Context) -> V, id: Int = View.NO_ID, theme: Int = NO_THEME, initView: V.() -> Unit = {},
): V = context.view(createView, id, theme, initView)

inline fun <V : View> Ui.view(
    createView: (Context) -> V, id: Int = View.NO_ID, theme: Int = NO_THEME, initView: V.() -> Unit = {},
): V = ctx.view(createView, id, theme, initView)

inline fun <reified V : View> Context.view(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: V.() -> Unit = {}): V =
    view({ viewFactory.createView(V::class.java, it) }, id, theme, initView)

inline fun <reified V : View> View.view(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: V.() -> Unit = {}): V =
    context.view(id, theme, initView)

inline fun <reified V : View> Ui.view(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: V.() -> Unit = {}): V =
    ctx.view(id, theme, initView)

inline fun Context.textView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: TextView.() -> Unit = {}) =
    view(::TextView, id, theme, initView)

inline fun View.textView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: TextView.() -> Unit = {}) =
    context.textView(id, theme, initView)

inline fun Ui.textView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: TextView.() -> Unit = {}) =
    ctx.textView(id, theme, initView)

inline fun Context.imageView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ImageView.() -> Unit = {}) =
    view(::ImageView, id, theme, initView)

inline fun View.imageView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ImageView.() -> Unit = {}) =
    context.imageView(id, theme, initView)

inline fun Ui.imageView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ImageView.() -> Unit = {}) =
    ctx.imageView(id, theme, initView)

inline fun Context.seekBar(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: SeekBar.() -> Unit = {}) =
    view(::SeekBar, id, theme, initView)

inline fun Context.scrollView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ScrollView.() -> Unit = {}) =
    view(::ScrollView, id, theme, initView)

inline fun View.scrollView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ScrollView.() -> Unit = {}) =
    context.scrollView(id, theme, initView)

inline fun Ui.scrollView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ScrollView.() -> Unit = {}) =
    ctx.scrollView(id, theme, initView)

inline fun Context.frameLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FrameLayout.() -> Unit = {}) =
    view(::FrameLayout, id, theme, initView)

inline fun View.frameLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FrameLayout.() -> Unit = {}) =
    context.frameLayout(id, theme, initView)

inline fun Ui.frameLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FrameLayout.() -> Unit = {}) =
    ctx.frameLayout(id, theme, initView)

inline fun Context.linearLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    view(::LinearLayout, id, theme, initView)

inline fun View.linearLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    context.linearLayout(id, theme, initView)

inline fun Ui.linearLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    ctx.linearLayout(id, theme, initView)

inline fun Context.verticalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    linearLayout(id, theme) { orientation = LinearLayout.VERTICAL; initView() }

inline fun View.verticalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    context.verticalLayout(id, theme, initView)

inline fun Ui.verticalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    ctx.verticalLayout(id, theme, initView)

inline fun Context.horizontalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    linearLayout(id, theme) { orientation = LinearLayout.HORIZONTAL; initView() }

inline fun View.horizontalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    context.horizontalLayout(id, theme, initView)

inline fun Ui.horizontalLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: LinearLayout.() -> Unit = {}) =
    ctx.horizontalLayout(id, theme, initView)

fun <V : View> ViewGroup.add(view: V, lp: ViewGroup.LayoutParams): V = view.also { addView(it, lp) }

inline fun FrameLayout.lParams(
    width: Int = wrapContent, height: Int = wrapContent, initParams: FrameLayout.LayoutParams.() -> Unit = {},
) = FrameLayout.LayoutParams(width, height).apply(initParams)

inline fun LinearLayout.lParams(
    width: Int = wrapContent, height: Int = wrapContent, initParams: LinearLayout.LayoutParams.() -> Unit = {},
) = LinearLayout.LayoutParams(width, height).apply(initParams)

var ViewGroup.MarginLayoutParams.startMargin: Int
    get() = marginStart
    set(value) { marginStart = value }

var ViewGroup.MarginLayoutParams.endMargin: Int
    get() = marginEnd
    set(value) { marginEnd = value }

/**
 * Reading gives leftMargin in this stub, while splitties makes horizontalMargin write-only;
 * setting writes the same value to left and right.
 */
var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    get() = leftMargin
    set(value) { leftMargin = value; rightMargin = value }

/**
 * Reading gives topMargin in this stub, while splitties makes verticalMargin write-only.
 */
var ViewGroup.MarginLayoutParams.verticalMargin: Int
    get() = topMargin
    set(value) { topMargin = value; bottomMargin = value }
