/*
 * Plays the video from the VIDEO_URL extra full screen through a local caching proxy, with
 * playback controls that stay on screen. When the video ends, it is hidden behind a play button.
 * Tapping that button shows a progress bar and plays again, and the prepared listener attaches the
 * controller and hides the progress bar. The proxy server is built on first use and shut down in
 * onDestroy only if it was built.
 */
package ir.mimelin.android.ui.fullscreenvideo

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import com.danikula.videocache.HttpProxyCacheServer
import app.databinding.VideoPlayerBinding
import app.ui.ext.setGone
import app.ui.ext.setVisible
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar

class FullScreenVideoActivity : AppCompatActivity() {
    lateinit var binding: VideoPlayerBinding
    private var hideController: (() -> Unit)? = null

    companion object {}

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.container)
        binding.toolbar.setIcon(R.drawable.ic_close)
        binding.toolbar.title = getString(R.string.video)
        binding.toolbar.onActionIconClickListener = object : CustomToolbar.OnActionIconClickListener {
            override fun onClick(id: Int?) {
            } }
        intent?.let {
            it.getStringExtra("VIDEO_URL")?.let { url ->
                binding.videoView.setVideoPath(url)
                // Replace the direct source with the caching proxy address
                val newProxyUrl =
                    proxyCache.getProxyUrl(url)
                binding.videoView.setVideoPath(newProxyUrl)
                val mediaController = object: MediaController(this@FullScreenVideoActivity) {
                    // Calls the real MediaController.hide, bypassing the no-op override below. It
                    // does nothing when animate is false.
                    fun hideIfVisible(animate: Boolean) {
                        if (animate) super.hide()
                    }
                    // Keeps the controls on screen; they are only hidden through hideIfVisible
                    override fun hide() {}
                }
                mediaController.setAnchorView(binding.videoView)
                // Kept so onDestroy can take the controls down, since hide() itself does nothing
                // here.
                hideController = { mediaController.hideIfVisible(true) }
                binding.videoView.start()
                binding.videoView.setOnCompletionListener {
                    TransitionManager.beginDelayedTransition(binding.container)
                    binding.videoView.setGone()
                    binding.ivPlay.setVisible()
                    mediaController.hideIfVisible(true)
                }
                binding.ivPlay.setOnClickListener {
                    binding.ivPlay.setGone()
                    binding.progressBar.setVisible()
                    binding.videoView.setVisible()
                    binding.videoView.start()
                }
                binding.videoView.setOnPreparedListener { player ->
                    binding.videoView.setMediaController(mediaController)
                    // show(0) means no timeout: the controller stays visible until hide is called.
                    mediaController.show(0)
                    binding.progressBar.setGone()
                } } } }

    override fun onDestroy() {
        hideController?.invoke()
        // isInitialized keeps onDestroy from building a proxy just to shut it down when no url was
        // played.
        if (proxyCacheDelegate.isInitialized()) proxyCache.shutdown()
        super.onDestroy()
    }


    /**
     * Builds the server once, on first read. The cache limit is 1024 * 1024 * 1024 = 1,073,741,824
     * bytes. The product is Long because the last factor is converted first.
     */
    private val proxyCacheDelegate = lazy { HttpProxyCacheServer.Builder(this).maxCacheSize(1024 * 1024 * 1024.toLong()).build() }
    val proxyCache : HttpProxyCacheServer by proxyCacheDelegate
}
