/*
 * Two row actions reported from the list to the screen that implements it.
 */
package app.notes

/** The syllabus list's screen: saves a syllabus bookmark and downloads a syllabus PDF. */
interface NotesBookmarkListener {
    fun notesBookmarkStatus(notesName: String, bookmarked: Boolean)
    fun downloadSyllabus(position: Int, location: String)
}
