package ir.mimelin.android.ui.messaging.channel

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The items of the paged list (between its load-state rows) and the row that shows the item at [index]. */
fun <T : Any> paged(list: RecyclerView): List<T> =
    @Suppress("UNCHECKED_CAST") ((list.adapter as ConcatAdapter).adapters[1] as PagingDataAdapter<T, *>).snapshot().items

fun row(list: RecyclerView, index: Int): View {
    val at = (list.adapter as ConcatAdapter).adapters[0].itemCount + index
    list.scrollToPosition(at)
    shadowOf(Looper.getMainLooper()).idle()
    return list.findViewHolderForAdapterPosition(at)!!.itemView
}

/** Signs in and opens the notifications tab; returns its channel list once both of the backend's pages are in. */
fun channelList(): RecyclerView {
    val activity = startSignedIn("09120000001", "secret123")
    views(activity.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.notifications
    val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    lateinit var list: RecyclerView
    waitFor("the channels") {
        val tab = host.childFragmentManager.fragments.firstOrNull() as? ChannelFragment
        list = tab?.view?.let { views(it).filterIsInstance<RecyclerView>().firstOrNull() } ?: return@waitFor false
        if (list.adapter!!.itemCount > 0) list.scrollToPosition(list.adapter!!.itemCount - 1)
        paged<channels.Channel>(list).size == 7
    }
    return list
}

/**
 * Taps the channel's row in the tab and opens the screen that the tap asks for, with its messages in (a null
 * id: the user's own messages).
 */
fun openChannel(id: String?, list: RecyclerView = channelList()): ChannelActivity {
    row(list, paged<channels.Channel>(list).indexOfFirst { it.id == id }).performClick()
    val started = shadowOf(list.context as android.app.Activity).nextStartedActivity
    val screen = Robolectric.buildActivity(ChannelActivity::class.java, started).setup().visible().get()
    val all = Backend.state.channels.firstOrNull { it.id == id }?.messages ?: Backend.state.accounts.getValue("09120000001").messages
    waitFor("the messages") { messages(screen).size == all.size }
    return screen
}

fun messageList(screen: ChannelActivity) = views(screen.window.decorView).filterIsInstance<RecyclerView>().single()
fun messages(screen: ChannelActivity) = paged<MessageWithFlow>(messageList(screen)).map { it.message }

@RunWith(RobolectricTestRunner::class)
class ChannelTest : WithBackend() {

    @Test
    fun theTabListsTheChannelsPageByPageNewestFirst() {
        // The user's own messages first, then the backend's channels by their newest message: five on the
        // first page, the sixth on the next.
        val list = channelList()
        assertEquals(listOf(null, "news", "offers", "bills", "support", "wallet", "invite"),
            paged<channels.Channel>(list).map { it.id })
        assertWordsRead(list)
        // The first row opens the user's own messages.
        assertEquals(listOf("me-1", "me-2", "me-3"), messages(openChannel(null, list)).map { it.id })
    }

    @Test
    fun aChannelShowsItsMessagesWhoseTextIsSharedAndWhosePictureOpens() {
        val screen = openChannel("news")
        assertEquals(listOf("news-1", "news-2", "news-3", "news-4"), messages(screen).map { it.id })
        val list = messageList(screen)
        assertWordsRead(list)
        row(list, 3).findViewById<View>(R.id.copy_text).performClick()
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("نسخهٔ تازهٔ برنامه آمد", share.getStringExtra(Intent.EXTRA_TEXT))
        row(list, 1).findViewById<View>(R.id.view_image).performClick()
        val photo = shadowOf(screen).nextStartedActivity
        assertEquals(PhotoViewerActivity::class.java.name, photo.component?.className)
        assertEquals(messages(screen)[1].media!!.url, photo.getStringExtra("param_url"))
        assertTrue(photo.getStringExtra("param_url")!!.endsWith("/api/files/channel-bill.png"))
    }
}
