package ir.mimelin.android.ui.shop

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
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

/** The purchase tab shows the backend's shop, and a tapped category opens it in ShopActivity. */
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
        generateSequence<View>(digital) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(listOf("category", "c1"), listOf(intent.getStringExtra("idType"), intent.getStringExtra("id")))

        val shop = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().visible().get()
        // The category's sub-categories as chips, the store that sells in it, and its products.
        waitFor("the category's page") {
            texts(shop.window.decorView).containsAll(listOf("Digital", "Phones", "Headphones", "Tech Corner", "Phone X"))
        }
    }
}
