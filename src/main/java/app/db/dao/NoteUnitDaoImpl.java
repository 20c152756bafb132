/*
 * Implements NoteUnitDao on Room's runtime classes: each suspend method hands a callable to
 * CoroutinesRoom.execute, which runs it on a Room executor and resumes the caller through
 * $completion. The insert adapter and the two update statements are built once in the constructor
 * and reused on every call, while the select is taken from Room's query pool and handed back.
 * Writes run inside a transaction, and both updates share one helper because their statements
 * differ only in the flag column.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import notes.NoteUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the notes_unit table, in the form of the generated NoteTopicDaoImpl: a unit is
 * addressed by emailId, subjectName and unitName.
 */
public final class NoteUnitDaoImpl implements NoteUnitDao {
  private final RoomDatabase __db;

  /**
   * Binds an entity's six fields to the INSERT in column order.
   */
  private final EntityInsertionAdapter<NoteUnit> __insertAdapterOfNoteUnit;

  /**
   * One compiled UPDATE per flag column, acquired for each call and released after it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarked;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCompleted;

  public NoteUnitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNoteUnit = new EntityInsertionAdapter<NoteUnit>(__db) {
      @Override
      public String createQuery() {
        // id 0 binds as NULL, so SQLite picks the next id.
        return "INSERT OR ABORT INTO `notes_unit` (`id`,`emailId`,`subjectName`,`unitName`,`unitCompleted`,`unitBookmarked`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final NoteUnit entity) {
        // Any id other than 0 is inserted as given; INSERT OR ABORT then fails the statement if
        // the row breaks a table constraint.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getEmailId());
        statement.bindString(3, entity.getSubjectName());
        statement.bindString(4, entity.getUnitName());
        // Flags are stored as 1 or 0; getUnits reads them back with != 0.
        statement.bindLong(5, entity.getUnitCompleted() ? 1 : 0);
        statement.bindLong(6, entity.getUnitBookmarked() ? 1 : 0);
      }
    };
    this.__preparedStmtOfUpdateBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE notes_unit SET unitBookmarked = ? WHERE emailId = ? AND subjectName = ? AND unitName = ?";
      }
    };
    this.__preparedStmtOfUpdateCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE notes_unit SET unitCompleted = ? WHERE emailId = ? AND subjectName = ? AND unitName = ?";
      }
    };
  }

  @Override
  public Object getUnits(final String emailId, final String subjectName,
      final Continuation<? super List<NoteUnit>> $completion) {
    // 2 is the placeholder count; the query goes back to the pool in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM notes_unit WHERE emailId = ? AND subjectName = ?", 2);
    _statement.bindString(1, emailId);
    _statement.bindString(2, subjectName);
    // false: a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are found by name, so their order in SELECT * doesn't matter; a missing one
        // throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
        final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectName");
        final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
        final int _cursorIndexOfUnitCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCompleted");
        final int _cursorIndexOfUnitBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBookmarked");
        // No matching rows give an empty list, never null.
        final List<NoteUnit> _result = new ArrayList<NoteUnit>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // Arguments follow the insert's column order: id, emailId, subjectName, unitName,
          // completed, bookmarked.
          _result.add(new NoteUnit(_cursor.getInt(_cursorIndexOfId),
              _cursor.getString(_cursorIndexOfEmailId), _cursor.getString(_cursorIndexOfSubjectName),
              _cursor.getString(_cursorIndexOfUnitName), _cursor.getInt(_cursorIndexOfUnitCompleted) != 0,
              _cursor.getInt(_cursorIndexOfUnitBookmarked) != 0));
        }
        return _result;
      } finally {
        // Runs even when reading throws, so the cursor is closed and the query returned to the
        // pool.
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  @Override
  public Object updateBookmarked(final String emailId, final String subjectName,
      final String unitName, final boolean bookmarked, final Continuation<? super Unit> $completion) {
    // For example, updateBookmarked(e, s, u, true) runs the bookmark UPDATE bound to 1, e, s, u.
    return update(__preparedStmtOfUpdateBookmarked, bookmarked, emailId, subjectName, unitName,
        $completion);
  }

  @Override
  public Object updateCompleted(final String emailId, final String subjectName,
      final String unitName, final boolean completed, final Continuation<? super Unit> $completion) {
    return update(__preparedStmtOfUpdateCompleted, completed, emailId, subjectName, unitName,
        $completion);
  }

  /** Binds the flag to placeholder 1 and the three keys to 2 to 4, in one transaction. */
  private Object update(final SharedSQLiteStatement statement, final boolean flag,
      final String emailId, final String subjectName, final String unitName,
      final Continuation<? super Unit> $completion) {
    // true marks a write, so Room runs it on its transaction executor.
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = statement.acquire();
      _stmt.bindLong(1, flag ? 1 : 0);
      _stmt.bindString(2, emailId);
      _stmt.bindString(3, subjectName);
      _stmt.bindString(4, unitName);
      __db.beginTransaction();
      try {
        // The count of changed rows is unused; a key with no row changes 0 rows and is not an
        // error.
        _stmt.executeUpdateDelete();
        // Without this, endTransaction rolls the update back.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        // Released after the transaction ends, failure or not, so the shared statement can be
        // acquired again.
        statement.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object insert(final NoteUnit entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // A constraint failure throws here, skipping setTransactionSuccessful, so the transaction
        // keeps nothing.
        __insertAdapterOfNoteUnit.insert(entity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
