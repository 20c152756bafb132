package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import b1.m_2;
import b1.n_2;

import notes.NoteSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import yd.u_2;

/**
 * Room DAO for the notes_subject table. Rows are read and bookmarked by emailId plus subjectName,
 * never by id, so a bookmark change reaches every row that shares that pair.
 */
public final class NoteSubjectDaoImpl implements NoteSubjectDao {
  private final RoomDatabase __db;

  private final b1.h_2<NoteSubject> __insertAdapterOfNoteSubject;

  private final b1.g_2<NoteSubject> __deleteAdapterOfNoteSubject;

  private final b1.g_2<NoteSubject> __updateAdapterOfNoteSubject;

  private final n_2 __preparedStmtOfUpdateBookmarked;

  public NoteSubjectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNoteSubject = new b1.h_2<NoteSubject>(__db) {
      @Override
      public String d() {
        // OR ABORT means a constraint conflict aborts this statement and undoes only its own
        // changes. The bind positions 1 to 5 below must follow this column order.
        return "INSERT OR ABORT INTO `notes_subject` (`id`,`emailId`,`subjectName`,`subjectCompleted`,`subjectBookmarked`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(final e1.n_2 statement, final NoteSubject entity) {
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
        // Booleans are stored as 1 or 0. getSubjects reads them back with != 0.
        final int _tmp = entity.getSubjectCompleted() ? 1 : 0;
        statement.V(4, _tmp);
        final int _tmp_1 = entity.getSubjectBookmarked() ? 1 : 0;
        statement.V(5, _tmp_1);
      }
    };
    this.__deleteAdapterOfNoteSubject = new b1.g_2<NoteSubject>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `notes_subject` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfNoteSubject = new b1.g_2<NoteSubject>(__db) {
      @Override
      public String d() {
        // id appears twice, once as the new value and once in WHERE, so six values bind for five
        // columns.
        return "UPDATE OR ABORT `notes_subject` SET `id` = ?,`emailId` = ?,`subjectName` = ?,`subjectCompleted` = ?,`subjectBookmarked` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfUpdateBookmarked = new n_2(__db) {
      @Override
      public String d() {
        // Placeholder 1 is the new flag and placeholders 2 and 3 are the match keys.
        // updateBookmarked binds them in that order.
        final String _query = "UPDATE notes_subject SET subjectBookmarked = ? WHERE emailId = ? AND subjectName = ?";
        return _query;
      }
    };
  }

  /**
   * Runs on the calling thread and returns only after the statement has run. It takes no
   * completion callback.
   */
  @Override
  public void insert(final NoteSubject subject) {
    __db.d();
    __db.e();
    try {
      __insertAdapterOfNoteSubject.h(subject);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public Object getSubjects(final String emailId,
      final be.d_2<? super List<NoteSubject>> $completion) {
    // A null emailId binds SQL NULL, and "= NULL" never matches, so the result is an empty list
    // rather than the rows whose email is null.
    final String _sql = "SELECT * FROM notes_subject WHERE emailId = ? ";
    final m_2 _statement = m_2.k(_sql, 1);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, emailId);
    }
    final CancellationSignal _cancellationSignal = d1.c_2.a();
    return b1.f_2.a(__db, false, _cancellationSignal, new Callable<List<NoteSubject>>() {
      @Override
      public List<NoteSubject> call() throws Exception {
        final Cursor _cursor = d1.c_2.c(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the loop. The mapping therefore
          // does not depend on the table's column order under SELECT *.
          final int _cursorIndexOfId = d1.b_2.e(_cursor, "id");
          final int _cursorIndexOfEmailId = d1.b_2.e(_cursor, "emailId");
          final int _cursorIndexOfSubjectName = d1.b_2.e(_cursor, "subjectName");
          final int _cursorIndexOfSubjectCompleted = d1.b_2.e(_cursor, "subjectCompleted");
          final int _cursorIndexOfSubjectBookmarked = d1.b_2.e(_cursor, "subjectBookmarked");
          final List<NoteSubject> _result = new ArrayList<NoteSubject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteSubject _item;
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
            final boolean _tmpSubjectCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSubjectCompleted);
            // Any nonzero stored value reads as true; for example, 2 becomes true.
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
          _cursor.close();
          _statement.w();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateBookmarked(final String emailId, final String subjectName,
      final boolean bookmarked, final be.d_2<? super u_2> $completion) {
    return b1.f_2.b(__db, true, new Callable<u_2>() {
      @Override
      public u_2 call() throws Exception {
        final e1.n_2 _stmt = __preparedStmtOfUpdateBookmarked.a();
        // Bind order must match the placeholders: flag, emailId, subjectName.
        int _argIndex = 1;
        final int _tmp = bookmarked ? 1 : 0;
        _stmt.V(_argIndex, _tmp);
        _argIndex = 2;
        // A null key binds NULL, which matches no row, so the update changes nothing.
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
        __db.e();
        // The finally block runs even if the update throws, so both calls in it are never skipped.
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

  // This DAO needs no type converters.
  public static List<Class<?>> getConverterClasses() {
    return Collections.emptyList();
  }
}
