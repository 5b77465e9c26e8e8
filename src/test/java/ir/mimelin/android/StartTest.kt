package ir.mimelin.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import ir.mimelin.android.ui.main.sections.ShowcaseFragment
import ir.mimelin.android.ui.main.view.ForceUpdateActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.useful.VitrinRowItemView
import ir.mimelin.android.utils.LoggedInMode
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A test that runs against a fresh backend stand-in, started before the app is created. */
abstract class WithBackend {
    companion object {
        @BeforeClass @JvmStatic fun backend() { Backend.start() }
        @AfterClass @JvmStatic fun stop() { Backend.stop() }
    }

    /**
     * Runs the answers that come after the test's last step while its app is still there: posted later,
     * they would run in the next test's set-up, where Robolectric has no application yet. Done once the
     * main looper has had nothing for 300 ms (at most 5 s).
     */
    @After fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (!looper.isIdle) { looper.idle(); quietSince = System.currentTimeMillis() }
            Thread.sleep(20)
        }
    }
}

/**
 * Runs the main looper until the condition holds: the backend's answers come back on other threads. A condition that
 * read the backend's state while a request was changing it is asked again.
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!try { condition() } catch (e: ConcurrentModificationException) { false }) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** The texts shown below the view. */
fun texts(v: View): List<String> = views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotBlank() }

/**
 * The colour drawn behind [v]'s words: the first solid background (plain colour, shape fill or picture) of it or of a
 * parent (a card's colour too), or a picture that a view drawn before it lays under them.
 */
fun colorBehind(v: View): Int {
    val box = box(v)
    return generateSequence(v) { it.parent as? View }.firstNotNullOf {
        solid(it.background) ?: (it as? CardView)?.cardBackgroundColor?.defaultColor ?: pictureBefore(it, box)
    }
}

/** Whether [t]'s words are all on screen, clipped neither by it nor by a parent. */
fun shownWhole(t: TextView) = Rect().let { t.getGlobalVisibleRect(it) && RectF(it).contains(box(t)) }

/** Where [v]'s words lie in the window (a text view's laid-out lines), else its own box. */
fun box(v: View): RectF {
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    val lines = (v as? TextView)?.layout?.takeIf { it.lineCount > 0 }
    return (if (lines == null) RectF(0f, 0f, v.width.toFloat(), v.height.toFloat()) else RectF(
        (0 until lines.lineCount).minOf { lines.getLineLeft(it) } + v.totalPaddingLeft, v.totalPaddingTop.toFloat(),
        (0 until lines.lineCount).maxOf { lines.getLineRight(it) } + v.totalPaddingLeft, v.totalPaddingTop + lines.height.toFloat())
    ).apply { offset(at[0].toFloat(), at[1].toFloat()) }
}

private fun solid(drawable: Drawable?): Int? = when (drawable) {
    is ColorDrawable -> drawable.color
    is MaterialShapeDrawable -> drawable.fillColor?.defaultColor
    is GradientDrawable -> drawable.color?.defaultColor
    is BitmapDrawable -> drawable.bitmap.run { getPixel(width / 2, height / 2) }
    else -> null
}?.takeIf { Color.alpha(it) == 255 }

/** The picture (in its tint) that an image drawn before [v] in its parent lays under nearly all (90%) of the window's [box]. */
private fun pictureBefore(v: View, box: RectF): Int? = (v.parent as? ViewGroup)?.let { parent ->
    (0 until parent.indexOfChild(v)).map { parent.getChildAt(it) }.filterIsInstance<ImageView>().lastOrNull { image ->
        val at = IntArray(2).also { image.getLocationInWindow(it) }
        image.isShown && image.drawable is BitmapDrawable && RectF(image.drawable.bounds).also { image.imageMatrix.mapRect(it) }
            .apply { offset(at[0] + image.paddingLeft.toFloat(), at[1] + image.paddingTop.toFloat()) }
            .run { setIntersect(this, box) && width() * height() >= 0.9f * box.width() * box.height() }
    }?.let { it.imageTintList?.defaultColor ?: solid(it.drawable) }
}

/** Whether text in [text] reads on [background]: a contrast of at least 4.5 (WCAG AA). */
fun readable(text: Int, background: Int): Boolean = ColorUtils.calculateContrast(text, background) >= 4.5

/**
 * Each of [words], in its own colour and in each colour a span gives a part of it, reads on what is behind it: a
 * button's tint in its present state, laid as its tint mode lays it (atop the button's own colour, else in place of it
 * over the colour below), or the colour below.
 */
fun assertRead(words: List<TextView>) = words.forEach {
    val ground = it.backgroundTintList?.getColorForState(it.drawableState, 0)?.let { tint -> ColorUtils.compositeColors(tint,
        colorBehind(if (it.backgroundTintMode == PorterDuff.Mode.SRC_ATOP) it else it.parent as View)) } ?: colorBehind(it)
    val inks = listOf(it.currentTextColor) + ((it.text as? Spanned)?.run { getSpans(0, length, CharacterStyle::class.java) }.orEmpty()
        .map { span -> TextPaint().apply { color = it.currentTextColor; linkColor = it.linkTextColors?.defaultColor ?: 0; span.updateDrawState(this) }.color })
    inks.forEach { ink -> assertTrue("${it.text}: ${Integer.toHexString(ink)} on ${Integer.toHexString(ground)}", readable(ink, ground)) }
}

