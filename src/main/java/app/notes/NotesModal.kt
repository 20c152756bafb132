package app.notes

import java.util.Date

/**
 * One row of the notes lists: a subject (with its icon), a unit, or a topic (with its content
 * paths), in the subject's notes language(s).
 */
data class NotesModal(
    val name: String,
    val icon: String? = null,
    val bookmarked: Boolean = false,
    val contentPath: String? = null,
    val otherContentPath: String? = null,
    val hasUnits: Boolean = false,
    val completed: Boolean = false,
    val lang: String = "English",
    val date: Date? = null
)
