package syllabus

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A subject's syllabus as one user has met it: the name is the subject's Firestore document id. */
@Entity(tableName = "syllabus")
data class SavedNote(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val emailId: String,
    val syllabusName: String,
    val syllabusBookmarked: Boolean
)
