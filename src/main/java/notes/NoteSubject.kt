package notes

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A subject of the notes as one user has met it: the subject is its Firestore document id. */
@Entity(tableName = "notes_subject")
data class NoteSubject(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val emailId: String,
    val subjectName: String,
    val subjectCompleted: Boolean,
    @ColumnInfo(defaultValue = "false") val subjectBookmarked: Boolean
)
