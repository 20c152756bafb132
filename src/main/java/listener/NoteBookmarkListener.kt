/*
 * A single callback carrying a notes subject's name and its new bookmark state.
 */
package listener

/** Told when the user bookmarks a subject of the notes, or takes the bookmark off. */
interface NoteBookmarkListener {
    fun notesBookmarkStatus(notesName: String, isBookmarked: Boolean)
}
