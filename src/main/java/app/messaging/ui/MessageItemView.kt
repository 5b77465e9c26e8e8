/*
 * Builds a message row in code and rebinds it to one MessageWithFlow at a time. createView must
 * run before setMessage, because setMessage writes to the lateinit views and throws
 * UninitializedPropertyAccessException if they are not yet assigned. setMessage stores the item in
 * current, and the shared click handler reads it, so taps made before any binding are ignored. On
 * each bind the row picks a single media kind from the file extension and shows only that block.
 * It also cancels the previous item's collector and follows the new item's three flows, so a
 * reused row tracks just one message.
 */
package app.messaging.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.ext.loadImage
import ir.mimelin.android.R
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One message of a channel: the sender, the text, and the media it carries: a picture (tap:
 * [R.id.view_image]), a video (tap: [R.id.view_video]) or an audio file with a play/pause button
 * ([R.id.play]), its progress and played time (the message's flows, which the screen's player
 * updates). Under it: copy ([R.id.copy_text]) and, for a charge code, dial ([R.id.charge]). Every
 * tap goes to [onClickListener] with the tapped view and the message.
 */
class MessageItemView(
    private val context: Context,
    private val onClickListener: (View, MessageWithFlow) -> Unit
) {
    private lateinit var sender: TextView
    private lateinit var text: TextView
    private lateinit var time: TextView
    private lateinit var image: ImageView
    private lateinit var video: ImageView
    private lateinit var audio: LinearLayout
    private lateinit var play: Button
    private lateinit var progress: ProgressBar
    private lateinit var played: TextView
    private lateinit var copy: Button
    private lateinit var charge: Button
    /**
     * Null until the first setMessage; the click handlers do nothing while it is null.
     */
    private var current: MessageWithFlow? = null
    /**
     * The coroutine that collects the bound item's flows; it is cancelled on every rebind.
     */
    private var flowJob: Job? = null

    fun createView(): View {
        sender = TextView(context).apply { setTextColor(Color.DKGRAY) }
        text = TextView(context).apply { setTextColor(Color.BLACK) }
        time = TextView(context).apply { setTextColor(Color.rgb(0x61, 0x61, 0x61)) }
        image = ImageView(context).apply { id = R.id.view_image; adjustViewBounds = true }
        video = ImageView(context).apply {
            id = R.id.view_video
            adjustViewBounds = true
            setBackgroundColor(Color.BLACK)
        }
        play = Button(context).apply { id = R.id.play }
        // The bar's scale is 0 to 1,000,000,000, so a progress of 500,000,000 fills half of it.
        progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 1000000000 }
        played = TextView(context)
        audio = LinearLayout(context).apply {
            addView(play, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            // Width 0 with weight 1 gives the bar all the width left between the play button and
            // the played time.
            addView(progress, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            addView(played, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }
        copy = Button(context).apply { id = R.id.copy_text; setText(android.R.string.copy) }
        charge = Button(context).apply { id = R.id.charge; setText(R.string.message_charge) }
        // Each view passes itself to onClickListener, so the callback can tell the taps apart by
        // view id.
        listOf(image, video, play, copy, charge).forEach { view ->
            view.setOnClickListener { current?.let { onClickListener(view, it) } }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Child views inherit this direction, so the bottom row and the audio row are laid out
            // right to left whatever the locale.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(sender)
            addView(image, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(video, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(audio, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(text)
            addView(LinearLayout(context).apply {
                // The time takes the spare width, which pushes copy and charge to the far side.
                addView(time, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
                addView(copy)
                addView(charge)
            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
    }

    fun setMessage(item: MessageWithFlow) {
        current = item
        val message = item.message
        sender.text = message.sender?.name.orEmpty()
        // The content's text takes priority; the plain text is used only when the content or its
        // text is null.
        val body = message.content?.text ?: message.text
        text.text = body.orEmpty()
        text.visibility = if (body.isNullOrEmpty()) View.GONE else View.VISIBLE
        // time is read as epoch milliseconds and formatted in the device's default time zone.
        // Locale.US keeps the digits Latin.
        time.text = message.time?.let { SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(Date(it)) }.orEmpty()
        copy.visibility = if (body.isNullOrEmpty()) View.GONE else View.VISIBLE
        // An empty but non-null body still shows the charge button.
        charge.visibility = if (message.content?.operator != null && body != null) View.VISIBLE else View.GONE

        // The kind of media is told by its file's extension (name, else the link).
        val media = message.media
        // The name is used before the link. For example, "Clip.MP4" gives "mp4" and so a video. A
        // name with no dot gives back the whole name, so "voice" is treated as audio.
        val file = (media?.name ?: media?.url)?.substringAfterLast('.')?.lowercase(Locale.US)
        // A media with a link and any other extension, or none, falls through to the audio player.
        val kind = when {
            // No link means no kind, so all three media blocks are hidden.
            media?.url == null -> null
            file in IMAGES -> R.id.view_image
            file in VIDEOS -> R.id.view_video
            else -> R.id.play
        }
        image.visibility = if (kind == R.id.view_image) View.VISIBLE else View.GONE
        video.visibility = if (kind == R.id.view_video) View.VISIBLE else View.GONE
        audio.visibility = if (kind == R.id.play) View.VISIBLE else View.GONE
        if (kind == R.id.view_image) media?.url?.let { image.loadImage(context, it) }
        // A video shows its thumbnail, not the link, in the image view.
        if (kind == R.id.view_video) media?.thumbnail?.let { video.loadImage(context, it) }

        // Follows the message's player state while the screen is started.
        flowJob?.cancel()
        val lifecycle = item.lifecycle
        // With no lifecycleScope, launch is never called and flowJob stays null.
        flowJob = item.lifecycleScope?.launch {
            // The block restarts each time the lifecycle reaches STARTED and is cancelled when the
            // lifecycle drops below it. A null lifecycle collects nothing.
            lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine so that all three are collected at the
                // same time.
                launch { item.isPlayingFlow.collect { play.setText(if (it) R.string.message_pause else R.string.message_play) } }
                launch { item.playerProgressFlow.collect { progress.progress = it } }
                launch { item.timeStrFlow.collect { played.text = it } }
            }
        }
        // When no collector was started, the flows' current values are shown once.
        if (flowJob == null) {
            play.setText(if (item.isPlayingFlow.value) R.string.message_pause else R.string.message_play)
            progress.progress = item.playerProgressFlow.value
            played.text = item.timeStrFlow.value
        }
    }

    companion object {
        /**
         * Both sets are lowercase to match the lowercased extension computed in setMessage.
         */
        private val IMAGES = setOf("jpg", "jpeg", "png", "gif", "webp")
        private val VIDEOS = setOf("mp4", "3gp", "mkv", "webm", "mov")
    }
}
