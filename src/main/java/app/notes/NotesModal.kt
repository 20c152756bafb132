/*
 * One class for three list levels, so fields a level doesn't use keep their defaults. hasBookmark
 * and hasRevision are var so rows change in place; the two URLs sit outside the constructor, so
 * equals, hashCode and copy ignore them.
 */
package app.notes

import java.util.Date

/**
 * One row of the notes lists: a subject (with its icon), a unit, or a topic (with its content
 * paths), in the subject's notes language(s). For a topic, hasRevision means read to the end.
 */
data class NotesModal(
    val name: String,
    val icon: String? = null,
    var hasBookmark: Boolean = false,
    val contentPath: String? = null,
    val subjectContentPath: String? = null,
    val hasUnits: Boolean = false,
    var hasRevision: Boolean = false,
    val lang: String = "English",
    val date: Date? = null
) {
    /** The download URLs of the topic's page and of its page in the second language. */
    var contentUrl: String? = null
    var subjectContentUrl: String? = null
}
