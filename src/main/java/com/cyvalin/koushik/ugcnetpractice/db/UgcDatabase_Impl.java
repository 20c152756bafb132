/*
 * Implements the Room database for four tables of subjects, units, topics and syllabus entries,
 * each row keyed by an auto-increment id and tied to an email. createOpenHelper supplies the
 * delegate Room uses to open the file: it creates, drops and validates the tables and forwards
 * lifecycle events to the registered callbacks. When the database opens, onOpen stores it and
 * starts the invalidation tracker, which createInvalidationTracker sets up over the same four
 * tables. Each DAO is built on first request, once per database instance, and receives this
 * object. All DAOs therefore run against the same open helper and share its transactions.
 */
package com.cyvalin.koushik.ugcnetpractice.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.db.dao.NoteSubjectDao;
import app.db.dao.NoteSubjectDaoImpl;
import app.db.dao.NoteTopicDao;
import app.db.dao.NoteTopicDaoImpl;
import app.db.dao.NoteUnitDao;
import app.db.dao.NoteUnitDaoImpl;
import app.db.dao.SyllabusDao;
import app.db.dao.SyllabusDaoImpl;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UgcDatabase_Impl extends UgcDatabase {
  /**
   * Volatile so that the unlocked read in getSubjectDao sees a fully built instance once another
   * thread has assigned it under the lock.
   */
  private volatile NoteSubjectDao subjectDao;

  /**
   * Holds the SyllabusDao handed out by getSyllabusDao.
   */
  private volatile SyllabusDao syllabusDao;

  /**
   * Holds the NoteTopicDao handed out by getTopicDao.
   */
  private volatile NoteTopicDao topicDao;

  /**
   * Stays null until the first getUnitDao call, and is then reused for the life of this database
   * object.
   */
  private volatile NoteUnitDao unitDao;

  @Override
  public NoteSubjectDao getSubjectDao() {
    // A fast path without locking once the DAO exists, so repeated calls never contend for the
    // monitor.
    if (subjectDao != null) {
      return subjectDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because two threads can both see null above. Only the
        // first to enter creates the DAO, and the second returns that same instance.
        if(subjectDao == null) {
          subjectDao = new NoteSubjectDaoImpl(this);
        }
        return subjectDao;
      }
    }
  }

  @Override
  public NoteTopicDao getTopicDao() {
    if (topicDao != null) {
      return topicDao;
    } else {
      // The lock is this database object, shared by all four getters, so creating one DAO briefly
      // blocks first-time creation of the others.
      synchronized(this) {
        if(topicDao == null) {
          topicDao = new NoteTopicDaoImpl(this);
        }
        return topicDao;
      }
    }
  }

  @Override
  public SyllabusDao getSyllabusDao() {
    if (syllabusDao != null) {
      return syllabusDao;
    } else {
      // Uses the same two-step check as getSubjectDao, so there is at most one SyllabusDaoImpl per
      // database.
      synchronized(this) {
        if(syllabusDao == null) {
          syllabusDao = new SyllabusDaoImpl(this);
        }
        return syllabusDao;
      }
    }
  }

  @Override
  public NoteUnitDao getUnitDao() {
    if (unitDao != null) {
      return unitDao;
    } else {
      synchronized(this) {
        if(unitDao == null) {
          unitDao = new NoteUnitDaoImpl(this);
        }
        return unitDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread, because the deletes below run synchronously on the
    // calling thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes commit together. If any execSQL throws, setTransactionSuccessful is
      // skipped and the endTransaction in finally rolls all of them back.
      super.beginTransaction();
      // No foreign keys are declared between these tables, as the empty foreign-key sets in
      // onValidateSchema show, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `notes_subject`");
      _db.execSQL("DELETE FROM `notes_unit`");
      _db.execSQL("DELETE FROM `notes_topic`");
      _db.execSQL("DELETE FROM `syllabus`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, only the four named tables. Keep this list in step
    // with the CREATE and DROP statements and with the checks in onValidateSchema below.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Observers registered with the tracker are notified when any of these named tables change, so
    // a table missing from this list would never trigger updates.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "notes_subject","notes_unit","notes_topic","syllabus");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The second hash string passed after the delegate is
    // the legacy hash, which Room also accepts when it compares against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Creates all tables and records the schema identity hash
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only notes_unit declares its id NOT NULL; the other three leave it implicit. The
        // validation below mirrors this, with notNull true only for the id of notes_unit.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes_subject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `emailId` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `subjectCompleted` INTEGER NOT NULL, `subjectBookmarked` INTEGER NOT NULL DEFAULT false)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes_unit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `unitName` TEXT NOT NULL, `unitCompleted` INTEGER NOT NULL, `unitBookmarked` INTEGER NOT NULL DEFAULT false)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes_topic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `emailId` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `unitName` TEXT NOT NULL, `topicName` TEXT NOT NULL, `topicCompleted` INTEGER NOT NULL, `topicBookmarked` INTEGER NOT NULL DEFAULT false)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `syllabus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `emailId` TEXT NOT NULL, `syllabusName` TEXT NOT NULL, `syllabusBookmarked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single row even if this runs again. The same
        // hash literal is the first string passed to the RoomOpenHelper constructor below, so change both
        // together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf91d813db20050ebfaa47bc97939709')");
      }

      // Drops all tables and notifies the registered callbacks
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Used when Room recreates the schema destructively. That is why the loop below calls
        // onDestructiveMigration rather than onCreate.
        _db.execSQL("DROP TABLE IF EXISTS `notes_subject`");
        _db.execSQL("DROP TABLE IF EXISTS `notes_unit`");
        _db.execSQL("DROP TABLE IF EXISTS `notes_topic`");
        _db.execSQL("DROP TABLE IF EXISTS `syllabus`");
        // mCallbacks may be null, and then no callback runs.
        if (UgcDatabase_Impl.this.mCallbacks != null) {
          final int _size = UgcDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UgcDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand new database, so callbacks see the empty tables.
        if (UgcDatabase_Impl.this.mCallbacks != null) {
          final int _size = UgcDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UgcDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, before internalInitInvalidationTracker and the callbacks
        // are handed the same database.
        UgcDatabase_Impl.this.mDatabase = _db;
        // The tracker must be initialised on this connection before any callback runs queries, or
        // changes made from those callbacks could go unobserved.
        UgcDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (UgcDatabase_Impl.this.mCallbacks != null) {
          final int _size = UgcDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UgcDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs before any migration so that FTS sync triggers are removed before tables are
        // altered.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected schema of each table with the one found on disk
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column gives the name, type, whether it is NOT NULL, its primary-key position (1
        // for id, 0 elsewhere) and its expected default. For example, id here is INTEGER, nullable
        // and first in the key.
        final HashMap<String, TableInfo.Column> _columnsSubject = new HashMap<String, TableInfo.Column>(5);
        _columnsSubject.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSubject.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 0, null, 1));
        _columnsSubject.put("subjectName", new TableInfo.Column("subjectName", "TEXT", true, 0, null, 1));
        _columnsSubject.put("subjectCompleted", new TableInfo.Column("subjectCompleted", "INTEGER", true, 0, null, 1));
        // The expected default "false" has to match the DEFAULT false text in the CREATE
        // statement, or TableInfo.read finds a different default and validation fails.
        _columnsSubject.put("subjectBookmarked", new TableInfo.Column("subjectBookmarked", "INTEGER", true, 0, "false", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubject = new TableInfo("notes_subject", _columnsSubject, _foreignKeysSubject, _indicesSubject);
        final TableInfo _existingSubject = TableInfo.read(_db, "notes_subject");
        // The first table that differs ends validation, so tables after it are not checked. The
        // message prints the expected and found schemas one after the other.
        if (! _infoSubject.equals(_existingSubject)) {
          return new RoomOpenHelper.ValidationResult(false, "notes_subject(com.cyvalin.koushik.ugcnetpractice.db.entity.notes.Subject).\n"
                  + " Expected:\n" + _infoSubject + "\n"
                  + " Found:\n" + _existingSubject);
        }
        final HashMap<String, TableInfo.Column> _columnsUnit = new HashMap<String, TableInfo.Column>(6);
        // Unlike the other three tables, this id is expected to be NOT NULL, matching its CREATE
        // statement.
        _columnsUnit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUnit.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 0, null, 1));
        _columnsUnit.put("subjectName", new TableInfo.Column("subjectName", "TEXT", true, 0, null, 1));
        _columnsUnit.put("unitName", new TableInfo.Column("unitName", "TEXT", true, 0, null, 1));
        _columnsUnit.put("unitCompleted", new TableInfo.Column("unitCompleted", "INTEGER", true, 0, null, 1));
        _columnsUnit.put("unitBookmarked", new TableInfo.Column("unitBookmarked", "INTEGER", true, 0, "false", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnit = new TableInfo("notes_unit", _columnsUnit, _foreignKeysUnit, _indicesUnit);
        final TableInfo _existingUnit = TableInfo.read(_db, "notes_unit");
        if (! _infoUnit.equals(_existingUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "notes_unit(com.cyvalin.koushik.ugcnetpractice.db.entity.notes.Unit).\n"
                  + " Expected:\n" + _infoUnit + "\n"
                  + " Found:\n" + _existingUnit);
        }
        final HashMap<String, TableInfo.Column> _columnsTopic = new HashMap<String, TableInfo.Column>(7);
        _columnsTopic.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTopic.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 0, null, 1));
        _columnsTopic.put("subjectName", new TableInfo.Column("subjectName", "TEXT", true, 0, null, 1));
        _columnsTopic.put("unitName", new TableInfo.Column("unitName", "TEXT", true, 0, null, 1));
        _columnsTopic.put("topicName", new TableInfo.Column("topicName", "TEXT", true, 0, null, 1));
        _columnsTopic.put("topicCompleted", new TableInfo.Column("topicCompleted", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("topicBookmarked", new TableInfo.Column("topicBookmarked", "INTEGER", true, 0, "false", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopic = new TableInfo("notes_topic", _columnsTopic, _foreignKeysTopic, _indicesTopic);
        final TableInfo _existingTopic = TableInfo.read(_db, "notes_topic");
        if (! _infoTopic.equals(_existingTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "notes_topic(com.cyvalin.koushik.ugcnetpractice.db.entity.notes.Topic).\n"
                  + " Expected:\n" + _infoTopic + "\n"
                  + " Found:\n" + _existingTopic);
        }
        final HashMap<String, TableInfo.Column> _columnsSyllabus = new HashMap<String, TableInfo.Column>(4);
        _columnsSyllabus.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSyllabus.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 0, null, 1));
        _columnsSyllabus.put("syllabusName", new TableInfo.Column("syllabusName", "TEXT", true, 0, null, 1));
        // This bookmark column has no expected default, unlike the bookmark columns of the three
        // notes tables, because its CREATE statement has none.
        _columnsSyllabus.put("syllabusBookmarked", new TableInfo.Column("syllabusBookmarked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyllabus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyllabus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyllabus = new TableInfo("syllabus", _columnsSyllabus, _foreignKeysSyllabus, _indicesSyllabus);
        final TableInfo _existingSyllabus = TableInfo.read(_db, "syllabus");
        if (! _infoSyllabus.equals(_existingSyllabus)) {
          return new RoomOpenHelper.ValidationResult(false, "syllabus(com.cyvalin.koushik.ugcnetpractice.db.entity.Syllabus).\n"
                  + " Expected:\n" + _infoSyllabus + "\n"
                  + " Found:\n" + _existingSyllabus);
        }
        // Reached only when all four tables match their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf91d813db20050ebfaa47bc97939709", "57f37985d205796da16df9d0bb33fc69");
    // The helper takes its file name and context from Room's configuration, and its callback is
    // the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation in use is chosen by
    // whoever built the database, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, and getRequiredAutoMigrationSpecs() likewise returns an empty set.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A fresh empty set on each call, which matches the empty list from getAutoMigrations.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs. Room uses this
    // map to check that the required converters were supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NoteSubjectDao.class, NoteSubjectDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoteUnitDao.class, NoteUnitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoteTopicDao.class, NoteTopicDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SyllabusDao.class, SyllabusDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
