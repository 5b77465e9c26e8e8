/*
 * Builds one settings row in code: a ConstraintLayout holding a title, a subtitle under it, a
 * switch at the end and a divider along the bottom. The child views are created first, and root()
 * then lays them out with constraints. setContent fills the row from plain values.
 * setOnRowClickListener wires both the row and the switch to one callback. toggle flips the
 * switch, which reaches that callback through the switch's change listener.
 */
package app.setting

import splitties.views.existingOrNewId
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.layout.createLayoutParams
import app.ui.createDivider
import splitties.dimensions.dip
import app.ui.ext.FontUtils
import app.ui.ext.applySwitchStyle
import app.ui.ext.dividerHeight
import app.ui.ext.setVisibleIf
import dsl.ViewBuilders

class SettingItemViewImpl(override val ctx: Context) : SettingItemView {
    private val titleView: TextView
    private val subtitleView: TextView
    private val switchView: SwitchCompat
    private val dividerView: View
    override val root: ConstraintLayout

    init {
        titleView =titleView()
        subtitleView = subTitleView()
        switchView = switchView()
        dividerView=createDivider()

        // root() reads the four child fields and adds them, so it must run after they are
        // assigned.
        root = root()
    }


    // row clicks report true, switch changes report false
    override fun setOnRowClickListener(onClickListener: (Boolean) -> Unit) {

        root.setOnClickListener { onClickListener(true) }
        // Each call replaces both listeners. Setting isChecked in setContent also fires this
        // listener when the value changes, not only user taps.
        switchView.setOnCheckedChangeListener { _, _ -> onClickListener(false) }

    }

    override fun toggle() {
        // Flips the checked state even while the switch is hidden, and that fires the change
        // listener with false.
        switchView.toggle()
    }


    override fun setContent(
        title: Int,
        subTitle: Int,
        hasSwitch: Boolean,
        hasDivider: Boolean,
        switchState: Boolean
    ) {
        titleView.setText(title)
        subtitleView.setText(subTitle)
        switchView.setVisibleIf(hasSwitch)
        dividerView.setVisibleIf(hasDivider)
        // If the value differs, this assignment triggers whatever change listener is currently
        // set, so callers clear the listener before binding.
        switchView.isChecked = switchState


    }

    /**
     * textSize is in sp: 14 for the title and 12 for the subtitle, both in the shared font.
     */
    private fun titleView(): TextView =
        ViewBuilders.viewFactory(ctx).create(TextView::class.java, ViewBuilders.wrapContext(ctx, 0)).apply {
            // NO_ID lets existingOrNewId generate an id later, only for views used as constraint
            // anchors.
            id = View.NO_ID
            setTextColor(ContextCompat.getColor(context, R.color.item_title_text))
            textSize = 14f
            typeface = FontUtils.getTypeface(context)
        }

    private fun subTitleView(): TextView =
        ViewBuilders.viewFactory(ctx).create(TextView::class.java, ViewBuilders.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            setTextColor(ContextCompat.getColor(context, R.color.status_icon_default))
            textSize = 12f
            typeface = FontUtils.getTypeface(context)
        }

    private fun switchView(): SwitchCompat =
        SwitchCompat(ViewBuilders.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            applySwitchStyle()
        }

    private fun root(): ConstraintLayout = ConstraintLayout(ViewBuilders.wrapContext(ctx, 0)).apply {

        id = View.NO_ID
        val typedValue = TypedValue()
        // Resolves the theme's selectableItemBackground so the row shows the platform touch
        // feedback.
        context.theme
            .resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        setBackgroundResource(typedValue.resourceId)

        // Width 0 means match constraints, so the title stretches from the parent start to the
        // switch start.
        addView(titleView, createLayoutParams(this, 0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            // marginStart and marginEnd exist from API 17 on; older versions fall back to left and
            // right margins.
            if (Build.VERSION.SDK_INT >= 17) marginStart = dip(16) else leftMargin = dip(16)
            topToTop = PARENT_ID
            topMargin = dip(8)
            // constraints need a real id, so the switch gets one if it has none
            endToStart = switchView.existingOrNewId
            if (Build.VERSION.SDK_INT >= 17) marginEnd = dip(8) else rightMargin = dip(8)
            // When the switch is GONE, the title's end margin becomes 16dp instead of 8dp, which
            // matches the switch's own 16dp end margin.
            goneEndMargin = dip(16)
            // validate() makes ConstraintLayout recompute its resolved constraint state from the
            // fields set above, so it comes after them.
            validate()
        })

        // The subtitle also has width 0 and is bound to the title's start and end, so both texts
        // share the same horizontal span.
        addView(subtitleView, createLayoutParams(this, 0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // anchored to the title while keeping the current margins
            val keptStartMargin = if (Build.VERSION.SDK_INT >= 17) marginStart else leftMargin
            startToStart = titleView.existingOrNewId
            if (Build.VERSION.SDK_INT >= 17) marginStart = keptStartMargin else leftMargin = keptStartMargin

            topToBottom = titleView.existingOrNewId

            val keptEndMargin = if (Build.VERSION.SDK_INT >= 17) marginEnd else rightMargin
            endToEnd = titleView.existingOrNewId
            if (Build.VERSION.SDK_INT >= 17) marginEnd = keptEndMargin else rightMargin = keptEndMargin

            // Pinning the subtitle to the parent bottom with a 16dp margin gives the text column
            // its bottom edge.
            bottomToBottom = PARENT_ID
            bottomMargin = dip(16)
            validate()
        })

        addView(switchView, createLayoutParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Top and bottom constraints to the parent together center the switch vertically.
            topToTop = PARENT_ID

            bottomToBottom = PARENT_ID

            endToEnd = PARENT_ID
            if (Build.VERSION.SDK_INT >= 17) marginEnd = dip(16) else rightMargin = dip(16)
            validate()
        })


        // The divider spans the full width through MATCH_PARENT and is pinned to the row's bottom
        // edge.
        addView(dividerView, createLayoutParams(this, ViewGroup.LayoutParams.MATCH_PARENT, context.dividerHeight()).apply {
            bottomToBottom = PARENT_ID
            validate()
        })


    }

}
