/*
 * Follows a channel's video from its message row into the full-screen player. It checks that
 * playback starts on the message's media URL. It then checks that finishing the video shows a play
 * button which, when tapped, hides itself and leaves the video visible.
 */
package ir.mimelin.android.ui.fullscreenvideo

import android.view.View
import android.widget.VideoView
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.ui.messaging.channel.messageList
import ir.mimelin.android.ui.messaging.channel.messages
import ir.mimelin.android.ui.messaging.channel.openChannel
import ir.mimelin.android.ui.messaging.channel.row
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class FullScreenVideoActivityTest : WithBackend() {

    @Test
    fun aChannelsVideoPlaysFullScreenAndReplaysWhenItEnds() {
        val channel = openChannel("news")
        row(messageList(channel), 2).findViewById<View>(R.id.view_video).performClick()
        // The row's click only records an intent on the channel activity's shadow, so the
        // full-screen activity is built here from that recorded intent, and the click has to come
        // first.
        val screen = Robolectric.buildActivity(FullScreenVideoActivity::class.java, shadowOf(channel).nextStartedActivity).setup().get()
        val video = shadowOf(screen.findViewById<VideoView>(R.id.video_view))
        assertEquals(messages(channel)[2].media!!.url, video.videoPath)
        assertEquals(ShadowVideoView.START, video.currentVideoState)

        // The shadow does not really play, so the completion is fired by hand with a null player,
        // as the listener is expected to ignore its argument.
        video.onCompletionListener.onCompletion(null)
        assertEquals(View.VISIBLE, screen.binding.ivPlay.visibility)
        screen.binding.ivPlay.performClick()
        assertEquals(View.VISIBLE, screen.binding.videoView.visibility)
        assertEquals(View.GONE, screen.binding.ivPlay.visibility)
    }
}
