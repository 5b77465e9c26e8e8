package te

import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The local card store, as AppDataManager forwards to it.
 */
interface DbHelper {
    fun getDebitCards(): List<DebitCard>

    fun getDebitCardsByState(state: Boolean): List<DebitCard>

    fun addDebitCards(vararg card: DebitCard?)

    fun removeDebitCards(vararg card: DebitCard?)

    fun saveDebitCard(debitCard: DebitCard)

    fun clearDebitCards()
}
