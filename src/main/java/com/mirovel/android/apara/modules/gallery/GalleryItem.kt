/*
 * Models one gallery parsed from a JSON object, together with its media items. create reads fields
 * with lenient opt accessors, so missing values become empty strings, false or 0, and an absent
 * date becomes the current time. It builds a mutable media list that the detail loader later
 * extends page by page. Equality and hashing cover every field, the media list included.
 */
package com.mirovel.android.apara.modules.gallery

import app.ui.extensions.optDate
import app.ui.extensions.optMappedList
import app.date.DateTime
import app.date.DateUtils
import org.json.JSONObject

class GalleryItem(

        val title: String,
        val showHeadline: Boolean,
        val serverUrl: String,
        val createdDate: DateTime,
        val primaryImage: String,
        val description: String,
        val uniqueId: String,
        val categoryId: String,
        val albumMediaCount: Int,
        val url: String,
        val modifiedDate: DateTime,
        val index: Int,
        val spot: String,
        val mediaItems: MutableList<GalleryMediaItem>

) {
    /**
     * Uses the first media item's image, and falls back to primaryImage only when the media list
     * is empty.
     */
    val thumbnailUrl: String
        get() = if (mediaItems.size > 0) {
            mediaItems[0].image
        } else {
            primaryImage
        }

    /**
     * Because mediaItems is mutable and is compared here, appending media changes both equality
     * and the hash. An item should therefore not sit in a hash-based set or map while pages are
     * still being merged into it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GalleryItem) return false

        if (title != other.title) return false
        if (showHeadline != other.showHeadline) return false
        if (serverUrl != other.serverUrl) return false
        if (createdDate != other.createdDate) return false
        if (primaryImage != other.primaryImage) return false
        if (description != other.description) return false
        if (uniqueId != other.uniqueId) return false
        if (categoryId != other.categoryId) return false
        if (albumMediaCount != other.albumMediaCount) return false
        if (url != other.url) return false
        if (modifiedDate != other.modifiedDate) return false
        if (index != other.index) return false
        if (spot != other.spot) return false
        if (mediaItems != other.mediaItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (if (showHeadline) 1 else 0)
        result = 31 * result + serverUrl.hashCode()
        result = 31 * result + createdDate.hashCode()
        result = 31 * result + primaryImage.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + uniqueId.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + albumMediaCount
        result = 31 * result + url.hashCode()
        result = 31 * result + modifiedDate.hashCode()
        result = 31 * result + index
        result = 31 * result + spot.hashCode()
        result = 31 * result + mediaItems.hashCode()
        return result
    }

    override fun toString(): String {
        return "GalleryItem(title=$title, showHeadline=$showHeadline, serverUrl=$serverUrl, createdDate=$createdDate, primaryImage=$primaryImage, description=$description, uniqueId=$uniqueId, categoryId=$categoryId, albumMediaCount=$albumMediaCount, url=$url, modifiedDate=$modifiedDate$index, spot=$spot, mediaItems=$mediaItems)"
    }


    companion object {

        fun create(jsonObject: JSONObject): GalleryItem {

            // Title, Description and Spot are trimmed; the other strings keep any surrounding
            // whitespace.
            val title = jsonObject.optString("Title").trim()
            val showHeadline = jsonObject.optBoolean("ShowHeadline")
            val serverUrl = jsonObject.optString("ServerUrl")

            // Whenever optDate yields null, the creation date becomes the time of parsing. Two
            // parses of the same JSON can then differ in date and so not be equal.
            val createdDate: DateTime = jsonObject.optDate("CreatedDate") ?: DateUtils.now()

            val primaryImage = jsonObject.optString("primaryImage")
            val description = jsonObject.optString("Description").trim()

            val uniqueId = jsonObject.optString("UniqueId")
            val categoryId = jsonObject.optString("CategoryId")
            val albumMediaCount = jsonObject.optInt("AlbumMediaCount")
            val url = jsonObject.optString("Url")

            // ModifiedDate uses the same fallback, so an item missing both dates gets two separate
            // readings of the current time.
            val modifiedDate: DateTime = jsonObject.optDate("ModifiedDate") ?: DateUtils.now()

            val index = jsonObject.optInt("")
            val spot = jsonObject.optString("Spot").trim()

            // Converting to a MutableList lets GalleryDetailInteractor append later pages' media
            // to this same item.
            val mediaItems = jsonObject.optMappedList("AlbumMedias") {
                GalleryMediaItem.fromJson(it)
            }.toMutableList()

            // Arguments follow the constructor's positional order. Swapping two values of the same
            // type, such as url and serverUrl, would still compile without complaint.
            return GalleryItem(
                    title,
                    showHeadline,
                    serverUrl,
                    createdDate,
                    primaryImage,
                    description,
                    uniqueId,
                    categoryId,
                    albumMediaCount,
                    url,
                    modifiedDate,
                    index,
                    spot,
                    mediaItems
            )
        }
    }
}
