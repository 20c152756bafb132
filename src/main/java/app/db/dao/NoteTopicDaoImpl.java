/*
 * Stores, finds and flags topic rows in the notes_topic table, where a topic is picked out by
 * emailId, subjectName, unitName and topicName together. The constructor prepares one insert
 * adapter and two shared UPDATE statements, for the completed flag and the bookmark flag. All of
 * these use the RoomDatabase held in __db. Every public method hands a Callable to
 * CoroutinesRoom.execute, and that includes insert, unlike the blocking subject insert. Reads run
 * without a transaction and can be cancelled. Each write opens its own transaction, which is
 * committed only if the statement finishes without throwing. Flags are stored as 1 or 0 and read
 * as nonzero or zero.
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

import notes.NoteTopic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoteTopicDaoImpl implements NoteTopicDao {
  private final RoomDatabase __db;

  /**
   * Compiled once; each insert binds the seven NoteTopic fields into the parameters of one INSERT.
   */
  private final EntityInsertionAdapter<NoteTopic> __insertAdapterOfNoteTopic;

  /**
   * Kept apart from the bookmark statement so that each column has its own reusable compiled
   * UPDATE.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCompleted;

  /**
   * Borrowed and released by updateBookmarked; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarked;

  public NoteTopicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNoteTopic = new EntityInsertionAdapter<NoteTopic>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw from this statement, so the insert
        // transaction is not marked successful and nothing is stored.
        return "INSERT OR ABORT INTO `notes_topic` (`id`,`emailId`,`subjectName`,`unitName`,`topicName`,`topicCompleted`,`topicBookmarked`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final NoteTopic entity) {
        // Index 1 is id, and a null id binds SQL NULL. Indexes 2 to 7 follow the column order in
        // createQuery and must change with it.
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
        if (entity.getUnitName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUnitName());
        }
        if (entity.getTopicName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTopicName());
        }
        // For a completed topic that is not bookmarked, index 6 gets 1 and index 7 gets 0.
        final int _tmp = entity.getTopicCompleted() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.getTopicBookmarked() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfUpdateCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All four key columns must match. A change to several rows happens only when rows repeat
        // the same four values.
        final String _query = "UPDATE notes_topic SET topicCompleted = ? WHERE emailId = ? AND subjectName = ? AND unitName = ? AND topicName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notes_topic SET topicBookmarked = ? WHERE emailId = ? AND subjectName = ? AND unitName = ? AND topicName = ?";
        return _query;
      }
    };
  }

  @Override
  public Object getTopics(final String emailId, final String subjectName, final String unitName,
      final Continuation<? super List<NoteTopic>> $completion) {
    // Lists the topics of one unit. A null in any of the three arguments binds NULL, and since =
    // NULL is never true in SQL, no rows come back.
    final String _sql = "SELECT * FROM notes_topic WHERE emailId = ? AND subjectName = ? AND unitName = ? ";
    // Declares exactly 3 arguments, matching the three placeholders. The indexes set below run
    // from 1 to 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    _argIndex = 2;
    if (subjectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectName);
    }
    _argIndex = 3;
    if (unitName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitName);
    }
    // Lets cancelling the coroutine cancel the SQLite query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NoteTopic>>() {
      @Override
      public List<NoteTopic> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the mapping below does not depend on the
          // table's column order. A missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
          final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectName");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
          final int _cursorIndexOfTopicCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "topicCompleted");
          final int _cursorIndexOfTopicBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "topicBookmarked");
          // Sized to the row count, so an empty unit gives an empty list, never null.
          final List<NoteTopic> _result = new ArrayList<NoteTopic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteTopic _item;
            final Integer _tmpId;
            // id stays nullable, and a NULL id becomes null instead of 0.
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
            final String _tmpUnitName;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _tmpUnitName = null;
            } else {
              _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
            }
            final String _tmpTopicName;
            if (_cursor.isNull(_cursorIndexOfTopicName)) {
              _tmpTopicName = null;
            } else {
              _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
            }
            final boolean _tmpTopicCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTopicCompleted);
            // A stored 0 gives false, and any other integer, such as 1 or 5, gives true.
            _tmpTopicCompleted = _tmp != 0;
            final boolean _tmpTopicBookmarked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTopicBookmarked);
            _tmpTopicBookmarked = _tmp_1 != 0;
            // Arguments go in constructor order: id, emailId, subjectName, unitName, topicName,
            // completed, bookmarked.
            _item = new NoteTopic(_tmpId,_tmpEmailId,_tmpSubjectName,_tmpUnitName,_tmpTopicName,_tmpTopicCompleted,_tmpTopicBookmarked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on success and on failure alike, so the pooled query is always returned after the
          // cursor closes.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTopic(final String emailId, final String subjectName, final String unitName,
      final String topicName, final Continuation<? super NoteTopic> $completion) {
    // Looks up one topic by its full four-part key. Declared as 4 arguments, with the indexes set
    // below running from 1 to 4.
    final String _sql = "SELECT * FROM notes_topic WHERE emailId = ? AND subjectName = ? AND unitName = ? AND topicName = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    _argIndex = 2;
    if (subjectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectName);
    }
    _argIndex = 3;
    if (unitName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitName);
    }
    _argIndex = 4;
    if (topicName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NoteTopic>() {
      @Override
      public NoteTopic call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
          final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectName");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topicName");
          final int _cursorIndexOfTopicCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "topicCompleted");
          final int _cursorIndexOfTopicBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "topicBookmarked");
          final NoteTopic _result;
          // Only the first row is mapped. If no row matches, the result is null, and any further
          // matching rows are ignored. Without ORDER BY, which row comes first is not fixed.
          if (_cursor.moveToFirst()) {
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
            final String _tmpSubjectName;
            if (_cursor.isNull(_cursorIndexOfSubjectName)) {
              _tmpSubjectName = null;
            } else {
              _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
            }
            final String _tmpUnitName;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _tmpUnitName = null;
            } else {
              _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
            }
            final String _tmpTopicName;
            if (_cursor.isNull(_cursorIndexOfTopicName)) {
              _tmpTopicName = null;
            } else {
              _tmpTopicName = _cursor.getString(_cursorIndexOfTopicName);
            }
            final boolean _tmpTopicCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTopicCompleted);
            _tmpTopicCompleted = _tmp != 0;
            final boolean _tmpTopicBookmarked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTopicBookmarked);
            _tmpTopicBookmarked = _tmp_1 != 0;
            _result = new NoteTopic(_tmpId,_tmpEmailId,_tmpSubjectName,_tmpUnitName,_tmpTopicName,_tmpTopicCompleted,_tmpTopicBookmarked);
          } else {
            // Callers of getTopic must handle null, which is what happens when nothing matches or
            // when any key argument is null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateBookmarked(final String emailId, final String subjectName,
      final String unitName, final String topicName, final boolean bookmarked,
      final Continuation<? super Unit> $completion) {
    // true sends this write to Room's transaction context, and no cancellation signal is passed,
    // unlike the reads.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Must be released in the finally below after the transaction ends, whether or not the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarked.acquire();
        int _argIndex = 1;
        // A bookmark value of true binds 1 as parameter 1. The key columns then take parameters 2
        // to 5, in the same order as the WHERE clause.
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
        _argIndex = 4;
        if (unitName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, unitName);
        }
        _argIndex = 5;
        if (topicName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topicName);
        }
        __db.beginTransaction();
        try {
          // The changed-row count is dropped, so a key that matches no topic leaves the table as
          // it was and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only when setTransactionSuccessful ran, so an exception from
          // the update rolls it back.
          __db.endTransaction();
          __preparedStmtOfUpdateBookmarked.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCompleted(final String emailId, final String subjectName,
      final String unitName, final String topicName, final boolean completed,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Uses the completed-flag statement, not the bookmark one. Passing the wrong shared
        // statement to release would corrupt reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompleted.acquire();
        int _argIndex = 1;
        // Parameter 1 is topicCompleted: false binds 0 and true binds 1. The key follows in
        // parameters 2 to 5.
        final int _tmp = completed ? 1 : 0;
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
        _argIndex = 4;
        if (unitName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, unitName);
        }
        _argIndex = 5;
        if (topicName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topicName);
        }
        __db.beginTransaction();
        try {
          // No row is updated when any key part is null or when the key matches no topic. Neither
          // case raises an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the borrowed statement so the next updateCompleted can reuse it.
          __preparedStmtOfUpdateCompleted.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final NoteTopic entity, final Continuation<? super Unit> $completion) {
    // Unlike the blocking subject insert, this runs inside the coroutine machinery, so it can be
    // called from a suspending caller without blocking that caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The adapter's insert runs inside this transaction, so a conflict that aborts the INSERT
        // also skips setTransactionSuccessful and rolls back.
        __db.beginTransaction();
        try {
          __insertAdapterOfNoteTopic.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    // Returns the shared immutable empty list, which callers must not change.
    return Collections.emptyList();
  }
}
