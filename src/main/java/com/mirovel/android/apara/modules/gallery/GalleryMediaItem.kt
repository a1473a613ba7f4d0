/*
 * Holds one gallery media entry parsed from a JSON object, with its title, size, description,
 * image and link fields.
 */
package com.mirovel.android.apara.modules.gallery

import org.json.JSONObject

data class GalleryMediaItem(
    val title: String,
    val isListImage: Boolean,
    val sortOrder: Int,
    val height: Int,
    val width: Int,
    val description: String,
    val url: String,
    val image: String,
    val hyperLink: String
) {
    companion object {
        /**
         * The opt getters turn missing keys into an empty string, false or 0 instead of throwing,
         * and only Title and Description are trimmed.
         */
        fun fromJson(jsonObject: JSONObject): GalleryMediaItem {
            return GalleryMediaItem(
                jsonObject.optString("Title").trim(),
                jsonObject.optBoolean("isListImage"),
                jsonObject.optInt("SortOrder"),
                jsonObject.optInt("Height"),
                jsonObject.optInt("Width"),
                jsonObject.optString("Description").trim(),
                jsonObject.optString("Url"),
                jsonObject.optString("Image"),
                jsonObject.optString("HyperLink")
            )
        }
    }
}
