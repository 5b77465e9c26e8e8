package uikit

import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import app.ui.MessageScrollView
import dsl.AnkoComponent

/** An empty-state message on the layout's context: the [image] the drawable provider gives, centred in a scroll view. */
fun AnkoComponent.createMessageScrollViewFromProvider(@DrawableRes image: Int): MessageScrollView {
    val content = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(ImageView(ctx).apply { setImageResource(image) })
    }
    return MessageScrollView(ScrollView(ctx).apply { addView(content) })
}
