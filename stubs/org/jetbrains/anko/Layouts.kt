// Stand-in for Anko's layouts and views (not served): real views, added to the parent they are
// built in, with real layout params.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

const val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    inline fun <T : View> T.lparams(
        width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {},
    ): T = apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    /**
     * Anko also offers an lparams overload with a weight; this stub lacks it.
     */
    inline fun <T : View> T.lparams(
        width: Int = wrapContent, height: Int = wrapContent, init: LinearLayout.LayoutParams.() -> Unit = {},
    ): T = apply { layoutParams = LinearLayout.LayoutParams(width, height).apply(init) }
}

/**
 * Empty in this stub, where Anko's _ScrollView adds an lparams giving FrameLayout params.
 */
open class _ScrollView(ctx: Context) : ScrollView(ctx)

/** Adds [view] to this parent with the parent's default layout params. */
inline fun <V : View> ViewGroup.ankoView(view: V, init: V.() -> Unit): V = view.apply(init).also { addView(it) }

inline fun Context.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout = _FrameLayout(this).apply(init)
inline fun ViewGroup.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout = ankoView(_FrameLayout(context), init)

inline fun Context.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    _LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; init() }
/** Builds the layout and makes it the activity's content. */
inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    (this as Context).verticalLayout(init).also { setContentView(it) }
inline fun ViewGroup.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView(_LinearLayout(context)) { orientation = LinearLayout.VERTICAL; init() }

/**
 * A plain HorizontalScrollView in this stub, unlike Anko's _HorizontalScrollView with its own
 * lparams, so an lparams call inside resolves to an enclosing builder's.
 */
inline fun ViewGroup.horizontalScrollView(init: HorizontalScrollView.() -> Unit = {}): HorizontalScrollView =
    ankoView(HorizontalScrollView(context), init)

inline fun ViewGroup.imageView(init: ImageView.() -> Unit = {}): ImageView = ankoView(ImageView(context), init)
inline fun ViewGroup.textView(init: TextView.() -> Unit = {}): TextView = ankoView(TextView(context), init)
inline fun ViewGroup.view(init: View.() -> Unit = {}): View = ankoView(View(context), init)
inline fun ViewGroup.space(init: Space.() -> Unit = {}): Space = ankoView(Space(context), init)
