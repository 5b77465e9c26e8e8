package ir.mimelin.android.ui.messaging.channel.self

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import messages.ChannelMessageItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lifecycle.LifecycleCoroutineScope

/**
 * Each flow defaults to its own new MutableStateFlow, so instances never share playback state. The
 * lifecycle fields start as null.
 */
@Keep
data class MessageWithFlow(
  val message: ChannelMessageItem,
  val playerProgressFlow: StateFlow<Int> = MutableStateFlow(0),
  val isPlayingFlow: StateFlow<Boolean> = MutableStateFlow(false),
  val timeStrFlow: StateFlow<String> = MutableStateFlow("00:00"),
  var lifecycleScope: LifecycleCoroutineScope? = null,
  var lifecycle: Lifecycle? = null,
)
