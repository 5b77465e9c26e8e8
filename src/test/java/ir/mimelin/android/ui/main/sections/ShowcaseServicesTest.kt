package ir.mimelin.android.ui.main.sections

import android.content.Intent
import ir.mimelin.android.WithBackend
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The way in to the services: the showcase tab's tiles open their screens by their links. */
@RunWith(RobolectricTestRunner::class)
class ShowcaseServicesTest : WithBackend() {

    @Test
    fun theBillsTileOpensTheBillsScreenByItsLink() {
        val intent = openTile(startSignedIn("09120000001", "secret123"), "Bills")
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("mimelin://bill", intent.dataString)
        assertEquals("ir.mimelin.android.ui.vitrin.bill.BillActivity", intent.component?.className)
    }
}
