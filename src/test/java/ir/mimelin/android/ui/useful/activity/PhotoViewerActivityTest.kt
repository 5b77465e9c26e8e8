/*
 * Opens the news channel, taps the image view in row 1 of its message list, and starts
 * PhotoViewerActivity from the intent the channel recorded. Native graphics mode gives real
 * bitmaps, so once the viewer's PhotoView has a drawable, its top-left pixel can be compared with
 * a fixed colour.
 */
package ir.mimelin.android.ui.useful.activity

import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.github.chrisbanes.photoview.PhotoView
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.ui.messaging.channel.messageList
import ir.mimelin.android.ui.messaging.channel.openChannel
import ir.mimelin.android.ui.messaging.channel.row
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoViewerActivityTest : WithBackend() {

    @Test
    fun aChannelsPictureOpensInTheViewer() {
        val channel = openChannel("news")
        row(messageList(channel), 1).findViewById<View>(R.id.view_image).performClick()
        val viewer = Robolectric.buildActivity(PhotoViewerActivity::class.java, shadowOf(channel).nextStartedActivity).setup().visible().get()
        val photo = views(viewer.window.decorView).filterIsInstance<PhotoView>().single()
        // The picture arrives after setup, so the drawable is awaited before the cast below, which
        // would fail on null.
        waitFor("the picture") { photo.drawable != null }
        // The stand-in's picture is a blue block.
        assertEquals(0xFF1E88E5.toInt(), (photo.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
    }
}
