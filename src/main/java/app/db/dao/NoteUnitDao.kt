package app.db.dao

import androidx.room.Dao

/** The notes_unit table's DAO. The app reads and writes no unit rows, so it has no queries. */
@Dao
interface NoteUnitDao
