package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import b1.m_2;
import b1.n_2;

import syllabus.SavedNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import yd.u_2;

/**
 * Room DAO for the syllabus table. Lookups and bookmark updates key on emailId plus syllabusName
 * rather than id, so duplicates of that pair are all updated together.
 */
public final class SyllabusDaoImpl implements SyllabusDao {
  private final RoomDatabase __db;

  private final b1.h_2<SavedNote> __insertAdapterOfSavedNote;

  private final b1.g_2<SavedNote> __deleteAdapterOfSavedNote;

  private final b1.g_2<SavedNote> __updateAdapterOfSavedNote;

  private final n_2 __preparedStmtOfUpdateBookmarked;

  public SyllabusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSavedNote = new b1.h_2<SavedNote>(__db) {
      @Override
      public String d() {
        // OR ABORT means a constraint conflict aborts only this statement. The four bind positions
        // below follow this column order.
        return "INSERT OR ABORT INTO `syllabus` (`id`,`emailId`,`syllabusName`,`syllabusBookmarked`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(final e1.n_2 statement, final SavedNote entity) {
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
        if (entity.getSyllabusName() == null) {
          statement.A0(3);
        } else {
          statement.y(3, entity.getSyllabusName());
        }
        // The bookmark flag is stored as 1 or 0 and read back as nonzero is true.
        final int _tmp = entity.getSyllabusBookmarked() ? 1 : 0;
        statement.V(4, _tmp);
      }
    };
    this.__deleteAdapterOfSavedNote = new b1.g_2<SavedNote>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `syllabus` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfSavedNote = new b1.g_2<SavedNote>(__db) {
      @Override
      public String d() {
        // id is bound twice, as the new value and as the WHERE key, for five values in total.
        return "UPDATE OR ABORT `syllabus` SET `id` = ?,`emailId` = ?,`syllabusName` = ?,`syllabusBookmarked` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfUpdateBookmarked = new n_2(__db) {
      @Override
      public String d() {
        // Placeholder order is flag, emailId, syllabusName, which matches updateBookmarked's
        // binding.
        final String _query = "UPDATE syllabus SET syllabusBookmarked = ? WHERE emailId = ? AND syllabusName = ?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getConverterClasses() {
    return Collections.emptyList();
  }

  @Override
  public Object getSyllabi(final String emailId, final be.d_2<? super List<SavedNote>> $completion) {
    // With a null emailId the WHERE clause compares against NULL and never matches, so an empty
    // list is returned.
    final String _sql = "SELECT * FROM syllabus WHERE emailId = ? ";
    final m_2 _statement = m_2.k(_sql, 1);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.y(_argIndex, emailId);
    }
    final CancellationSignal _cancellationSignal = d1.c_2.a();
    return b1.f_2.a(__db, false, _cancellationSignal, new Callable<List<SavedNote>>() {
      @Override
      public List<SavedNote> call() throws Exception {
        final Cursor _cursor = d1.c_2.c(__db, _statement, false, null);
        try {
          // Columns are located by name once per query, so reordered table columns still map
          // correctly.
          final int _cursorIndexOfId = d1.b_2.e(_cursor, "id");
          final int _cursorIndexOfEmailId = d1.b_2.e(_cursor, "emailId");
          final int _cursorIndexOfSyllabusName = d1.b_2.e(_cursor, "syllabusName");
          final int _cursorIndexOfSyllabusBookmarked = d1.b_2.e(_cursor, "syllabusBookmarked");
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
            _tmpSyllabusBookmarked = _tmp != 0;
            _item = new SavedNote(_tmpId,_tmpEmailId,_tmpSyllabusName,_tmpSyllabusBookmarked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing happens in finally, so the cursor is released on failure too.
          _cursor.close();
          _statement.w();
        }
      }
    }, $completion);
  }

  /**
   * Runs synchronously on the caller's thread, not through a completion callback.
   */
  @Override
  public void insert(final SavedNote entity) {
    __db.d();
    __db.e();
    try {
      __insertAdapterOfSavedNote.h(entity);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public Object updateBookmarked(final String emailId, final String syllabusName,
      final boolean bookmarked, final be.d_2<? super u_2> $completion) {
    return b1.f_2.b(__db, true, new Callable<u_2>() {
      @Override
      public u_2 call() throws Exception {
        final e1.n_2 _stmt = __preparedStmtOfUpdateBookmarked.a();
        int _argIndex = 1;
        final int _tmp = bookmarked ? 1 : 0;
        _stmt.V(_argIndex, _tmp);
        _argIndex = 2;
        // A null emailId or syllabusName binds NULL, which matches nothing, so no row changes.
        if (emailId == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, emailId);
        }
        _argIndex = 3;
        if (syllabusName == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.y(_argIndex, syllabusName);
        }
        // Both finally calls run whether the update succeeds or throws.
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
}
