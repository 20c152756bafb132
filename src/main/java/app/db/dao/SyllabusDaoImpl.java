/*
 * Stores and reads saved entries in the syllabus table for Room, keyed for updates by emailId and
 * syllabusName. The constructor prepares one insert adapter and one shared bookmark UPDATE, both
 * bound to the RoomDatabase in __db. insert blocks the calling thread. getSyllabi and
 * updateBookmarked pass a Callable to CoroutinesRoom.execute, which resumes $completion with the
 * result. The bookmark flag is stored as 1 or 0 and read back as nonzero or zero.
 */
package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import syllabus.SavedNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SyllabusDaoImpl implements SyllabusDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused, it binds the four SavedNote fields to the INSERT parameters in
   * column order.
   */
  private final EntityInsertionAdapter<SavedNote> __insertAdapterOfSavedNote;

  /**
   * Shared UPDATE for syllabusBookmarked. Each acquire in updateBookmarked is matched by a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarked;

  public SyllabusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSavedNote = new EntityInsertionAdapter<SavedNote>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw here, so insert leaves its transaction
        // unsuccessful and nothing is stored.
        return "INSERT OR ABORT INTO `syllabus` (`id`,`emailId`,`syllabusName`,`syllabusBookmarked`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SavedNote entity) {
        // Nullable fields bind SQL NULL. Indexes 1 to 3 follow the column order id, emailId,
        // syllabusName.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getEmailId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmailId());
        }
        if (entity.getSyllabusName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSyllabusName());
        }
        // A bookmarked entry binds 1 at index 4, and an entry that is not bookmarked binds 0.
        final int _tmp = entity.getSyllabusBookmarked() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfUpdateBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE syllabus SET syllabusBookmarked = ? WHERE emailId = ? AND syllabusName = ?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    // The list is immutable, so any attempt to add to it throws.
    return Collections.emptyList();
  }

  @Override
  public Object getSyllabi(final String emailId, final Continuation<? super List<SavedNote>> $completion) {
    final String _sql = "SELECT * FROM syllabus WHERE emailId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null emailId binds NULL, which matches no row under SQL equality, so the result is an
    // empty list.
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    // Passed to execute so that coroutine cancellation also cancels the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SavedNote>>() {
      @Override
      public List<SavedNote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. A missing column throws
          // here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
          final int _cursorIndexOfSyllabusName = CursorUtil.getColumnIndexOrThrow(_cursor, "syllabusName");
          final int _cursorIndexOfSyllabusBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "syllabusBookmarked");
          // Sized from the row count, so no saved entries gives an empty list, never null.
          final List<SavedNote> _result = new ArrayList<SavedNote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SavedNote _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            }
            final String _tmpSyllabusName;
            if (_cursor.isNull(_cursorIndexOfSyllabusName)) {
              _tmpSyllabusName = null;
            } else {
              _tmpSyllabusName = _cursor.getString(_cursorIndexOfSyllabusName);
            }
            final boolean _tmpSyllabusBookmarked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSyllabusBookmarked);
            // Any nonzero value is true: a stored 1 gives true and 0 gives false.
            _tmpSyllabusBookmarked = _tmp != 0;
            _item = new SavedNote(_tmpId,_tmpEmailId,_tmpSyllabusName,_tmpSyllabusBookmarked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so the cursor closes and the pooled query is released
          // every time.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public void insert(final SavedNote entity) {
    // Fails fast if a suspending transaction is already open, since this method begins its own
    // blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfSavedNote.insert(entity);
      // Reached only when the insert succeeds, so endTransaction commits it. Otherwise it rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateBookmarked(final String emailId, final String syllabusName,
      final boolean bookmarked, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared statement, which the finally below always releases, even when the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarked.acquire();
        int _argIndex = 1;
        // true binds 1 to syllabusBookmarked. emailId and syllabusName then take parameters 2 and
        // 3.
        final int _tmp = bookmarked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (emailId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, emailId);
        }
        _argIndex = 3;
        if (syllabusName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, syllabusName);
        }
        __db.beginTransaction();
        try {
          // The changed-row count is ignored, so a name with no matching row changes nothing and
          // raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released only after endTransaction, whether the update committed or rolled back.
          __preparedStmtOfUpdateBookmarked.release(_stmt);
        }
      }
    }, $completion);
  }
}
