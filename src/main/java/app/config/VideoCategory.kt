/*
 * Holds a video category's id and title, with equality, hashing and text form all based on both
 * fields.
 */
package app.config

class VideoCategory(title: String, id: String) {

    val id: String = id
    val title: String = title

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoCategory) {
            return false
        }
        val k = other
        // Two categories are equal only when both title and id match.
        if (title != k.title || id != k.id) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash is title's hash times 31 plus id's hash, so equal categories always hash the
        // same, as equals requires.
        var i = title.hashCode() * 31
        return i + id.hashCode()
    }

    override fun toString(): String {
        return "AparaVideoCategory(title=$title, id=$id)"
    }
}
