/*
 * Shows a channel's paged messages and handles taps on message items: opening images or videos in
 * other screens, sharing text, opening the dialer with a charge string, or playing a message's
 * media inline. The channel arrives as a serialized intent extra. One player is shared by all
 * messages. currentMessage records which wrapped message owns the player, and tapping another
 * message releases and rebuilds it. Player state changes start a self-repeating progress loop that
 * writes position, elapsed time and playing state into that message's flows, while two coroutines
 * fill the list and toggle the loading and empty views.
 */
package ir.mimelin.android.ui.messaging.channel.self

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.fullscreenvideo.FullScreenVideoActivity
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import org.jetbrains.anko.intentFor
import widget.ActionWrapper
import extensions.gone
import extensions.visible
import app.ui.ext.setVisibleIf as visibleIf
import app.messaging.ui.MessagesAdapter
import app.messaging.ui.ScreenLayout
import app.messaging.ui.ChannelMessagesViewModel
import app.viewmodel.ViewModelFactory
import channels.Channel
import androidx.paging.map
import androidx.paging.LoadState

class ChannelActivity : BaseActivity(), Player.Listener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created in onCreate through the injected factory and given this activity via setView.
     */
    lateinit var mViewModel: ChannelMessagesViewModel
    private lateinit var ui: ScreenLayout
    private lateinit var mAdapter: MessagesAdapter

    private var channel: Channel? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Wrapped message bound to the shared player, whose flows receive progress, time and playing
     * state; null until the first play tap.
     */
    private var currentMessage: MessageWithFlow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, viewModelFactory).get(ChannelMessagesViewModel::class.java)
        mViewModel.setView(this)

        // The safe cast leaves channel null when the extra is absent or of another type, and then
        // no messages are collected.
        channel = intent?.getSerializableExtra("CHANNEL") as? Channel
        ui = ScreenLayout(this, channel)
        setContentView(ui.root)

        mAdapter = MessagesAdapter { view, data ->
            when (view.id) {
                R.id.view_image -> data.message.media?.url?.let {
                    intentFor<PhotoViewerActivity>()
                        .putExtra("param_url", it).let(this::startActivity)
                }
                R.id.view_video -> data.message.media?.url?.let {
                    // Pausing first keeps inline playback from continuing under the full-screen
                    // video.
                    player?.pause()
                    intentFor<FullScreenVideoActivity>()
                        .putExtra("VIDEO_URL", it)
                        .let(this::startActivity)
                }
                R.id.copy_text -> data.message.content?.text?.let(::shareText)
                R.id.charge -> {
                    // Prefer the operator-specific dial string, fall back to the raw text
                    val chargeStr = data.message.content?.text?.let { text ->
                        data.message.content?.operator?.let { Operator.fromName(it) }
                            ?.getChargeDialStr(text)
                    } ?: data.message.content?.text

                    // chargeStr is null only when the message has no text; the intent opens the
                    // dialer with the number filled in rather than placing a call.
                    if (chargeStr != null) {
                        startActivity(
                            Intent(
                                Intent.ACTION_DIAL, Uri.fromParts(
                                    "tel", chargeStr, null
                                )
                            )
                        )
                    }
                }
                R.id.play -> {
                    // A repeat tap on the same message with a live player toggles play and pause,
                    // and a finished item is rewound to the start before playing again.
                    if (currentMessage == data && player != null) {
                        if (player?.isPlaying == true)
                            player?.pause()
                        else {
                            if (player?.playbackState == Player.STATE_ENDED) player?.seekTo(0)
                            player?.play()
                        }
                        currentMessage?.isPlayingFlow?.value = player?.isPlaying ?: false
                    } else {
                        // For a different message, the previous one's flows are reset to not
                        // playing and zero progress before the player is released, so its row does
                        // not keep showing playback.
                        currentMessage?.isPlayingFlow?.value = false
                        currentMessage?.playerProgressFlow?.value = 0
                        releasePlayer()

                        currentMessage = data
                        // Without a media URL, currentMessage still switches but no player is
                        // built, so player stays null.
                        data.message.media?.url?.let { media ->
                            initPlayer()
                            player?.setMediaItem(MediaItem.fromUri(Uri.parse(media)))
                            player?.prepare()
                        }
                    }
                }
            }
        }

        ui.recyclerView.adapter = mAdapter.withLoadStateHeaderAndFooter(
            ActionWrapper {}, ActionWrapper {}
        )

        lifecycleScope.launchWhenCreated {
            channel?.let { channel ->
                mViewModel.messages(channel).collectLatest { pagingData ->
                    mAdapter.submitData(pagingData.map {
                        // Each paged message is wrapped with this activity's lifecycle and scope,
                        // which its flows are tied to.
                        MessageWithFlow(it, lifecycle = lifecycle, lifecycleScope = lifecycleScope)
                    })
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            mAdapter.loadStateFlow.collectLatest {
                // Any refresh state other than NotLoading, such as Loading or Error, shows the
                // animation view.
                when (it.refresh) {
                    is LoadState.NotLoading -> {
                        ui.animationView.gone()
                        if (it.refresh.endOfPaginationReached) {
                            // The empty view is shown only once refresh has reached the end of
                            // pagination with zero items.
                            ui.contentView.root.visibleIf(mAdapter.itemCount == 0)
                        }
                    }
                    else -> {
                        ui.animationView.visible()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    private fun initPlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        player?.playWhenReady = true
        player?.addListener(this)
    }

    /**
     * Nulling the field makes later player calls no-ops and lets the play handler treat the next
     * tap as a fresh start.
     */
    private fun releasePlayer() {
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Progress is position divided by duration, scaled by 1000000000, so 30000 ms of 60000 ms
     * gives 500000000. Elapsed time is formatted as mm:ss, so 125000 ms gives 02:05. The method
     * then waits 20 ms and calls itself until the player ends or goes idle.
     */
    private suspend fun updateProgressBar() {
        val total = player?.duration ?: 1L
        val progress = player?.currentPosition ?: 0L
        val current = progress.toDouble() / total.toDouble() * 1000000000
        currentMessage?.playerProgressFlow?.value = current.toInt()

        val currentSeconds = progress / 1000 % 60
        val currentMinutes = progress / 1000 / 60 % 60
        currentMessage?.timeStrFlow?.value = String.format(
            "%02d:%02d", currentMinutes, currentSeconds
        )

        val remainingSeconds = (total - progress) / 1000 % 60
        val remainingMinutes = (total - progress) / 1000 / 60 % 60

        val state = player?.playbackState
        if (state == Player.STATE_ENDED || state == Player.STATE_IDLE) {
            return
        }

        withContext(Dispatchers.Default) {
            delay(20)
        }
        updateProgressBar()
    }

    /**
     * ENDED resets the message's progress and playing flag. READY starts a loop that calls
     * updateProgressBar while the activity is at least STARTED and cancels it when the activity
     * drops below that state.
     */
    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        if (state == Player.STATE_ENDED) {
            currentMessage?.playerProgressFlow?.value = 0
            currentMessage?.isPlayingFlow?.value = false
        } else if (state == Player.STATE_READY) {
            lifecycleScope.launchWhenCreated {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    currentMessage?.isPlayingFlow?.value = player?.isPlaying ?: false
                    updateProgressBar()
                }
            }
        }
    }

    companion object
}
