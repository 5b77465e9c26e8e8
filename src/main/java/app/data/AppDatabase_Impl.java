/*
 * Implements AppDatabase on Room's open helper. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops and checks the single DebitCard table and records the identity hash.
 * createInvalidationTracker watches that table so that observers learn of writes to it.
 * clearAllTables empties the table, and debitCardDao builds one DebitCardDaoImpl on first use and
 * hands that same instance to every later caller. The CREATE statement, the column map in
 * onValidateSchema and the hash strings describe the same schema; if one of them differs from the
 * others, opening an existing database fails.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.debitcard.DebitCardDao;
import app.data.debitcard.DebitCardDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (the code its compiler writes, kept by hand): schema
 * version 1 with the one DebitCard table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The field is volatile so that the double-checked lock in debitCardDao publishes a fully built
  // DAO to other threads.
  private volatile DebitCardDao _debitCardDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed here is the schema version, the same number that AppDatabase's annotation
    // declares.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The NOT NULL columns are the id primary key and the three integer flags;
        // onValidateSchema expects exactly these names, types and nullabilities.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DebitCard` (`id` TEXT NOT NULL, `card_number` TEXT, `bank_name` TEXT, `owner_name` TEXT, `cvv2` TEXT, `exp_month` TEXT, `exp_year` TEXT, `owns_the_card` INTEGER NOT NULL, `iban` TEXT, `nick_name` TEXT, `favorite` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row stores the identity hash, which RoomOpenHelper compares with the two hash
        // arguments below each time the database is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '098aea75120d32533dda68a1b5032f10')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // After the drop, each registered callback hears of the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `DebitCard`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so the
        // callbacks find an open, tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The map holds the twelve columns. Each entry gives the name, the type, whether it is NOT
        // NULL, its primary-key position (1 only for id) and no default value.
        final HashMap<String, TableInfo.Column> _columnsDebitCard = new HashMap<String, TableInfo.Column>(12);
        _columnsDebitCard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("card_number", new TableInfo.Column("card_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("bank_name", new TableInfo.Column("bank_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("cvv2", new TableInfo.Column("cvv2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("exp_month", new TableInfo.Column("exp_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("exp_year", new TableInfo.Column("exp_year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("owns_the_card", new TableInfo.Column("owns_the_card", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("iban", new TableInfo.Column("iban", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDebitCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDebitCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDebitCard = new TableInfo("DebitCard", _columnsDebitCard, _foreignKeysDebitCard, _indicesDebitCard);
        final TableInfo _existingDebitCard = TableInfo.read(db, "DebitCard");
        // Any mismatch, including a missing table (which reads back with no columns), makes the
        // result invalid. The message shows the expected and the found schema side by side.
        if (!_infoDebitCard.equals(_existingDebitCard)) {
          return new RoomOpenHelper.ValidationResult(false, "DebitCard(ir.mimelin.android.data.database.repository.debitcard.DebitCard).\n"
                  + " Expected:\n" + _infoDebitCard + "\n"
                  + " Found:\n" + _existingDebitCard);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "098aea75120d32533dda68a1b5032f10", "098aea75120d32533dda68a1b5032f10");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only DebitCard is tracked; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DebitCard");
  }

  @Override
  public void clearAllTables() {
    // This throws when it is called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, and the finally block ends that transaction whether or
      // not the delete succeeded.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DebitCard`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The write-ahead log is checkpointed first. VACUUM then runs only if no outer transaction
      // is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DebitCardDao debitCardDao() {
    // Once the DAO exists, this returns it without taking the lock.
    if (_debitCardDao != null) {
      return _debitCardDao;
    } else {
      synchronized(this) {
        // The check is repeated under the lock, so two threads that arrive together still create
        // only one DAO.
        if(_debitCardDao == null) {
          _debitCardDao = new DebitCardDaoImpl(this);
        }
        return _debitCardDao;
      }
    }
  }
}
