package com.cyvalin.koushik.ugcnetpractice.db;

import androidx.room.j_2;
import androidx.room.p_2;
import androidx.room.t_2;

import app.db.dao.NoteSubjectDao;
import app.db.dao.NoteSubjectDaoImpl;
import app.db.dao.NoteTopicDao;
import app.db.dao.NoteTopicDaoImpl;
import app.db.dao.NoteUnitDao;
import app.db.dao.NoteUnitDaoImpl;
import app.db.dao.SyllabusDao;
import app.db.dao.SyllabusDaoImpl;

import d1.g_2;

import e1.k_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UgcDatabase_Impl extends UgcDatabase {
  /**
   * Each DAO field is created lazily by its getter under the lock on this instance. volatile lets
   * the unlocked first read see a fully built object.
   */
  private volatile NoteSubjectDao subjectDao;

  /**
   * Holds the NoteTopicDao handed out by getSyllabusDao.
   */
  private volatile NoteTopicDao syllabusDao;

  /**
   * Holds the SyllabusDao handed out by getTopicDao.
   */
  private volatile SyllabusDao topicDao;

  @Override
  public NoteSubjectDao getSubjectDao() {
    // Fast path that skips the lock once the DAO exists.
    if (subjectDao != null) {
      return subjectDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both passed the first check still
        // create only one instance.
        if(subjectDao == null) {
          subjectDao = new NoteSubjectDaoImpl(this);
        }
        return subjectDao;
      }
    }
  }

  @Override
  public SyllabusDao getTopicDao() {
    if (topicDao != null) {
      return topicDao;
    } else {
      synchronized(this) {
        if(topicDao == null) {
          topicDao = new SyllabusDaoImpl(this);
        }
        return topicDao;
      }
    }
  }

  @Override
  public NoteTopicDao getSyllabusDao() {
    if (syllabusDao != null) {
      return syllabusDao;
    } else {
      synchronized(this) {
        if(syllabusDao == null) {
          syllabusDao = new NoteTopicDaoImpl(this);
        }
        return syllabusDao;
      }
    }
  }

  @Override
  protected p_2 g() {
    // There are no shadow tables and no views, only the four named tables. Keep this list in step
    // with the CREATE and DROP statements and with the checks in g below.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new p_2(this, shadowTablesMap, viewTables, "notes_subject","notes_unit","notes_topic","syllabus");
  }

  @Override
  protected k_2 h(j_2 configuration) {
    final t_2 _openCallback = new t_2(configuration, new t_2.a_2(1) {
      // Creates all tables and records the schema identity hash
      @Override
      public void a(e1.j_2 _db) {
        // IF NOT EXISTS leaves an existing table untouched even if its columns differ. Such a
        // difference only shows up in the comparison further down.
        _db.x("CREATE TABLE IF NOT EXISTS `notes_subject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `emailId` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `subjectCompleted` INTEGER NOT NULL, `subjectBookmarked` INTEGER NOT NULL DEFAULT false)");
        // Unlike the other tables, id here is declared NOT NULL, and its check entry uses true to
        // match.
        _db.x("CREATE TABLE IF NOT EXISTS `notes_unit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `unitName` TEXT NOT NULL, `unitCompleted` INTEGER NOT NULL, `unitBookmarked` INTEGER NOT NULL DEFAULT false)");
        _db.x("CREATE TABLE IF NOT EXISTS `notes_topic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `emailId` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `unitName` TEXT NOT NULL, `topicName` TEXT NOT NULL, `topicCompleted` INTEGER NOT NULL, `topicBookmarked` INTEGER NOT NULL DEFAULT false)");
        _db.x("CREATE TABLE IF NOT EXISTS `syllabus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `emailId` TEXT NOT NULL, `syllabusName` TEXT NOT NULL, `syllabusBookmarked` INTEGER NOT NULL)");
        _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single row even if this runs again. The same
        // hash literal is the first string passed to the t_2 constructor below, so change both
        // together.
        _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf91d813db20050ebfaa47bc97939709')");
      }

      // Drops all tables and notifies the registered callbacks
      @Override
      public void b(e1.j_2 _db) {
        // Only the four entity tables are dropped, and room_master_table stays.
        _db.x("DROP TABLE IF EXISTS `notes_subject`");
        _db.x("DROP TABLE IF EXISTS `notes_unit`");
        _db.x("DROP TABLE IF EXISTS `notes_topic`");
        _db.x("DROP TABLE IF EXISTS `syllabus`");
        // h may be null, and then no callback runs.
        if (UgcDatabase_Impl.this.h != null) {
          final int _size = UgcDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            UgcDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(e1.j_2 _db) {
        if (UgcDatabase_Impl.this.h != null) {
          final int _size = UgcDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            UgcDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(e1.j_2 _db) {
        // a is assigned first, before v and the callbacks are handed the same database.
        UgcDatabase_Impl.this.a = _db;
        UgcDatabase_Impl.this.v(_db);
        if (UgcDatabase_Impl.this.h != null) {
          final int _size = UgcDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            UgcDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(e1.j_2 _db) {
      }

      @Override
      public void f(e1.j_2 _db) {
        d1.c_2.b(_db);
      }

      // Compares the expected schema of each table with the one found on disk
      @Override
      protected t_2.b_2 g(e1.j_2 _db) {
        // Tables are compared one at a time, and the first mismatch returns at once, so later
        // tables are not compared. The third argument follows NOT NULL in the CREATE statements.
        // It is true for declared NOT NULL columns and false for an id that is not declared so.
        final HashMap<String, g_2.a_2> _columnsSubject = new HashMap<String, g_2.a_2>(5);
        _columnsSubject.put("id", new g_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsSubject.put("emailId", new g_2.a_2("emailId", "TEXT", true, 0, null, 1));
        _columnsSubject.put("subjectName", new g_2.a_2("subjectName", "TEXT", true, 0, null, 1));
        _columnsSubject.put("subjectCompleted", new g_2.a_2("subjectCompleted", "INTEGER", true, 0, null, 1));
        // The "false" default mirrors DEFAULT false in the CREATE statement, and the two have to
        // agree.
        _columnsSubject.put("subjectBookmarked", new g_2.a_2("subjectBookmarked", "INTEGER", true, 0, "false", 1));
        final HashSet<g_2.b_2> _foreignKeysSubject = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesSubject = new HashSet<g_2.d_2>(0);
        final g_2 _infoSubject = new g_2("notes_subject", _columnsSubject, _foreignKeysSubject, _indicesSubject);
        final g_2 _existingSubject = g_2.a(_db, "notes_subject");
        if (! _infoSubject.equals(_existingSubject)) {
          return new t_2.b_2(false, "notes_subject(com.cyvalin.koushik.ugcnetpractice.db.entity.notes.Subject).\n"
                  + " Expected:\n" + _infoSubject + "\n"
                  + " Found:\n" + _existingSubject);
        }
        final HashMap<String, g_2.a_2> _columnsUnit = new HashMap<String, g_2.a_2>(6);
        // This is true here because notes_unit declares id NOT NULL.
        _columnsUnit.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUnit.put("emailId", new g_2.a_2("emailId", "TEXT", true, 0, null, 1));
        _columnsUnit.put("subjectName", new g_2.a_2("subjectName", "TEXT", true, 0, null, 1));
        _columnsUnit.put("unitName", new g_2.a_2("unitName", "TEXT", true, 0, null, 1));
        _columnsUnit.put("unitCompleted", new g_2.a_2("unitCompleted", "INTEGER", true, 0, null, 1));
        _columnsUnit.put("unitBookmarked", new g_2.a_2("unitBookmarked", "INTEGER", true, 0, "false", 1));
        final HashSet<g_2.b_2> _foreignKeysUnit = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesUnit = new HashSet<g_2.d_2>(0);
        final g_2 _infoUnit = new g_2("notes_unit", _columnsUnit, _foreignKeysUnit, _indicesUnit);
        final g_2 _existingUnit = g_2.a(_db, "notes_unit");
        if (! _infoUnit.equals(_existingUnit)) {
          return new t_2.b_2(false, "notes_unit(com.cyvalin.koushik.ugcnetpractice.db.entity.notes.Unit).\n"
                  + " Expected:\n" + _infoUnit + "\n"
                  + " Found:\n" + _existingUnit);
        }
        final HashMap<String, g_2.a_2> _columnsTopic = new HashMap<String, g_2.a_2>(7);
        _columnsTopic.put("id", new g_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsTopic.put("emailId", new g_2.a_2("emailId", "TEXT", true, 0, null, 1));
        _columnsTopic.put("subjectName", new g_2.a_2("subjectName", "TEXT", true, 0, null, 1));
        _columnsTopic.put("unitName", new g_2.a_2("unitName", "TEXT", true, 0, null, 1));
        _columnsTopic.put("topicName", new g_2.a_2("topicName", "TEXT", true, 0, null, 1));
        _columnsTopic.put("topicCompleted", new g_2.a_2("topicCompleted", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("topicBookmarked", new g_2.a_2("topicBookmarked", "INTEGER", true, 0, "false", 1));
        final HashSet<g_2.b_2> _foreignKeysTopic = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesTopic = new HashSet<g_2.d_2>(0);
        final g_2 _infoTopic = new g_2("notes_topic", _columnsTopic, _foreignKeysTopic, _indicesTopic);
        final g_2 _existingTopic = g_2.a(_db, "notes_topic");
        if (! _infoTopic.equals(_existingTopic)) {
          return new t_2.b_2(false, "notes_topic(com.cyvalin.koushik.ugcnetpractice.db.entity.notes.Topic).\n"
                  + " Expected:\n" + _infoTopic + "\n"
                  + " Found:\n" + _existingTopic);
        }
        final HashMap<String, g_2.a_2> _columnsSyllabus = new HashMap<String, g_2.a_2>(4);
        _columnsSyllabus.put("id", new g_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsSyllabus.put("emailId", new g_2.a_2("emailId", "TEXT", true, 0, null, 1));
        _columnsSyllabus.put("syllabusName", new g_2.a_2("syllabusName", "TEXT", true, 0, null, 1));
        // The default is null because syllabusBookmarked is created without DEFAULT.
        _columnsSyllabus.put("syllabusBookmarked", new g_2.a_2("syllabusBookmarked", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysSyllabus = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesSyllabus = new HashSet<g_2.d_2>(0);
        final g_2 _infoSyllabus = new g_2("syllabus", _columnsSyllabus, _foreignKeysSyllabus, _indicesSyllabus);
        final g_2 _existingSyllabus = g_2.a(_db, "syllabus");
        if (! _infoSyllabus.equals(_existingSyllabus)) {
          return new t_2.b_2(false, "syllabus(com.cyvalin.koushik.ugcnetpractice.db.entity.Syllabus).\n"
                  + " Expected:\n" + _infoSyllabus + "\n"
                  + " Found:\n" + _existingSyllabus);
        }
        // Reached only when all four tables matched.
        return new t_2.b_2(true, null);
      }
    }, "cf91d813db20050ebfaa47bc97939709", "57f37985d205796da16df9d0bb33fc69");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final k_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<c1.b_2> j(
      Map<Class<? extends c1.a_2>, c1.a_2> autoMigrationSpecs) {
    // There are no auto-migrations, and o() likewise returns an empty set.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends c1.a_2>> o() {
    final HashSet<Class<? extends c1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter list of its implementation.
    _typeConvertersMap.put(NoteSubjectDao.class, NoteSubjectDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoteUnitDao.class, NoteUnitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoteTopicDao.class, NoteTopicDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SyllabusDao.class, SyllabusDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
