/*
 * Two callbacks for a topic list's host: new search text, and a topic's new bookmark state.
 */
package listeners

/** The topic list's screen: told which topic the user opens and which topic gets bookmarked. */
interface TopicSearchListener {
    fun onSearchTextChanged(text: String)
    fun topicBookmarkStatus(topicName: String, bookmarkStatus: Boolean)
}
