package notes

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A topic of the notes as one user has met it: read to the end (completed) and bookmarked. */
@Entity(tableName = "notes_topic")
data class NoteTopic(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val emailId: String,
    val subjectName: String,
    val unitName: String,
    val topicName: String,
    val topicCompleted: Boolean,
    @ColumnInfo(defaultValue = "false") val topicBookmarked: Boolean
)
