/*
 * Room access to the syllabus table's SavedNote rows per user by emailId; a bookmark is set by
 * emailId and syllabusName.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import syllabus.SavedNote

@Dao
interface SyllabusDao {
    @Query("SELECT * FROM syllabus WHERE emailId = :emailId")
    suspend fun getSyllabi(emailId: String): List<SavedNote>

    /**
     * Not suspend, so it blocks the calling thread.
     */
    @Insert
    fun insert(entity: SavedNote)

    @Query("UPDATE syllabus SET syllabusBookmarked = :bookmarked WHERE emailId = :emailId AND syllabusName = :syllabusName")
    suspend fun updateBookmarked(emailId: String, syllabusName: String, bookmarked: Boolean)
}
