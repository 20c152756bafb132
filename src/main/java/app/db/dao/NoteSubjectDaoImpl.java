/*
 * Stores and reads subject rows in the notes_subject table through Room, using one RoomDatabase
 * held in __db. The constructor builds the insert adapter and the bookmark UPDATE statement once,
 * and later calls reuse them. insert blocks the calling thread. getSubjects and updateBookmarked
 * wrap their work in a Callable and pass it to CoroutinesRoom.execute, which resumes $completion
 * with the result. Booleans are written as 1 or 0 and read back as nonzero or zero.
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

import notes.NoteSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoteSubjectDaoImpl implements NoteSubjectDao {
  private final RoomDatabase __db;

  /**
   * Its query is compiled once per DAO, and each insert binds one NoteSubject's five fields in
   * column order.
   */
  private final EntityInsertionAdapter<NoteSubject> __insertAdapterOfNoteSubject;

  /**
   * Borrowed with acquire and returned with release, so repeated bookmark updates reuse one
   * compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarked;

  public NoteSubjectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNoteSubject = new EntityInsertionAdapter<NoteSubject>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, abort this statement and
        // throw, so insert never marks its transaction successful and the insert is rolled back.
        return "INSERT OR ABORT INTO `notes_subject` (`id`,`emailId`,`subjectName`,`subjectCompleted`,`subjectBookmarked`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final NoteSubject entity) {
        // Each nullable field binds SQL NULL instead of failing, and parameter numbers 1 to 5 must
        // stay in the same order as the column list in createQuery.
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
        if (entity.getSubjectName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSubjectName());
        }
        // A bookmarked subject that is not completed binds 0 at index 4 and 1 at index 5.
        final int _tmp = entity.getSubjectCompleted() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getSubjectBookmarked() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__preparedStmtOfUpdateBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notes_subject SET subjectBookmarked = ? WHERE emailId = ? AND subjectName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NoteSubject subject) {
    // Fails fast if a suspending coroutine transaction is already active, because this method
    // opens a blocking transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfNoteSubject.insert(subject);
      // Reached only if the insert did not throw, so endTransaction commits here and rolls back in
      // every other case.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getSubjects(final String emailId,
      final Continuation<? super List<NoteSubject>> $completion) {
    final String _sql = "SELECT * FROM notes_subject WHERE emailId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null emailId binds NULL, and because emailId = NULL is never true in SQL, the query then
    // returns an empty list.
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    // Passed to execute so that cancelling the calling coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NoteSubject>>() {
      @Override
      public List<NoteSubject> call() throws Exception {
        // The query runs without an enclosing transaction, as the false passed to execute above
        // requests.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, and a column that is absent
          // from the result throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
          final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectName");
          final int _cursorIndexOfSubjectCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectCompleted");
          final int _cursorIndexOfSubjectBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectBookmarked");
          // Sized to the row count, so no matching rows gives an empty list, never null.
          final List<NoteSubject> _result = new ArrayList<NoteSubject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteSubject _item;
            final Integer _tmpId;
            // id is nullable, so a NULL column becomes a null Integer instead of 0.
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
            final String _tmpSubjectName;
            if (_cursor.isNull(_cursorIndexOfSubjectName)) {
              _tmpSubjectName = null;
            } else {
              _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
            }
            final boolean _tmpSubjectCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSubjectCompleted);
            // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
            // false.
            _tmpSubjectCompleted = _tmp != 0;
            final boolean _tmpSubjectBookmarked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSubjectBookmarked);
            _tmpSubjectBookmarked = _tmp_1 != 0;
            _item = new NoteSubject(_tmpId,_tmpEmailId,_tmpSubjectName,_tmpSubjectCompleted,_tmpSubjectBookmarked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query object released even when mapping throws, so
          // _statement must not be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateBookmarked(final String emailId, final String subjectName,
      final boolean bookmarked, final Continuation<? super Unit> $completion) {
    // true tells execute that this is a write, so it runs in Room's transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement must go back through release in the finally below, or later calls
        // cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarked.acquire();
        int _argIndex = 1;
        final int _tmp = bookmarked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (emailId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, emailId);
        }
        _argIndex = 3;
        if (subjectName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subjectName);
        }
        // setTransactionSuccessful runs only if the update does not throw, so a failure makes
        // endTransaction roll back.
        __db.beginTransaction();
        try {
          // The count of changed rows is discarded, so a subject that matches nothing changes
          // nothing and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the statement goes back whether the update commits
          // or throws.
          __preparedStmtOfUpdateBookmarked.release(_stmt);
        }
      }
    }, $completion);
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList is immutable, so callers must not add to the returned list.
    return Collections.emptyList();
  }
}
