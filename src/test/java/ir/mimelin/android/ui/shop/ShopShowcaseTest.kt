/*
 * Drives the main screen's purchase tab against the backend and follows its links into
 * ShopActivity. The showcase must list categories, stores and newest products. A tapped category
 * must start ShopActivity with a category id type, and that page must list its sub-categories, a
 * store and products. A store is then opened from the main screen. The last toolbar button must
 * open a sheet, found by its fragment tag, whose item titles are the store's sub-categories, in
 * order and readable.
 */
package ir.mimelin.android.ui.shop

import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.assertRead
import ir.mimelin.android.ui.shop.fragments.TermOfServiceBottomSheet
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The purchase tab shows the backend's shop, and a tapped category or store opens it in ShopActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ShopShowcaseTest : WithBackend() {

    @Test
    fun thePurchaseTabShowsTheShopAndOpensACategory() {
        val main = startSignedIn("09120000001", "secret123")
        views(main.window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.purchase
        val root = main.window.decorView
        // Categories by priority, the stores, and the newest products.
        waitFor("the shop's showcase") { texts(root).containsAll(listOf("Digital", "Home", "Tech Corner", "Frying pan")) }
        val digital = views(root).filterIsInstance<TextView>().first { it.text == "Digital" }
        // A text view is seldom clickable itself; walking up its parents to the first with a click
        // listener taps the row as a finger would, and first throws if none has one.
        generateSequence<View>(digital) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // Both extras are compared in one assert, so a failure shows the pair side by side.
        assertEquals(listOf("category", "c1"), listOf(intent.getStringExtra("idType"), intent.getStringExtra("id")))

        val shop = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().visible().get()
        // The category's sub-categories as chips, the store that sells in it, and its products.
        waitFor("the category's page") {
            texts(shop.window.decorView).containsAll(listOf("Digital", "Phones", "Headphones", "Tech Corner", "Phone X"))
        }
        assertWordsRead(shop.window.decorView)
        // A store's page (Tech Corner): the toolbar's icon opens its sub-categories' sheet, their titles readable on it.
        val techCorner = views(root).filterIsInstance<TextView>().first { it.text == "Tech Corner" }
        generateSequence<View>(techCorner) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val store = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        // The last of the app bar's material buttons is taken as the sheet's icon; another button
        // placed after it in the bar would change which one is tapped.
        val icon = views(views(store.window.decorView).filterIsInstance<AppBarLayout>().single()).filterIsInstance<MaterialButton>().last()
        waitFor("the store's page") { icon.isShown }
        icon.performClick()
        // Until the fragment's view is shown the sheet is still being added, so finding the
        // fragment by tag alone is not enough.
        waitFor("the sub-categories' sheet") { store.supportFragmentManager.findFragmentByTag("TermOfServiceBottomSheet")?.view?.isShown == true }
        val sheet = store.supportFragmentManager.findFragmentByTag("TermOfServiceBottomSheet")!!.requireView()
        val titles = views(sheet).filterIsInstance<TermOfServiceBottomSheet.TermsAdapter.ItemView>().map { it.tvTitle }
        assertEquals(listOf("Phones", "Headphones"), titles.map { it.text.toString() })
        assertRead(titles)
    }
}
