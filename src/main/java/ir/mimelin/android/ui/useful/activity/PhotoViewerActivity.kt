/*
 * A full-screen image viewer reads a URL from the "param_url" extra. It stacks an app bar, a
 * divider and a zoomable PhotoView that fills the remaining height, then loads the image into that
 * view. When the URL is absent or empty, the activity finishes right after setting its content.
 */
package ir.mimelin.android.ui.useful.activity

import ir.mimelin.android.R
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.createAppBar
import appbar.createDivider
import app.ui.ext.ViewExtensions.getDividerHeight
import app.ui.ext.loadImageWithDefaults
import com.github.chrisbanes.photoview.PhotoView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class PhotoViewerActivity : AppCompatActivity() {
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or a missing extra both leave url as "".
        url = intent?.getStringExtra("param_url") ?: ""

        verticalLayout {
            addView(
                this@PhotoViewerActivity.createAppBar(R.string.photo_viewer_title).view,
                LinearLayout.LayoutParams(matchParent, wrapContent)
            )
            addView(
                createDivider(this@PhotoViewerActivity),
                LinearLayout.LayoutParams(matchParent, getDividerHeight(this@PhotoViewerActivity))
            )
            addView(PhotoView(context).apply {
                loadImageWithDefaults(context, url)
            }, LinearLayout.LayoutParams(matchParent, 0).apply {
                weight = 1f
                gravity = Gravity.CENTER
            })
            gravity = Gravity.CENTER
        }.apply { setContentView(this) }
        // This check runs after the layout is built and set, so an empty URL closes the screen at
        // once.
        if (url == "") {
            finish()
        }
    }

    companion object
}
