/*
 * Builds a channel's messaging screen in code: a vertical root holds an app bar, a divider and a
 * frame that takes the remaining height. Inside the frame, a bottom-anchored message list sits
 * under a top divider, a hidden empty-state message and a looping centered animation, each
 * reachable through its public property.
 */
package app.messaging.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import dsl.AnkoComponent
import dsl.themedContext
import channels.Channel
import ir.mimelin.android.R
import app.ui.AppBarView
import app.ui.MessageScrollView
import app.ui.appBarLayoutUi
import app.ui.title
import app.ui.createDivider
import uikit.createMessageScrollViewFromProvider
import app.ui.ext.getDividerHeight
import extensions.gone as hide
import viewext.dpToPx
import splitties.views.backgroundColorResource

class ScreenLayout(override val context: Context, channel: Channel?) : AnkoComponent {

  val appBarUi: AppBarView = appBarLayoutUi(R.string.messaging_title) {
    // Falls back to an empty title when no channel is given.
    title = channel?.title ?: ""
  }
  val recyclerView: RecyclerView = ((themedContext(context, 0)
    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    .inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
    layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply {
      // Anchors items to the bottom, so a short list sits against the lower edge while item order
      // stays top to bottom.
      stackFromEnd = true
      reverseLayout = false
    }
  }

  val animationView: LottieAnimationView = LottieAnimationView(context).apply {
    setAnimation(R.raw.messaging_empty_animation)
    // A count of -1 makes Lottie repeat the animation without end; playback starts as soon as the
    // view is built.
    repeatCount = -1
    playAnimation()
  }

  // Starts hidden; shown over the list when needed
  val messageScrollUi: MessageScrollView = createMessageScrollViewFromProvider(R.drawable.illuss_messaging).also {
    it.rootLayout.hide()
  }

  /** The empty-state message, as the screen shows it when the list is empty. */
  val contentView: MessageScrollView get() = messageScrollUi

  override val rootLayout: LinearLayout = LinearLayout(themedContext(context, 0)).apply {
    id = View.NO_ID
    orientation = LinearLayout.VERTICAL
    backgroundColorResource = R.color.screen_background
    // Forces right-to-left layout for this tree whatever the device locale is.
    layoutDirection = View.LAYOUT_DIRECTION_RTL
    addView(appBarUi.rootLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    addView(createDivider(), LinearLayout.LayoutParams(MATCH_PARENT, context.getDividerHeight()))
    val contentFrame = FrameLayout(themedContext(context, 0)).apply {
      id = View.NO_ID
      addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
      // Children added later draw on top, so this divider overlays the list's top edge and the
      // empty-state message and animation sit above both.
      addView(createDivider(), FrameLayout.LayoutParams(MATCH_PARENT, context.getDividerHeight(), Gravity.TOP))
      addView(messageScrollUi.rootLayout, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
      addView(animationView, FrameLayout.LayoutParams(context.dpToPx(120), context.dpToPx(120), Gravity.CENTER))
    }
    // Zero height with weight 1 lets the frame fill whatever height the app bar and divider leave.
    addView(contentFrame, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f))
  }

  /** The layout's root view, as the activity sets it. */
  val root: LinearLayout get() = rootLayout
}
