/*
 * Wraps one ImageView as a Ui, both as its root and as its only view. An image is set only when a
 * resource id is given.
 */
package app.ui3

import android.content.Context
import android.widget.ImageView
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.imageView

class ImageViewUi(val imageResId: Int, override val ctx: Context): Ui {

    private val imageView: ImageView
    override val root: ImageView

    init {
        val image = ctx.imageView()
        // -1 means "no image", which leaves the view empty.
        if (imageResId != -1){
            image.setImageResource(imageResId)
        }
        // Lets the view resize its bounds to keep the drawable's aspect ratio.
        image.adjustViewBounds = true
        imageView = image
        root = imageView
    }

}
