/*
 * Implements DbHelper by forwarding each call to the database's debit card DAO.
 */
package te

import app.data.AppDatabase
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * DbHelper over the Room database's card table.
 */
class AppDbHelper(private val appDatabase: AppDatabase) : DbHelper {

    override fun getDebitCards(): List<DebitCard> = appDatabase.debitCardDao().getAll()

    override fun getDebitCardsByState(state: Boolean): List<DebitCard> =
        appDatabase.debitCardDao().getByOwnership(state)

    override fun addDebitCards(vararg card: DebitCard?) {
        // Null cards are dropped, and the rest are inserted with one DAO call each.
        card.filterNotNull().forEach { appDatabase.debitCardDao().insert(it) }
    }

    override fun removeDebitCards(vararg card: DebitCard?) {
        // Nulls are dropped and the rest are deleted in a single DAO call; when none remain, the
        // call gets an empty array.
        appDatabase.debitCardDao().delete(*card.filterNotNull().toTypedArray())
    }

    override fun saveDebitCard(debitCard: DebitCard) {
        appDatabase.debitCardDao().insert(debitCard)
    }

    override fun clearDebitCards() {
        appDatabase.debitCardDao().deleteAll()
    }
}
