/*
 * Opens the car services screen from its showcase tile and runs three traffic police inquiries
 * through inquire. That helper taps a tile, waits for the form, checks that words read and the
 * title is visible, fills the one shown field and taps the button. Results are checked by their
 * texts. Certificate values are also checked by drawing each value's background into a bitmap and
 * requiring it to be transparent over the words' box. An unknown licence and a malformed VIN must
 * show the server's message instead.
 */
package ir.mimelin.android.ui.venesh

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.TextView
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertRead
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.box
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.ui.vitrin.bill.assertToggles
import ir.mimelin.android.ui.vitrin.bill.open
import ir.mimelin.android.ui.vitrin.bill.root
import ir.mimelin.android.ui.vitrin.bill.tap
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import ir.mimelin.android.widget.CarCertificateItem
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The car services from their showcase tile: each traffic police inquiry to its result, or to the server's refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CarServicesTest : WithBackend() {

    private fun inquire(screen: CarServicesActivity, tile: String, number: String, button: String = "Inquire") {
        tap(screen, tile)
        waitFor("the form") { views(root(screen)).any { it is CustomEditText && it.isShown } }
        // Every word reads, the screen's title within its bar.
        assertWordsRead(root(screen))
        val title = views(root(screen)).filterIsInstance<TextView>().first { it.isShown && it.text.isNotBlank() }
        // The title's visible rectangle must exist and be at least one line tall, so a bar that
        // clips it fails.
        assertTrue(Rect().let { title.getGlobalVisibleRect(it) && it.height() >= title.lineHeight })
        // The toggle's chosen word lies on its thumb, either side chosen.
        views(root(screen)).filterIsInstance<CustomToggleView>().singleOrNull { it.isShown }?.let { assertToggles(it) }
        views(root(screen)).filterIsInstance<CustomEditText>().single { it.isShown }.setText(number)
        // Inquire, enabled, reads too.
        assertWordsRead(root(screen))
        tap(screen, button)
    }

    /** The result's values read, and nothing of their outline is drawn over their words. */
    private fun assertValuesClear(screen: CarServicesActivity) {
        val values = views(root(screen)).filterIsInstance<CarCertificateItem>().flatMap { listOf(it.txtTitleLeftValue, it.txtTitleRightValue) }
        assertRead(values)
        values.forEach { v ->
            val ink = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            // Only the background is drawn, into a bitmap of the view's size, so any pixel it
            // paints belongs to the outline, not the text.
            v.background.apply { setBounds(0, 0, v.width, v.height) }.draw(Canvas(ink))
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            // The words' box is shifted by the view's window location, so it is taken as window
            // coordinates and turned into the bitmap's; roundOut widens fractional edges outward.
            val words = Rect().also { box(v).roundOut(it) }.apply { offset(-at[0], -at[1]) }
            // Every pixel inside the words' box must be fully transparent, value 0; a single
            // painted pixel fails the check.
            assertTrue((words.left until words.right).all { x -> (words.top until words.bottom).all { y -> ink.getPixel(x, y) == 0 } })
        }
    }

    @Test
    fun eachInquiryShowsTheStandInsRecordAndAnUnknownLicenceOrMalformedVinIsRefused() {
        val screen: CarServicesActivity = open(openTile(startSignedIn("09120000001", "secret123"), "Car services"))
        inquire(screen, "Negative score", "9812345678")
        waitFor("the licence's points") { texts(root(screen)).containsAll(listOf("8", "2")) }
        assertValuesClear(screen)
        screen.onBackPressed()
        screen.onBackPressed()
        inquire(screen, "Negative score", "1111111111")
        waitFor("the unknown licence's answer") { "No driving licence with the number 1111111111" in texts(root(screen)) }
        // The message goes after its time on screen, as the next one waits for it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        screen.onBackPressed()

        inquire(screen, "Technical visit", "NAAP41FE9LJ654321")
        waitFor("the inspection") { texts(root(screen)).containsAll(listOf("NAAP41FE9LJ654321", "2024-01-10", "Expired")) }
        assertValuesClear(screen)
        screen.onBackPressed()
        screen.onBackPressed()

        // Eleven characters, so the form must refuse it; the seventeen-character VIN typed next is
        // accepted.
        inquire(screen, "Car accidents", "NAAM01CA5KR", "Inquire")
        waitFor("the refusal") { "A VIN is 17 letters and digits" in texts(root(screen)) }
        views(root(screen)).filterIsInstance<CustomEditText>().single { it.isShown }.setText("NAAM01CA5KR123456")
        tap(screen, "Inquire")
        waitFor("the accidents") { texts(root(screen)).containsAll(listOf("2025-11-03", "Collision", "Settled", "نامشخص")) }
    }
}
