/*
 * Shows the transaction summary for a Transaction parsed from JSON, with summary rows and one
 * extra detail row, then reads it through Robolectric's latest dialog. Rows without a value are
 * left out, and every shown word must pass the contrast check. The details control reports the
 * transaction's reference code and keeps the sheet open. The next control passes the same
 * Transaction instance to onConfirm and closes the sheet.
 */
package app.ui.sheet

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import detail.DetailRow
import ir.mimelin.android.R
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.data.model.api.transaction.Transaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The transaction summary: rows with a value, details asks for the reference code, next confirms the transaction. */
@RunWith(RobolectricTestRunner::class)
class TransactionSheetTest {
    @Test
    fun showsRowsAndReportsDetailsAndConfirm() {
        // Gson fills only referenceCode, so that is the only field the sheet can report.
        val transaction = Gson().fromJson("{\"referenceCode\":\"R-91\"}", Transaction::class.java)
        val events = ArrayList<Any?>()
        TransactionSheet(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
            .setTransaction(transaction)
            .setListener(object : TransactionSheet.TransactionListener {
                override fun onConfirm(payment: Transaction?) { events.add(payment) }
                override fun onDetailsRequested(view: View?, data: String?) { events.add(data) }
            })
            .addItems(arrayListOf(DetailRow(title = "Amount", value = "12,000"), DetailRow(title = "Empty")))
            .addDetailRow(DetailRow(title = "Card", value = "6037"))
            .show2()
        val dialog = ShadowDialog.getLatestDialog()
        val container = dialog.findViewById<LinearLayout>(R.id.container)
        // Children without a title view are skipped by mapNotNull, so only the row titles are
        // compared.
        val titles = (0 until container.childCount).mapNotNull { container.getChildAt(it).findViewById<TextView?>(R.id.title)?.text?.toString() }
        assertEquals(listOf("Amount", "Card"), titles)
        assertWordsRead(dialog.window!!.decorView)

        // details passes the reference code as its data argument, and the sheet stays open.
        dialog.findViewById<View>(R.id.details).performClick()
        assertEquals(listOf<Any?>("R-91"), events)
        assertEquals(true, dialog.isShowing)

        dialog.findViewById<View>(R.id.transactionNext).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // onConfirm receives the exact instance given to setTransaction, not a copy.
        assertSame(transaction, events[1])
        assertEquals(false, dialog.isShowing)
    }
}
