/*
 * Holds one video record read from a JSON object and chooses which stream URL and which image to
 * show from fields that may be blank. The Factory fills every field with key lookups that fall
 * back to defaults, so a missing key gives an empty string, zero, or whatever optDate returns
 * instead of throwing. The two derived getters then choose among those possibly empty values each
 * time they are read.
 */
package com.mirovel.android.apara.modules.video

import app.date.DateTime
import app.ui.extensions.isNotEmptyOrNullText
import app.ui.extensions.optDate
import org.json.JSONObject

data class VideoEntity(
    val title: String,
    val referenceSiteId: String,
    val sortOrderCount: Int,
    val titleShort: String,
    val broadcastKind: String,
    val categoryName: String,
    val primaryImage: String,
    val secondaryImage: String,
    val season: String,
    val description: String,
    val episode: String,
    val categoryId: String,
    val createdRealDate: DateTime?,
    val url: String,
    val modifiedDate: DateTime?,
    val id: String,
    val videoTypeId: Int,
    val spotShort: String,
    val videoURL: String,
    val videoSmilURL: String,
    val videoMobileUrl: String,
    val webSiteId: String,
    val spot: String,
    val videoDuration: Long
) {

    // Prefers the mobile stream, then the regular one, then the SMIL one
    val bestVideoUrl: String
        get() = when {
            // If neither the mobile nor the regular URL passes isNotEmptyOrNullText, videoSmilURL
            // is returned unchecked, even when it is empty.
            videoMobileUrl.isNotEmptyOrNullText() -> videoMobileUrl
            videoURL.isNotEmptyOrNullText() -> videoURL
            else -> videoSmilURL
        }
    /**
     * Falls back to primaryImage whenever secondaryImage fails the check, so a record with neither
     * image yields primaryImage as parsed.
     */
    val imageUrl: String
        get() = if (secondaryImage.isNotEmptyOrNullText()) secondaryImage else primaryImage

    companion object Factory {
        /**
         * Arguments are positional and must follow the constructor order. optString, optInt and
         * optLong return an empty string or zero for absent keys, so even an empty JSON object
         * builds an entity.
         */
        fun fromJson(jsonObject: JSONObject) = VideoEntity(
            jsonObject.optString("Title"),
            jsonObject.optString("ReferenceSiteId"),
            jsonObject.optInt("SortOrderCurrent"),
            jsonObject.optString("TitleShort"),
            jsonObject.optString("BroadcastKind", ""),
            jsonObject.optString("CategoryName", ""),
            jsonObject.optString("primaryImage", ""),
            jsonObject.optString("secondaryImage", ""),
            jsonObject.optString("Season"),
            jsonObject.optString("Description"),
            jsonObject.optString("Episode"),
            jsonObject.optString("CategoryId"),
            jsonObject.optDate("CreatedDateReal"),
            jsonObject.optString("Url"),
            jsonObject.optDate("ModifiedDate"),
            jsonObject.optString("Id"),
            jsonObject.optInt("VideoTypeId"),
            jsonObject.optString("SpotShort"),
            jsonObject.optString("VideoUrl"),
            jsonObject.optString("VideoSmilUrl"),
            jsonObject.optString("VideoMobileUrl"),
            jsonObject.optString("WebSiteId"),
            jsonObject.optString("Spot"),
            jsonObject.optLong("VideoDuration")
        )
    }

}
