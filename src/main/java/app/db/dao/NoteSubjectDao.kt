/*
 * Room access to notes_subject rows, which belong to a user by emailId; a bookmark is set by
 * emailId and subjectName.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import notes.NoteSubject

@Dao
interface NoteSubjectDao {
    /**
     * Not suspend: runs on the calling thread.
     */
    @Insert
    fun insert(subject: NoteSubject)

    @Query("SELECT * FROM notes_subject WHERE emailId = :emailId")
    suspend fun getSubjects(emailId: String): List<NoteSubject>

    @Query("UPDATE notes_subject SET subjectBookmarked = :bookmarked WHERE emailId = :emailId AND subjectName = :subjectName")
    suspend fun updateBookmarked(emailId: String, subjectName: String, bookmarked: Boolean)
}
