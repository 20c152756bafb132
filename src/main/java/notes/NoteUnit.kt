package notes

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A unit of a subject's notes as one user has met it. */
@Entity(tableName = "notes_unit")
data class NoteUnit(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val emailId: String,
    val subjectName: String,
    val unitName: String,
    val unitCompleted: Boolean,
    @ColumnInfo(defaultValue = "false") val unitBookmarked: Boolean
)