/** Every word shown under [root], laid out, reads on what is behind it; a disabled control's words aside. */
fun assertWordsRead(root: View) {
    shadowOf(Looper.getMainLooper()).idle()
    assertRead(views(root).filterIsInstance<TextView>().filter { it.isShown && it.isEnabled && it.text.isNotBlank() })
}

/** The colour [span] draws its text in. */
fun spanColor(span: CharacterStyle) = TextPaint().also { span.updateDrawState(it) }.color

/**
 * Signs in as the password screen does (login, the session and user name stored, then the push token that
 * the messaging service stored is registered), and opens the launcher.
 */
fun startSignedIn(phone: String, password: String): MainActivity {
    val dataManager = (RuntimeEnvironment.getApplication() as Base).dataManager
    dataManager.setNotificationId("push-token-1")
    val login = dataManager.login(mapOf("phone" to phone, "password" to password)).blockingGet()
    dataManager.deleteAll()
    dataManager.updateSession(LoggedInMode.LOGGED_IN_MODE_SERVER, login.getAccessToken()!!,
        login.getRefreshToken()!!, login.getTokenType()!!)
    dataManager.saveUsername(phone)
    Base.getInstance().initNotificationToken()
    return Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
}

/**
 * Taps the showcase tab's service tile with this title (its row scrolled to it) and returns the link it
 * started, with the screen that the manifest's intent filters resolve it to set as its component:
 * `Robolectric.buildActivity(ThatActivity::class.java, intent)` opens it.
 */
fun openTile(main: MainActivity, title: String): Intent {
    val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    val showcase = host.childFragmentManager.fragments.first() as ShowcaseFragment
    val adapter = showcase.services.adapter as app.ui.adapter.ShowcaseAdapter
    fun index() = adapter.mItems.indexOfFirst { (it as? app.ui.adapter.ShowcaseAdapter.ShowcaseItem.VitrinItem)?.vitrin?.title == title }
    waitFor("the tile $title") { index() >= 0 }
    showcase.services.scrollToPosition(index())
    shadowOf(Looper.getMainLooper()).idle()
    // The tile's words are whole on it.
    views(showcase.services).first { it is VitrinRowItemView && title in texts(it) }.also { tile ->
        assertTrue(views(tile).filterIsInstance<TextView>().all(::shownWhole))
    }.performClick()
    val intent = shadowOf(main).nextStartedActivity
    return intent.setClassName(main, main.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
}

/**
 * The start: Base, then the launcher, against the backend stand-in. Also the README's start command
 * (`-Dtest=StartTest`): it prints the texts the first screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : WithBackend() {

    @Test
    @Config(qualifiers = "w360dp-xxhdpi")
    fun appStartsOnTheMainTabsWithTheShowcaseAndAnOptionalUpdateFromTheBackend() {
        val activity = startSignedIn("09120000001", "secret123")
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        waitFor("the showcase's slides") {
            (host.childFragmentManager.fragments.firstOrNull() as? ShowcaseFragment)
                ?.slider?.adapter?.itemCount == 2
        }
        assertWordsRead(host.requireView())
        val tabs = views(activity.window.decorView).filterIsInstance<BottomNavigationView>().single()
        assertEquals(R.id.showcase, tabs.selectedItemId)
        assertEquals(5, tabs.menu.size())
        assertEquals(listOf("Messages", "Income", "Showcase", "Shop", "Profile"), (0 until 5).map { tabs.menu.getItem(it).title.toString() })
        // Each tab's word, the checked one's too, whole and readable on the bar.
        val bar = (tabs.background as MaterialShapeDrawable).fillColor!!.defaultColor
        assertEquals(5, views(tabs).filterIsInstance<TextView>().filter { it.isShown }
            .count { readable(it.currentTextColor, bar) && it.layout.getEllipsisCount(0) == 0 && shownWhole(it) })
        // Version 4.0.0 against the backend's latest 4.1.0 (minimum 4.0.0): the optional prompt, no forced screen.
        waitFor("the update prompt") { ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(Backend.state.config.updateMessage))
        assertWordsRead(ShadowDialog.getLatestDialog().window!!.decorView)
        // Its buttons say what they do: the first opens the update, the second closes the prompt.
        assertEquals(listOf("Update", "Later"), texts(ShadowDialog.getLatestDialog().window!!.decorView).takeLast(2))
        assertNotEquals(ForceUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        waitFor("the push token's registration") {
            Backend.state.devices.values.any { it.notificationId == "push-token-1" && it.phone == "09120000001" }
        }
        show(activity.window.decorView)
        println("Over it, the update prompt: " + texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString(" | "))
        // At 360 dp the Car insurance tile shows its words whole (openTile checks them), its three-line description too.
        openTile(activity, "Car insurance")
    }

    /** Prints the texts on screen and saves a picture of it, as the README's start command shows. */
    private fun show(root: View) {
        println("First screen: " + texts(root).joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** The same start when the backend's minimum version is above the app's: only the forced-update screen is left. */
@RunWith(RobolectricTestRunner::class)
class ForcedUpdateStartTest : WithBackend() {
    companion object {
        @BeforeClass @JvmStatic fun forceTheUpdate() { Backend.state.config.minimumVersion = "4.1.0" }
    }

    @Test
    fun forcedUpdateOpensTheForceUpdateScreen() {
        val activity = startSignedIn("09120000001", "secret123")
        waitFor("the forced update") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ForceUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
