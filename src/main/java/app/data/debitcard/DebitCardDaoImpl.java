/*
 * Stores DebitCard objects in the DebitCard table and reads them back, as a Room data-access
 * object. The constructor builds four statement holders on one RoomDatabase: insert, delete by id,
 * update by id, and delete-all. Each write method checks it is not inside a suspending
 * transaction, then opens a transaction, runs its statement, and marks the transaction successful
 * only if nothing threw. The two read methods run a query, look up each column index by name once,
 * and copy every row into a new DebitCard. String columns map SQL NULL to Java null in both
 * directions, and the three boolean flags are stored as 1 or 0.
 */
package app.data.debitcard;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.mimelin.android.data.database.repository.debitcard.DebitCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


@SuppressWarnings("unchecked")
public final class DebitCardDaoImpl implements DebitCardDao {
  /**
   * The database that every adapter compiles its statements against and that each method uses for
   * transactions and queries.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so an insert that breaks a key or unique constraint replaces the
   * existing row instead of failing.
   */
  public final EntityInsertionAdapter<DebitCard> __insertionAdapterOfDebitCard;

  /**
   * Matches rows on id alone, so the other fields of the card passed to delete() have no effect on
   * which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<DebitCard> __deletionAdapterOfDebitCard;

  /**
   * Binds 13 values: the 12 SET columns, then the id again for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<DebitCard> __updateAdapterOfDebitCard;

  /**
   * One compiled statement shared across deleteAll() calls; each use must pair acquire() with
   * release().
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * No SQL runs here. Each holder supplies its SQL through createQuery(), and Room compiles it
   * when the holder is first used.
   */
  public DebitCardDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDebitCard = new EntityInsertionAdapter<DebitCard>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns and twelve placeholders; the bind() below must fill exactly these
        // positions.
        return "INSERT OR REPLACE INTO `DebitCard` (`id`,`card_number`,`bank_name`,`owner_name`,`cvv2`,`exp_month`,`exp_year`,`owns_the_card`,`iban`,`nick_name`,`favorite`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DebitCard value) {
        // Positions 1 to 12 follow the column list in createQuery(); cvv2 is the fifth column, so it binds
        // at 5. Reordering either side silently swaps data.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCardNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCardNumber());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBankName());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwnerName());
        }
        if (value.getCvv2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCvv2());
        }
        if (value.getExpMonth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExpMonth());
        }
        if (value.getExpYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpYear());
        }
        // ownsTheCard is a primitive boolean, so it is never null and always binds a number. For
        // example, true binds 1 at position 8.
        final int _tmp;
        _tmp = value.isOwnsTheCard() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getIban() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIban());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickName());
        }
        // favorite and uploaded use the same 1/0 encoding, at positions 11 and 12.
        final int _tmp_1;
        _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__deletionAdapterOfDebitCard = new EntityDeletionOrUpdateAdapter<DebitCard>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DebitCard` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DebitCard value) {
        // A null id binds NULL. In SQL, `id = NULL` is never true, so deleting a card whose id is
        // null removes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDebitCard = new EntityDeletionOrUpdateAdapter<DebitCard>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw. The throw skips
        // setTransactionSuccessful() in update(), so endTransaction() rolls back every card in
        // that call.
        return "UPDATE OR ABORT `DebitCard` SET `id` = ?,`card_number` = ?,`bank_name` = ?,`owner_name` = ?,`cvv2` = ?,`exp_month` = ?,`exp_year` = ?,`owns_the_card` = ?,`iban` = ?,`nick_name` = ?,`favorite` = ?,`uploaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DebitCard value) {
        // Positions 1 to 12 repeat the insert binding column for column; only position 13 is new.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCardNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCardNumber());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBankName());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwnerName());
        }
        if (value.getCvv2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCvv2());
        }
        if (value.getExpMonth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExpMonth());
        }
        if (value.getExpYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExpYear());
        }
        final int _tmp;
        _tmp = value.isOwnsTheCard() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getIban() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIban());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickName());
        }
        final int _tmp_1;
        _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUploaded() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // Position 13 is the WHERE id. Position 1 also comes from getId(), so an update rewrites
        // the id with its own value and cannot move a row to a new id. A card whose id matches no
        // row changes nothing and inserts nothing.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "delete from DebitCard";
        return _query;
      }
    };
  }

  /**
   * Single card; the binding runs before setTransactionSuccessful(), so a throw skips it while endTransaction() still
   * runs.
   */
  @Override
  public void insert(final DebitCard debitCards) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single entity. A replaced row counts as a successful insert here, so the caller cannot
      // tell an insert from a replacement.
      __insertionAdapterOfDebitCard.insert(debitCards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs: an empty call binds nothing, and all given cards share one transaction.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void delete(final DebitCard... debitCard) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per card inside the same transaction. If one card fails, none of the
      // earlier deletions in the call are kept.
      __deletionAdapterOfDebitCard.handleMultiple(debitCard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies each card's full state by id, one statement per card, all inside one transaction. An
   * empty argument list commits an empty transaction.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void update(final DebitCard... debitCard) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows is not returned, so a card with no matching row passes silently.
      __updateAdapterOfDebitCard.handleMultiple(debitCard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * acquire() is taken before beginTransaction(), and release(_stmt) sits in finally so it follows
   * every acquire() even when execution throws.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned here but discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the cards whose owns_the_card flag equals the argument, as a list built fresh on each
   * call.
   */
  @Override
  public List<DebitCard> getByOwnership(final boolean ownsTheCard) {
    // SQLite treats table names without regard to case, so `debitcard` here reaches the same table
    // as `DebitCard` in the write statements.
    final String _sql = "select * from debitcard where owns_the_card=?";
    // Reserves one argument slot, matching the single `?` in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound with the same 1/0 encoding the writers use. For example,
    // getByOwnership(false) binds 0 and selects rows stored with owns_the_card = 0.
    _tmp = ownsTheCard ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the read
    // proceeds on the calling thread until the cursor is consumed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The twelve lookups happen once before the loop. If any of these column names is missing
      // from the result, the method throws before reading a row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
      final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_name");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfCvv2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cvv2");
      final int _cursorIndexOfExpMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "exp_month");
      final int _cursorIndexOfExpYear = CursorUtil.getColumnIndexOrThrow(_cursor, "exp_year");
      final int _cursorIndexOfOwnsTheCard = CursorUtil.getColumnIndexOrThrow(_cursor, "owns_the_card");
      final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "iban");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // The list is sized from the row count. A query with no matches returns an empty list, not
      // null.
      final List<DebitCard> _result = new ArrayList<DebitCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DebitCard _item;
        // Each row gets its own new DebitCard, filled only through setters. The order of the
        // setter calls does not matter, because each reads its own column index.
        _item = new DebitCard();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpCardNumber;
        if (_cursor.isNull(_cursorIndexOfCardNumber)) {
          _tmpCardNumber = null;
        } else {
          _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        }
        _item.setCardNumber(_tmpCardNumber);
        final String _tmpBankName;
        if (_cursor.isNull(_cursorIndexOfBankName)) {
          _tmpBankName = null;
        } else {
          _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
        }
        _item.setBankName(_tmpBankName);
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _item.setOwnerName(_tmpOwnerName);
        final String _tmpCvv2;
        if (_cursor.isNull(_cursorIndexOfCvv2)) {
          _tmpCvv2 = null;
        } else {
          _tmpCvv2 = _cursor.getString(_cursorIndexOfCvv2);
        }
        _item.setCvv2(_tmpCvv2);
        final String _tmpExpMonth;
        if (_cursor.isNull(_cursorIndexOfExpMonth)) {
          _tmpExpMonth = null;
        } else {
          _tmpExpMonth = _cursor.getString(_cursorIndexOfExpMonth);
        }
        _item.setExpMonth(_tmpExpMonth);
        final String _tmpExpYear;
        if (_cursor.isNull(_cursorIndexOfExpYear)) {
          _tmpExpYear = null;
        } else {
          _tmpExpYear = _cursor.getString(_cursorIndexOfExpYear);
        }
        _item.setExpYear(_tmpExpYear);
        final boolean _tmpOwnsTheCard;
        final int _tmp_1;
        // Only a value of exactly 0 becomes false. Any other stored number, such as 2, reads as
        // true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfOwnsTheCard);
        _tmpOwnsTheCard = _tmp_1 != 0;
        _item.setOwnsTheCard(_tmpOwnsTheCard);
        final String _tmpIban;
        if (_cursor.isNull(_cursorIndexOfIban)) {
          _tmpIban = null;
        } else {
          _tmpIban = _cursor.getString(_cursorIndexOfIban);
        }
        _item.setIban(_tmpIban);
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpUploaded;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_3 != 0;
        _item.setUploaded(_tmpUploaded);
        _result.add(_item);
      }
      // Returning inside try still runs the finally block, so the cursor is closed before the
      // caller sees the list.
      return _result;
    } finally {
      _cursor.close();
      // release() runs after the cursor closes, including when mapping throws.
      _statement.release();
    }
  }

  /**
   * Returns every card regardless of flags, using the same column mapping as getByOwnership().
   */
  @Override
  public List<DebitCard> getAll() {
    final String _sql = "select * from debitcard";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same query call as in getByOwnership(), without a copy or a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
      final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_name");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfCvv2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cvv2");
      final int _cursorIndexOfExpMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "exp_month");
      final int _cursorIndexOfExpYear = CursorUtil.getColumnIndexOrThrow(_cursor, "exp_year");
      final int _cursorIndexOfOwnsTheCard = CursorUtil.getColumnIndexOrThrow(_cursor, "owns_the_card");
      final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "iban");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // An empty table yields an empty list.
      final List<DebitCard> _result = new ArrayList<DebitCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DebitCard _item;
        _item = new DebitCard();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpCardNumber;
        if (_cursor.isNull(_cursorIndexOfCardNumber)) {
          _tmpCardNumber = null;
        } else {
          _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        }
        _item.setCardNumber(_tmpCardNumber);
        final String _tmpBankName;
        if (_cursor.isNull(_cursorIndexOfBankName)) {
          _tmpBankName = null;
        } else {
          _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
        }
        _item.setBankName(_tmpBankName);
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _item.setOwnerName(_tmpOwnerName);
        final String _tmpCvv2;
        if (_cursor.isNull(_cursorIndexOfCvv2)) {
          _tmpCvv2 = null;
        } else {
          _tmpCvv2 = _cursor.getString(_cursorIndexOfCvv2);
        }
        _item.setCvv2(_tmpCvv2);
        final String _tmpExpMonth;
        if (_cursor.isNull(_cursorIndexOfExpMonth)) {
          _tmpExpMonth = null;
        } else {
          _tmpExpMonth = _cursor.getString(_cursorIndexOfExpMonth);
        }
        _item.setExpMonth(_tmpExpMonth);
        final String _tmpExpYear;
        if (_cursor.isNull(_cursorIndexOfExpYear)) {
          _tmpExpYear = null;
        } else {
          _tmpExpYear = _cursor.getString(_cursorIndexOfExpYear);
        }
        _item.setExpYear(_tmpExpYear);
        final boolean _tmpOwnsTheCard;
        final int _tmp;
        // Decodes the stored number the same way: 0 gives false and anything else gives true.
        _tmp = _cursor.getInt(_cursorIndexOfOwnsTheCard);
        _tmpOwnsTheCard = _tmp != 0;
        _item.setOwnsTheCard(_tmpOwnsTheCard);
        final String _tmpIban;
        if (_cursor.isNull(_cursorIndexOfIban)) {
          _tmpIban = null;
        } else {
          _tmpIban = _cursor.getString(_cursorIndexOfIban);
        }
        _item.setIban(_tmpIban);
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_1 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_2 != 0;
        _item.setUploaded(_tmpUploaded);
        _result.add(_item);
      }
      // The caller receives a list built fresh on each call. Changing it does not touch the
      // database.
      return _result;
    } finally {
      _cursor.close();
      // release() returns the query object to Room's shared pool, so _statement must not be used
      // after this line.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the mapping needs no type converters: every column is bound as a
   * string, or as a number for the three flags.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
