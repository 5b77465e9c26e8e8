/*
 * Runs AppDbHelper against an in-memory Room AppDatabase, which JUnit builds anew for each test
 * instance and which is closed after each test. It checks that cards are stored, replaced by id,
 * filtered by isOwnsTheCard, removed one by one and cleared.
 */
package te

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.data.AppDatabase
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDbHelperTest {
    /**
     * allowMainThreadQueries lets the helper query on the test thread, and an in-memory database
     * is gone once close() runs.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val helper = AppDbHelper(db)

    @After
    fun close() = db.close()

    @Test
    fun storesFiltersByOwnershipAndDeletesCards() {
        val mine = DebitCard(id = "1", cardNumber = "6037991234567890", cvv2 = "123", isOwnsTheCard = true)
        val other = DebitCard(id = "2", cardNumber = "5892101234567890", isOwnsTheCard = false)
        helper.addDebitCards(mine, other)
        // This card has the same id as mine, so the checks below expect it to take mine's place:
        // there are still two ids, and the owned card's nickName is salary.
        helper.saveDebitCard(DebitCard(id = "1", cardNumber = "6037991234567890", nickName = "salary", isOwnsTheCard = true))

        // Sorted so the check does not depend on the order getDebitCards returns.
        assertEquals(listOf("1", "2"), helper.getDebitCards().mapNotNull { it.id }.sorted())
        val owned = helper.getDebitCardsByState(true)
        assertEquals(listOf("1"), owned.map { it.id })
        assertEquals("salary", owned[0].nickName)
        assertEquals(listOf("2"), helper.getDebitCardsByState(false).map { it.id })

        helper.removeDebitCards(other)
        assertEquals(listOf("1"), helper.getDebitCards().map { it.id })
        helper.clearDebitCards()
        assertEquals(0, helper.getDebitCards().size)
    }
}
