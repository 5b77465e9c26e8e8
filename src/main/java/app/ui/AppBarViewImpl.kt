/*
 * Builds the app bar's views in its init block. The root is an AppBarLayout holding a
 * MaterialToolbar, which contains a frame with the title, an optional navigation button and a row
 * of action icons. The root also holds an empty placeholder frame of action bar height. The init
 * block stores those views in the lateinit fields, and the public methods then change title,
 * icons, listeners and visibility through them. The toolbar and the placeholder are always shown
 * one at a time.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import splitties.views.backgroundColorResource
import app.ui.ext.FontUtils
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.ui.ext.setVisibleIf
import app.ui.styling.style
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

class AppBarViewImpl(
    override val ctx: Context,
    @StringRes title: Int,
    @DrawableRes navigationIcon: Int?,
    navigationListener: ((View) -> Unit)?,
    @DrawableRes navigationAction: Int?,
    navigationActionListener: ((View) -> Unit)?
) : AppBarView {

    /**
     * Set while the init block builds the views. Every method below relies on these fields being
     * filled.
     */
    private lateinit var tvTitle: TextView

    /**
     * Stays uninitialized when the constructor's navigationIcon is null, so showNavigationIcon
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var navigationIcon: MaterialButton

    private lateinit var btn: MaterialButton

    override lateinit var materialToolbar: MaterialToolbar

    override lateinit var actionIconsLayout: LinearLayout

    /**
     * Holds the same object as root.
     */
    lateinit var appBarLayout: AppBarLayout

    override lateinit var emptyAppBarLayout: FrameLayout

    override val root: AppBarLayout

    /**
     * Changes only through setToolbarShown and is still false while the init block runs.
     */
    var toolbarShown: Boolean = false
        private set

    override fun hideActionButton() {
        btn.visibility = View.GONE
    }

    override fun setTitleColor(titleColor: Int) {
        // Resolves the color resource to a color int through the view's resources before applying
        // it.
        tvTitle.setTextColor(tvTitle.color(titleColor))
    }

    override fun setTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * Passing true hides the toolbar and shows the empty placeholder; passing false does the
     * reverse.
     */
    override fun setToolbarShown(isShown: Boolean) {
        if (isShown) {
            materialToolbar.setGone()
            emptyAppBarLayout.setVisible()
        } else {
            materialToolbar.setVisible()
            emptyAppBarLayout.setGone()
        }
        toolbarShown = isShown
    }

    override fun showNavigationIcon() {
        navigationIcon.setVisible()
    }

    override fun setActionIcon(@DrawableRes icon: Int, actionListener: ((View) -> Unit)?) {
        // Reveals the action button even when it was hidden at build time because no action was
        // given.
        if (btn.visibility == View.GONE) {
            btn.setVisible()
        }
        btn.setIconResource(icon)
        // A null listener clears any click listener set before.
        btn.setOnClickListener(actionListener?.let {
            View.OnClickListener { view ->
                it.invoke(view)
            }
        })
    }

    init {
        root = ctx.view<AppBarLayout> {
            appBarLayout = this
            backgroundColorResource = R.color.colorAppBar
            // In right-to-left layout, start means the right edge. The navigation button therefore
            // sits at the right and the action row at the left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // Elevation, translationZ and outlineProvider need API 21. Zeroing them and dropping
            // the outline removes the bar's shadow.
            if (Build.VERSION.SDK_INT >= 21) {
                this.translationZ = 0f
                this.outlineProvider = null
                this.elevation = 0f
            }
            val toolbar = view<MaterialToolbar> {
                materialToolbar = this
                tag = "ToolbarTag"
                // Removes the toolbar's default side insets so the title frame spans its full
                // width.
                setContentInsetsAbsolute(0, 0)
            }
            val titleContainer = toolbar.view(::FrameLayout) {
                val titleView = view<TextView> {
                    tvTitle = this
                    style()
                    textSize = 14f
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                    setTextColor(color(R.color.colorAppBarTitle))
                    setText(title)
                    typeface = FontUtils.getTypeface(context)
                }
                add(titleView, lParams {
                    width = matchParent
                    height = matchParent
                    // 56dp clears a 40dp button plus its 16dp margin on either side, keeping the
                    // centered title from overlapping the buttons.
                    horizontalMargin = dip(56)
                    gravity = Gravity.CENTER_VERTICAL
                })
                // With no icon, no navigation button is created or added.
                navigationIcon?.let {
                    val navigationButton = this@AppBarViewImpl.createUnelevatedIconButton(
                        it,
                        R.color.colorAppBarTitle,
                        dip(16),
                        android.R.color.transparent
                    )
                    this@AppBarViewImpl.navigationIcon = navigationButton
                    navigationButton.setOnClickListener(navigationListener?.let { listener ->
                        View.OnClickListener { view ->
                            listener.invoke(view)
                        }
                    }
                    )
                    add(navigationButton, lParams {
                        width = dip(40)
                        height = dip(40)
                        marginStart = dip(16)
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    })
                }
                val actionLayout = view(::LinearLayout, R.id.actionLayoutContainer) {
                    actionIconsLayout = this
                    // Left-to-right here, so icons added to this row keep their insertion order
                    // from left to right despite the right-to-left bar.
                    layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
                add(actionLayout, lParams {
                    width = wrapContent
                    height = wrapContent
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    marginStart = dip(16)
                })
                // Always created, with a fallback icon when no action is given. It stays hidden
                // unless an action was passed, so setActionIcon can show it later.
                val actionButton = this@AppBarViewImpl.createUnelevatedIconButton(
                    navigationAction ?: R.drawable.ic_feedback_24dp,
                    R.color.colorAppBarTitle,
                    dip(16),
                    android.R.color.transparent
                )
                btn = actionButton
                actionButton.apply {
                    setVisibleIf(navigationAction != null)
                    setOnClickListener(navigationActionListener?.let {
                        View.OnClickListener { view ->
                            it.invoke(view)
                        }
                    }
                    )
                }
                // The button goes into the action row, so icons that callers add to
                // actionIconsLayout line up beside it.
                actionIconsLayout.add(actionButton, lParams {
                    width = dip(40)
                    height = dip(40)
                    gravity = Gravity.CENTER_VERTICAL
                })
            }
            toolbar.add(titleContainer, lParams {
                width = matchParent
                height = matchParent
            })
            add(toolbar, lParams {
                width = matchParent
                height = matchParent
            })
            val value =
                TypedValue()
            // Falls back to 56dp when the theme defines no action bar size
            val actionHeight =
                if (context.theme.resolveAttribute(
                        android.R.attr.actionBarSize,
                        value, true
                    )
                ) {
                    // Converts the theme dimension to pixels for this display. For example, 56dp
                    // at density 3 gives 168px.
                    TypedValue.complexToDimensionPixelSize(
                        value.data,
                        resources.displayMetrics
                    )
                } else {
                    dip(56)
                }
            val emptyLayout = view(::FrameLayout) {
                emptyAppBarLayout = this
            }
            // The placeholder gets the action bar height, while the toolbar above fills the
            // parent.
            add(emptyLayout, lParams(matchParent, actionHeight))
            // Always takes the else branch here, so the bar starts with the toolbar visible and
            // the placeholder gone.
            if (toolbarShown) {
                materialToolbar.setGone()
                emptyAppBarLayout.setVisible()
            } else {
                materialToolbar.setVisible()
                emptyAppBarLayout.setGone()
            }
        }
    }
}
