package app.data

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.debitcard.DebitCardDao
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The app's Room database. Room.databaseBuilder finds its generated AppDatabase_Impl.
 */
@Database(entities = [DebitCard::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun debitCardDao(): DebitCardDao
}
