package emptystate

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.widget.EmptyStateView
import splitties.views.dsl.core.Ui

/**
 * An empty-state message built on this parent's context: [image] above a [title] and a [message],
 * and under them a [button] that calls [onButtonClick], in a scroll view so that it fits short
 * screens. The caller adds [Ui.root] where it wants it.
 */
fun ViewGroup.createMessageScrollViewFromView(
    @DrawableRes image: Int,
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes button: Int,
    onButtonClick: () -> Unit,
): Ui {
    val message = EmptyStateView(context).apply {
        setLogo(image)
        setDescription(context.getString(title))
        setSubDescription(context.getString(message))
    }
    val action = MaterialButton(context).apply {
        setText(button)
        setOnClickListener { onButtonClick() }
    }
    val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(message)
        addView(action)
    }
    val scroll = ScrollView(context).apply { addView(content) }
    return object : Ui {
        override val ctx: Context = scroll.context
        override val root: View = scroll
    }
}
