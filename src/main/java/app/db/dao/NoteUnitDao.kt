/*
 * Room access to notes_unit rows, one per user, subject and unit. getUnits lists a subject's units
 * for one user; the two updates each set one flag by all three keys. Every method suspends, so it
 * must be called from a coroutine.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import notes.NoteUnit

@Dao
interface NoteUnitDao {
    @Query("SELECT * FROM notes_unit WHERE emailId = :emailId AND subjectName = :subjectName")
    suspend fun getUnits(emailId: String, subjectName: String): List<NoteUnit>

    @Query("UPDATE notes_unit SET unitBookmarked = :bookmarked WHERE emailId = :emailId AND subjectName = :subjectName AND unitName = :unitName")
    suspend fun updateBookmarked(emailId: String, subjectName: String, unitName: String, bookmarked: Boolean)

    @Query("UPDATE notes_unit SET unitCompleted = :completed WHERE emailId = :emailId AND subjectName = :subjectName AND unitName = :unitName")
    suspend fun updateCompleted(emailId: String, subjectName: String, unitName: String, completed: Boolean)

    @Insert
    suspend fun insert(entity: NoteUnit)
}
