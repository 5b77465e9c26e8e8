package app.data.debitcard;

import android.database.Cursor;

import androidx.room.m_2;

import ir.mimelin.android.data.database.repository.debitcard.DebitCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o1.f0_2;
import o1.h0_2;
import o1.n_2;

import q1.c_2;

import s1.f_2;

/**
 * Maps DebitCard objects to the DebitCard table: twelve columns, nullable text fields and three
 * booleans stored as integers.
 */
@SuppressWarnings("unchecked")
public final class DebitCardDaoImpl implements DebitCardDao {
  public final m_2 __db;

  public final n_2<DebitCard> __insertionAdapterOfDebitCard;

  public final o1.m_2<DebitCard> __deletionAdapterOfDebitCard;

  public final o1.m_2<DebitCard> __updateAdapterOfDebitCard;

  public final h0_2 __preparedStmtOfDeleteAll;

  public DebitCardDaoImpl(m_2 __db) {
    this.__db = __db;
    // Built once per DAO and reused by every insert call.
    this.__insertionAdapterOfDebitCard = new n_2<DebitCard>(__db) {
      @Override
      public String d() {
        // OR REPLACE means a row that clashes on a primary or unique key is deleted and replaced,
        // never rejected.
        return "INSERT OR REPLACE INTO `DebitCard` (`id`,`card_number`,`bank_name`,`owner_name`,`cvv2`,`exp_month`,`exp_year`,`owns_the_card`,`iban`,`nick_name`,`favorite`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(f_2 stmt, DebitCard value) {
        // Positions 1 to 12 follow the column list in d(); cvv2 is the fifth column, so it binds
        // at 5. Reordering either side silently swaps data.
        if (value.getId() == null) {
          stmt.p0(1);
        } else {
          stmt.q(1, value.getId());
        }
        if (value.getCardNumber() == null) {
          stmt.p0(2);
        } else {
          stmt.q(2, value.getCardNumber());
        }
        if (value.getBankName() == null) {
          stmt.p0(3);
        } else {
          stmt.q(3, value.getBankName());
        }
        if (value.getOwnerName() == null) {
          stmt.p0(4);
        } else {
          stmt.q(4, value.getOwnerName());
        }
        if (value.getCvv2() == null) {
          stmt.p0(5);
        } else {
          stmt.q(5, value.getCvv2());
        }
        if (value.getExpMonth() == null) {
          stmt.p0(6);
        } else {
          stmt.q(6, value.getExpMonth());
        }
        if (value.getExpYear() == null) {
          stmt.p0(7);
        } else {
          stmt.q(7, value.getExpYear());
        }
        // Booleans are written as 1 or 0, never null, so the readers below always see an integer.
        final int _tmp;
        _tmp = value.isOwnsTheCard() ? 1 : 0;
        stmt.P(8, _tmp);
        if (value.getIban() == null) {
          stmt.p0(9);
        } else {
          stmt.q(9, value.getIban());
        }
        if (value.getNickName() == null) {
          stmt.p0(10);
        } else {
          stmt.q(10, value.getNickName());
        }
        final int _tmp_1;
        _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.P(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUploaded() ? 1 : 0;
        stmt.P(12, _tmp_2);
      }
    };
    // Rows are matched on id alone; other fields of the passed card are ignored.
    this.__deletionAdapterOfDebitCard = new o1.m_2<DebitCard>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `DebitCard` WHERE `id` = ?";
      }

      @Override
      public void g(f_2 stmt, DebitCard value) {
        // Under SQL rules NULL = NULL is not true, so a card with a null id deletes nothing.
        if (value.getId() == null) {
          stmt.p0(1);
        } else {
          stmt.q(1, value.getId());
        }
      }
    };
    // Sets every column, including id, from the object and matches the row by that same id.
    this.__updateAdapterOfDebitCard = new o1.m_2<DebitCard>(__db) {
      @Override
      public String d() {
        // OR ABORT: a constraint clash stops this statement and undoes its changes, without
        // replacing rows.
        return "UPDATE OR ABORT `DebitCard` SET `id` = ?,`card_number` = ?,`bank_name` = ?,`owner_name` = ?,`cvv2` = ?,`exp_month` = ?,`exp_year` = ?,`owns_the_card` = ?,`iban` = ?,`nick_name` = ?,`favorite` = ?,`uploaded` = ? WHERE `id` = ?";
      }

      @Override
      public void g(f_2 stmt, DebitCard value) {
        if (value.getId() == null) {
          stmt.p0(1);
        } else {
          stmt.q(1, value.getId());
        }
        if (value.getCardNumber() == null) {
          stmt.p0(2);
        } else {
          stmt.q(2, value.getCardNumber());
        }
        if (value.getBankName() == null) {
          stmt.p0(3);
        } else {
          stmt.q(3, value.getBankName());
        }
        if (value.getOwnerName() == null) {
          stmt.p0(4);
        } else {
          stmt.q(4, value.getOwnerName());
        }
        if (value.getCvv2() == null) {
          stmt.p0(5);
        } else {
          stmt.q(5, value.getCvv2());
        }
        if (value.getExpMonth() == null) {
          stmt.p0(6);
        } else {
          stmt.q(6, value.getExpMonth());
        }
        if (value.getExpYear() == null) {
          stmt.p0(7);
        } else {
          stmt.q(7, value.getExpYear());
        }
        final int _tmp;
        _tmp = value.isOwnsTheCard() ? 1 : 0;
        stmt.P(8, _tmp);
        if (value.getIban() == null) {
          stmt.p0(9);
        } else {
          stmt.q(9, value.getIban());
        }
        if (value.getNickName() == null) {
          stmt.p0(10);
        } else {
          stmt.q(10, value.getNickName());
        }
        final int _tmp_1;
        _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.P(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUploaded() ? 1 : 0;
        stmt.P(12, _tmp_2);
        // Position 13 feeds the WHERE clause; it takes the same id as position 1, so an update can
        // never move a row to another id.
        if (value.getId() == null) {
          stmt.p0(13);
        } else {
          stmt.q(13, value.getId());
        }
      }
    };
    // Removes every row, owned or not, with no filter.
    this.__preparedStmtOfDeleteAll = new h0_2(__db) {
      @Override
      public String d() {
        final String _query = "delete from DebitCard";
        return _query;
      }
    };
  }

