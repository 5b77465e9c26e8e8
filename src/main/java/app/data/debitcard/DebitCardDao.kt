/*
 * Room data-access calls for the stored debit cards: insert, update, delete one or more, clear
 * all, and read either every card or only those matching the owns_the_card flag.
 */
package app.data.debitcard

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

@Dao
interface DebitCardDao {
    /**
     * A card whose primary key is already stored is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(debitCards: DebitCard)

    @Delete
    fun delete(vararg debitCard: DebitCard)

    @Update
    fun update(vararg debitCard: DebitCard)

    @Query("delete from DebitCard")
    fun deleteAll()

    @Query("select * from debitcard where owns_the_card=:ownsTheCard")
    fun getByOwnership(ownsTheCard: Boolean): List<DebitCard>

    @Query("select * from debitcard")
    fun getAll(): List<DebitCard>
}
