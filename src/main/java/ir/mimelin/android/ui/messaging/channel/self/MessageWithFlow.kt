/*
 * Pairs a channel message with its own state flows for playback progress, playing status and
 * elapsed-time text, plus a lifecycle scope and lifecycle that can be set after construction.
 */
package ir.mimelin.android.ui.messaging.channel.self

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import messages.ChannelMessageItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.LifecycleCoroutineScope

@Keep
data class MessageWithFlow(
  val message: ChannelMessageItem,
  val playerProgressFlow: MutableStateFlow<Int> = MutableStateFlow(0),
  val isPlayingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false),
  val timeStrFlow: MutableStateFlow<String> = MutableStateFlow("00:00"),
  var lifecycleScope: LifecycleCoroutineScope? = null,
  var lifecycle: Lifecycle? = null,
)