  /**
   * Single card; the binding runs before y(), so a throw skips y() while i() still runs.
   */
  @Override
  public void insert(final DebitCard debitCards) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfDebitCard.h(debitCards);
      __db.y();
    } finally {
      __db.i();
    }
  }

  /**
   * Varargs: an empty call binds nothing, and all given cards share one d()/e()…i() span.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void delete(final DebitCard... debitCard) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfDebitCard.h(debitCard);
      __db.y();
    } finally {
      __db.i();
    }
  }

  /**
   * Cards whose id matches no row change nothing and raise no error.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void update(final DebitCard... debitCard) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfDebitCard.h(debitCard);
      __db.y();
    } finally {
      __db.i();
    }
  }

  /**
   * a() is taken before e(), and f(_stmt) sits in finally so it follows every a() even when
   * execution throws.
   */
  @Override
  public void deleteAll() {
    __db.d();
    final f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.y();
      __db.y();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  /**
   * Returns cards whose stored flag equals the argument; an empty table gives an empty list, never
   * null.
   */
  @Override
  public List<DebitCard> getByOwnership(final boolean ownsTheCard) {
    final String _sql = "select * from debitcard where owns_the_card=?";
    final f0_2 _statement = f0_2.e(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // Bound as 1 or 0 to match how the writers store owns_the_card.
    _tmp = ownsTheCard ? 1 : 0;
    _statement.P(_argIndex, _tmp);
    __db.d();
    // The cursor must be closed in finally; returning from inside try still runs it.
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop, not per row.
      final int _cursorIndexOfId = q1.b_2.e(_cursor, "id");
      final int _cursorIndexOfCardNumber = q1.b_2.e(_cursor, "card_number");
      final int _cursorIndexOfBankName = q1.b_2.e(_cursor, "bank_name");
      final int _cursorIndexOfOwnerName = q1.b_2.e(_cursor, "owner_name");
      final int _cursorIndexOfCvv2 = q1.b_2.e(_cursor, "cvv2");
      final int _cursorIndexOfExpMonth = q1.b_2.e(_cursor, "exp_month");
      final int _cursorIndexOfExpYear = q1.b_2.e(_cursor, "exp_year");
      final int _cursorIndexOfOwnsTheCard = q1.b_2.e(_cursor, "owns_the_card");
      final int _cursorIndexOfIban = q1.b_2.e(_cursor, "iban");
      final int _cursorIndexOfNickName = q1.b_2.e(_cursor, "nick_name");
      final int _cursorIndexOfFavorite = q1.b_2.e(_cursor, "favorite");
      final int _cursorIndexOfUploaded = q1.b_2.e(_cursor, "uploaded");
      // Sized from the row count, so no resizing occurs while rows are added.
      final List<DebitCard> _result = new ArrayList<DebitCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DebitCard _item;
        _item = new DebitCard();
        final String _tmpId;
        // A NULL column becomes a null field instead of a text value.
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
        // Any nonzero integer reads as true, so the 1 written by the adapters round-trips.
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
      return _result;
    } finally {
      _cursor.close();
      // l() runs after the cursor closes, including when mapping throws.
      _statement.l();
    }
  }

  /**
   * Same mapping as getByOwnership but with no filter or bound arguments.
   */
  @Override
  public List<DebitCard> getAll() {
    final String _sql = "select * from debitcard";
    // Zero placeholders in the SQL, so zero arguments are declared.
    final f0_2 _statement = f0_2.e(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = q1.b_2.e(_cursor, "id");
      final int _cursorIndexOfCardNumber = q1.b_2.e(_cursor, "card_number");
      final int _cursorIndexOfBankName = q1.b_2.e(_cursor, "bank_name");
      final int _cursorIndexOfOwnerName = q1.b_2.e(_cursor, "owner_name");
      final int _cursorIndexOfCvv2 = q1.b_2.e(_cursor, "cvv2");
      final int _cursorIndexOfExpMonth = q1.b_2.e(_cursor, "exp_month");
      final int _cursorIndexOfExpYear = q1.b_2.e(_cursor, "exp_year");
      final int _cursorIndexOfOwnsTheCard = q1.b_2.e(_cursor, "owns_the_card");
      final int _cursorIndexOfIban = q1.b_2.e(_cursor, "iban");
      final int _cursorIndexOfNickName = q1.b_2.e(_cursor, "nick_name");
      final int _cursorIndexOfFavorite = q1.b_2.e(_cursor, "favorite");
      final int _cursorIndexOfUploaded = q1.b_2.e(_cursor, "uploaded");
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
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  /**
   * Every field maps straight to a text or integer column, so this list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
