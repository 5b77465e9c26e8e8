package app.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.android.material.appbar.MaterialToolbar
import splitties.views.dsl.core.Ui

/**
 * Shared app bar contract; the exposed views let callers add their own icons or content to the
 * bar.
 */
interface AppBarView : Ui {

    /** The bar's whole view (its root). */
    val rootView: View get() = root

    fun setTitleColor(@ColorRes titleColor: Int)

    fun setTitle(title: String)

    fun setActionIcon(@DrawableRes icon: Int, actionListener: ((View) -> Unit)?)

    fun setToolbarShown(toolbarShown: Boolean)

    fun showNavigationIcon()

    fun hideActionButton()

    val materialToolbar: MaterialToolbar

    /** The toolbar, under the name the package screen uses. */
    val toolbar: MaterialToolbar get() = materialToolbar

    val actionIconsLayout: LinearLayout

    val emptyAppBarLayout: FrameLayout

    /** The bar's root view, as layouts add it. */
    val rootLayout: View get() = root

    /** The bar's root view, as hosts add it to their layouts. */
    val view: View get() = root

    /** The same root view, under the name the app bar's builders use. */
    fun build(): View = root
}
