package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import b1.m_2;
import b1.n_2;

import notes.NoteTopic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import yd.u_2;

/**
 * Room DAO for the notes_topic table. A topic is addressed by four text keys: emailId,
 * subjectName, unitName and topicName. Both flag updates change every row that matches all four
 * keys, not a single id.
 */
public final class NoteTopicDaoImpl implements NoteTopicDao {
  private final RoomDatabase __db;

  private final b1.h_2<NoteTopic> __insertAdapterOfNoteTopic;

  private final b1.g_2<NoteTopic> __deleteAdapterOfNoteTopic;

  private final b1.g_2<NoteTopic> __updateAdapterOfNoteTopic;

  private final n_2 __preparedStmtOfUpdateCompleted;

  private final n_2 __preparedStmtOfUpdateBookmarked;

  public NoteTopicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNoteTopic = new b1.h_2<NoteTopic>(__db) {
      @Override
      public String d() {
        // OR ABORT means a constraint conflict aborts this statement alone. The seven bind
        // positions below must follow this column order.
        return "INSERT OR ABORT INTO `notes_topic` (`id`,`emailId`,`subjectName`,`unitName`,`topicName`,`topicCompleted`,`topicBookmarked`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final e1.n_2 statement, final NoteTopic entity) {
        if (entity.getId() == null) {
          statement.A0(1);
        } else {
          statement.V(1, entity.getId());
        }
        if (entity.getEmailId() == null) {
          statement.A0(2);
        } else {
          statement.y(2, entity.getEmailId());
        }
        if (entity.getSubjectName() == null) {
          statement.A0(3);
        } else {
          statement.y(3, entity.getSubjectName());
        }
        if (entity.getUnitName() == null) {
          statement.A0(4);
        } else {
          statement.y(4, entity.getUnitName());
        }
        if (entity.getTopicName() == null) {
          statement.A0(5);
        } else {
          statement.y(5, entity.getTopicName());
        }
        // topicCompleted and topicBookmarked are stored as 1 or 0. The readers treat any nonzero
        // value as true.
        final int _tmp = entity.getTopicCompleted() ? 1 : 0;
        statement.V(6, _tmp);
        final int _tmp_1 = entity.getTopicBookmarked() ? 1 : 0;
        statement.V(7, _tmp_1);
      }
    };
    this.__deleteAdapterOfNoteTopic = new b1.g_2<NoteTopic>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `notes_topic` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfNoteTopic = new b1.g_2<NoteTopic>(__db) {
      @Override
      public String d() {
        // id is both set and matched, so eight values bind for seven columns.
        return "UPDATE OR ABORT `notes_topic` SET `id` = ?,`emailId` = ?,`subjectName` = ?,`unitName` = ?,`topicName` = ?,`topicCompleted` = ?,`topicBookmarked` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfUpdateCompleted = new n_2(__db) {
      @Override
      public String d() {
        // Placeholder 1 is the new flag and placeholders 2 to 5 are the four keys, in the order
        // updateCompleted binds them.
        final String _query = "UPDATE notes_topic SET topicCompleted = ? WHERE emailId = ? AND subjectName = ? AND unitName = ? AND topicName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarked = new n_2(__db) {
      @Override
      public String d() {
        // This has the same key layout as the completed update. Only the column being set differs.
        final String _query = "UPDATE notes_topic SET topicBookmarked = ? WHERE emailId = ? AND subjectName = ? AND unitName = ? AND topicName = ?";
        return _query;
      }
    };
  }

  /**
   * Lists the topics of one unit. All three keys must be equal, and a null in any of them matches
   * no rows, giving an empty list.
   */
  @Override
  public Object getTopics(final String emailId, final String subjectName, final String unitName,
      final be.d_2<? super List<NoteTopic>> $completion) {
    final String _sql = "SELECT * FROM notes_topic WHERE emailId = ? AND subjectName = ? AND unitName = ? ";
    final m_2 _statement = m_2.k(_sql, 3);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, emailId);
    }
    _argIndex = 2;
    if (subjectName == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, subjectName);
    }
    _argIndex = 3;
    if (unitName == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, unitName);
    }
    final CancellationSignal _cancellationSignal = d1.c_2.a();
    return b1.f_2.a(__db, false, _cancellationSignal, new Callable<List<NoteTopic>>() {
      @Override
      public List<NoteTopic> call() throws Exception {
        // Column indexes are looked up by name once before iterating. The list is presized to the
        // row count.
        final Cursor _cursor = d1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d1.b_2.e(_cursor, "id");
          final int _cursorIndexOfEmailId = d1.b_2.e(_cursor, "emailId");
          final int _cursorIndexOfSubjectName = d1.b_2.e(_cursor, "subjectName");
          final int _cursorIndexOfUnitName = d1.b_2.e(_cursor, "unitName");
          final int _cursorIndexOfTopicName = d1.b_2.e(_cursor, "topicName");
          final int _cursorIndexOfTopicCompleted = d1.b_2.e(_cursor, "topicCompleted");
          final int _cursorIndexOfTopicBookmarked = d1.b_2.e(_cursor, "topicBookmarked");
          final List<NoteTopic> _result = new ArrayList<NoteTopic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteTopic _item;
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
            // Stored flags become true for any nonzero value; for example, 2 reads as true.
            final boolean _tmpTopicCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTopicCompleted);
            _tmpTopicCompleted = _tmp != 0;
            final boolean _tmpTopicBookmarked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTopicBookmarked);
            _tmpTopicBookmarked = _tmp_1 != 0;
            _item = new NoteTopic(_tmpId,_tmpEmailId,_tmpSubjectName,_tmpUnitName,_tmpTopicName,_tmpTopicCompleted,_tmpTopicBookmarked);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.w();
        }
      }
    }, $completion);
  }

  /**
   * Returns the topic matching all four keys, or null when none does. If several rows match, only
   * the first the cursor yields is used, and with no ORDER BY that row is not guaranteed to be any
   * particular one.
   */
  @Override
  public Object getTopic(final String emailId, final String subjectName, final String unitName,
      final String topicName, final be.d_2<? super NoteTopic> $completion) {
    final String _sql = "SELECT * FROM notes_topic WHERE emailId = ? AND subjectName = ? AND unitName = ? AND topicName = ? ";
    final m_2 _statement = m_2.k(_sql, 4);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, emailId);
    }
    _argIndex = 2;
    if (subjectName == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, subjectName);
    }
    _argIndex = 3;
    if (unitName == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, unitName);
    }
    _argIndex = 4;
    if (topicName == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, topicName);
    }
    // A new signal is created for each call, so cancelling one lookup does not affect another.
    final CancellationSignal _cancellationSignal = d1.c_2.a();
    return b1.f_2.a(__db, false, _cancellationSignal, new Callable<NoteTopic>() {
      @Override
      public NoteTopic call() throws Exception {
        final Cursor _cursor = d1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d1.b_2.e(_cursor, "id");
          final int _cursorIndexOfEmailId = d1.b_2.e(_cursor, "emailId");
          final int _cursorIndexOfSubjectName = d1.b_2.e(_cursor, "subjectName");
          final int _cursorIndexOfUnitName = d1.b_2.e(_cursor, "unitName");
          final int _cursorIndexOfTopicName = d1.b_2.e(_cursor, "topicName");
          final int _cursorIndexOfTopicCompleted = d1.b_2.e(_cursor, "topicCompleted");
          final int _cursorIndexOfTopicBookmarked = d1.b_2.e(_cursor, "topicBookmarked");
          final NoteTopic _result;
          // moveToFirst is false on an empty result, which is the path that yields null.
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
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when row mapping throws.
          _cursor.close();
          _statement.w();
        }
      }
    }, $completion);
  }

  /**
   * Sets topicBookmarked on every row matching all four keys. A null key binds NULL, which never
   * matches, so nothing changes.
   */
  @Override
  public Object updateBookmarked(final String emailId, final String subjectName,
      final String unitName, final String topicName, final boolean bookmarked,
      final be.d_2<? super u_2> $completion) {
    return b1.f_2.b(__db, true, new Callable<u_2>() {
      @Override
      public u_2 call() throws Exception {
        final e1.n_2 _stmt = __preparedStmtOfUpdateBookmarked.a();
        int _argIndex = 1;
        // The flag goes to placeholder 1 and the keys to 2 through 5. Changing the SQL's WHERE
        // order requires changing these indexes too.
        final int _tmp = bookmarked ? 1 : 0;
        _stmt.V(_argIndex, _tmp);
        _argIndex = 2;
        if (emailId == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, emailId);
        }
        _argIndex = 3;
        if (subjectName == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, subjectName);
        }
        _argIndex = 4;
        if (unitName == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, unitName);
        }
        _argIndex = 5;
        if (topicName == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, topicName);
        }
        // The finally block guarantees both trailing calls run even if the update throws.
        __db.e();
        try {
          _stmt.z();
          __db.C();
          return u_2.a;
        } finally {
          __db.i();
          __preparedStmtOfUpdateBookmarked.f(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets topicCompleted with the same matching rules as updateBookmarked. All four keys must be
   * equal, and a null key updates no rows.
   */
  @Override
  public Object updateCompleted(final String emailId, final String subjectName,
      final String unitName, final String topicName, final boolean completed,
      final be.d_2<? super u_2> $completion) {
    return b1.f_2.b(__db, true, new Callable<u_2>() {
      @Override
      public u_2 call() throws Exception {
        final e1.n_2 _stmt = __preparedStmtOfUpdateCompleted.a();
        int _argIndex = 1;
        // true binds 1 and false binds 0, matching how getTopics reads the column back.
        final int _tmp = completed ? 1 : 0;
        _stmt.V(_argIndex, _tmp);
        _argIndex = 2;
        if (emailId == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, emailId);
        }
        _argIndex = 3;
        if (subjectName == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, subjectName);
        }
        _argIndex = 4;
        if (unitName == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, unitName);
        }
        _argIndex = 5;
        if (topicName == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, topicName);
        }
        // The finally block runs on success and on exception alike, so neither call in it is
        // skipped.
        __db.e();
        try {
          _stmt.z();
          __db.C();
          return u_2.a;
        } finally {
          __db.i();
          __preparedStmtOfUpdateCompleted.f(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Unlike the plain inserts in the other DAOs, this one takes a completion and returns Object.
   * The insert itself runs inside the callable.
   */
  @Override
  public Object insert(final NoteTopic entity, final be.d_2<? super u_2> $completion) {
    return b1.f_2.b(__db, true, new Callable<u_2>() {
      @Override
      public u_2 call() throws Exception {
        __db.e();
        try {
          // A conflict under OR ABORT ends the statement here, and the call after it is skipped.
          __insertAdapterOfNoteTopic.h(entity);
          __db.C();
          return u_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getConverterClasses() {
    return Collections.emptyList();
  }
}
