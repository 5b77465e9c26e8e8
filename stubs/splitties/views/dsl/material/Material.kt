// Stand-in for splitties views-dsl-material (not served): Material buttons, tab layouts and
// floating action buttons built in the theme's Material styles.
package splitties.views.dsl.material

import android.content.Context
import android.view.View
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view

class MaterialComponentsStyles(private val ctx: Context) {
    val button = ButtonStyles()
    val tabLayout = TabLayoutStyles()

    inner class ButtonStyles {
        private fun create(id: Int, styleAttr: Int, init: MaterialButton.() -> Unit) =
            MaterialButton(ctx, null, styleAttr).also { it.id = id }.apply(init)

        fun unelevated(id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}) =
            create(id, R.attr.materialButtonStyle) { elevation = 0f; stateListAnimator = null; init() }

        // Builds exactly the same button as unelevated; in splitties the WithIcon variants use the
        // Material icon button styles, which add padding for a leading icon.
        fun unelevatedWithIcon(id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}) =
            create(id, R.attr.materialButtonStyle) { elevation = 0f; stateListAnimator = null; init() }

        fun outlined(id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}) =
            create(id, R.attr.materialButtonOutlinedStyle, init)

        // Same as outlined here, without the separate icon style splitties applies.
        fun outlinedWithIcon(id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}) =
            create(id, R.attr.materialButtonOutlinedStyle, init)
    }

    inner class TabLayoutStyles {
        fun default(id: Int = View.NO_ID, init: TabLayout.() -> Unit = {}) = TabLayout(ctx).also { it.id = id }.apply(init)
    }
}

inline fun Context.floatingActionButton(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FloatingActionButton.() -> Unit = {}) =
    view(::FloatingActionButton, id, theme, initView)

inline fun View.floatingActionButton(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FloatingActionButton.() -> Unit = {}) =
    context.floatingActionButton(id, theme, initView)

inline fun Ui.floatingActionButton(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: FloatingActionButton.() -> Unit = {}) =
    ctx.floatingActionButton(id, theme, initView)
