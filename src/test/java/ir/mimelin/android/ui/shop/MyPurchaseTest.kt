/*
 * Checks that a link carrying a purchase's id reaches that purchase. The test makes a paid shop
 * order through the app's own data manager, then starts MainActivity with a VIEW intent carrying
 * the transaction id. MainActivity must start ShopActivity with the id and a transaction id type.
 * That activity, built from the captured intent, must show a dialog naming the product.
 */
package ir.mimelin.android.ui.shop

import android.content.Intent
import app.shop.api.ProductColor
import app.shop.api.ProductReserveRequest
import ir.mimelin.android.Base
import ir.mimelin.android.WithBackend
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A link with a purchase's id opens my purchases on that purchase, in the transaction sheet. */
@RunWith(RobolectricTestRunner::class)
class MyPurchaseTest : WithBackend() {

    @Test
    fun myPurchasesOpenedWithAnIdShowsThatPurchase() {
        startSignedIn("09120000001", "secret123")
        // A paid order of the phone case, as the order form and the wallet make it.
        val dataManager = (RuntimeEnvironment.getApplication() as Base).dataManager
        val order = ProductReserveRequest(number = 1, productId = "p4", colors = listOf(ProductColor(colorCode = "#2050C0")),
            requiredFields = listOf("text" to "Sara", "province" to "Tehran", "city" to "Tehran", "longText" to "Valiasr St.", "checkList" to "Gift wrap")
                .map { (type, value) -> Product.RequiredField(type).apply { this.value.add(value) } })
        // Each double bang fails the test at once if the answer has no data or no transaction id;
        // blockingGet makes the order exist before it is paid.
        val id = dataManager.createShopProductTransaction(order.toFieldMap()).blockingGet().data!!.transactionId!!
        // Paying first turns the order into a purchase; the payment's own answer is not checked.
        dataManager.payCredit(id).blockingGet()

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW).putExtra("id", id)).setup().get()
        // Robolectric does not start the next activity itself, so the intent is taken from the
        // shadow and built by hand below.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(listOf("transaction_id", id), listOf(intent.getStringExtra("idType"), intent.getStringExtra("id")))
        Robolectric.buildActivity(ShopActivity::class.java, intent).setup().visible()
        waitFor("the purchase's sheet") { ShadowDialog.getLatestDialog()?.let { "Phone case" in texts(it.window!!.decorView) } == true }
    }
}
