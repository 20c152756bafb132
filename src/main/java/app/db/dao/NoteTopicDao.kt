/*
 * Room access to notes_topic, where one topic is matched by emailId, subjectName, unitName and
 * topicName. getTopics leaves out topicName to list a whole unit; each update sets one flag on the
 * matching rows and changes nothing when none match. All methods suspend, so Room runs them off
 * the calling thread.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import notes.NoteTopic

@Dao
interface NoteTopicDao {
    @Query("SELECT * FROM notes_topic WHERE emailId = :emailId AND subjectName = :subjectName AND unitName = :unitName")
    suspend fun getTopics(emailId: String, subjectName: String, unitName: String): List<NoteTopic>

    @Query("SELECT * FROM notes_topic WHERE emailId = :emailId AND subjectName = :subjectName AND unitName = :unitName AND topicName = :topicName")
    suspend fun getTopic(emailId: String, subjectName: String, unitName: String, topicName: String): NoteTopic

    @Query("UPDATE notes_topic SET topicBookmarked = :bookmarked WHERE emailId = :emailId AND subjectName = :subjectName AND unitName = :unitName AND topicName = :topicName")
    suspend fun updateBookmarked(emailId: String, subjectName: String, unitName: String, topicName: String, bookmarked: Boolean)

    @Query("UPDATE notes_topic SET topicCompleted = :completed WHERE emailId = :emailId AND subjectName = :subjectName AND unitName = :unitName AND topicName = :topicName")
    suspend fun updateCompleted(emailId: String, subjectName: String, unitName: String, topicName: String, completed: Boolean)

    @Insert
    suspend fun insert(entity: NoteTopic)
}
