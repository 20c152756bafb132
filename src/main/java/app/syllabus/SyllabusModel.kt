/*
 * Holds one syllabus entry: its name, the location given to the download listener, a bookmark flag
 * and download progress. Equality and hashing use those four fields only.
 */
package app.syllabus

import java.util.Date

class SyllabusModel(
    val syllabusName: String,
    val location: String,
    var bookmarked: Boolean = false,
    var progress: Int = 0
) {
    /** When the syllabus was published, for AppUtils.sortSyllabus; not part of equality. */
    var date: Date? = null

    /**
     * date is left out, so two entries that differ only in date are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyllabusModel) return false

        if (syllabusName != other.syllabusName) return false
        if (location != other.location) return false
        if (bookmarked != other.bookmarked) return false
        if (progress != other.progress) return false

        return true
    }

    /**
     * Mixes the same four fields with multiplier 31 to agree with equals. bookmarked and progress
     * are var, so changing them changes the hash of an instance already in a hash-based set or
     * map.
     */
    override fun hashCode(): Int {
        var result = syllabusName.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + (if (bookmarked) 1 else 0)
        result = 31 * result + progress
        return result
    }

    override fun toString(): String {
        return "SyllabusModal(syllabusName=$syllabusName, location=$location, isBookmark=$bookmarked, progress=$progress)"
    }


}
