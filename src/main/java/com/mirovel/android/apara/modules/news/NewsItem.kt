/*
 * Models one news article, read from a JSON object or built directly with defaults.
 * Factory.fromJson reads every field from the JSON and passes it to the constructor, and the
 * computed properties then choose a link and an image. Link and image choices are recomputed on
 * each access, so changing a field through copy changes them too.
 */
package com.mirovel.android.apara.modules.news

import app.date.DateTime
import app.ui.extensions.isNotEmptyOrNullText
import app.ui.extensions.optDate
import app.ui.extensions.optStringOrEmpty
import org.json.JSONObject

/**
 * Equality, hashCode and copy use only the constructor properties, so two items with the same
 * fields compare equal whatever their derived values would be.
 */
data class NewsItem(
        val secondaryImageAlternateText: String = "",
        val articleSourceType: String = "",
        val title: String = "",
        val spot: String = "",
        val nameForUrl: String = "",
        val customerCounterImage: String = "",
        val createdDateReal: DateTime? = null,
        val description: String = "",
        val articleSourceId: String = "",
        val spotShort: String = "",
        val listCounterScript: String = "",
        val isSurmansetBaslik: Boolean = false,
        val primaryImageAlternateText: String = "",
        val hideArticleRightColumn: Boolean = false,
        val categoryId: String = "",
        val source: String = "",
        val primaryImage: String = "",
        val url: String = "",
        val nameForUrl2: String = "",
        val titleShort: String = "",
        val createdDateInt: Int = 0,
        val secondaryImage: String = "",
        val detailCounterScript: String = "",
        val createdDate: DateTime? = null,
        val canUserWriteComments: Boolean = false,
        val articleType: String = "",
        val categoryName: String = "",
        val articleId: String = "",
        val sortOrderCurrent: Int = Int.MAX_VALUE,
        val quickImageType: Int = 0,
        val usedMethod: Boolean = false,
        val external: String = "",
        val modifiedDate: DateTime? = null

) {
    val linkUrl: String get() = if (external.isNotBlank()) external else "news://$articleId"
    /**
     * Prefers the secondary image and falls back to the primary; when neither passes
     * isNotEmptyOrNullText the result is "".
     */
    val displayImage: String get() = if (secondaryImage.isNotEmptyOrNullText()) secondaryImage else if (primaryImage.isNotEmptyOrNullText()) primaryImage else ""
    /**
     * Same fallback as displayImage with the preference reversed, so the two differ only when both
     * images are present.
     */
    val mainImage: String get() = if (primaryImage.isNotEmptyOrNullText()) primaryImage else if (secondaryImage.isNotEmptyOrNullText()) secondaryImage else ""


    companion object Factory {
        /**
         * Missing keys do not throw. optInt and optBoolean give 0 and false, so SortOrderCurrent
         * becomes 0 here rather than the constructor default Int.MAX_VALUE.
         */
        fun fromJson(jsonObject: JSONObject): NewsItem {
            // Arguments are positional and must follow the constructor order exactly; JSON keys
            // are case-sensitive, and only the image keys are lower camel case.
            return NewsItem(
                    jsonObject.optStringOrEmpty("secondaryImageAlternateText"),
                    jsonObject.optStringOrEmpty("ArticleSourceType"),
                    jsonObject.optStringOrEmpty("Title"),
                    jsonObject.optStringOrEmpty("Spot"),
                    jsonObject.optStringOrEmpty("NameForUrl"),
                    jsonObject.optStringOrEmpty("CustomerCounterImage"),
                    jsonObject.optDate("CreatedDateReal"),
                    jsonObject.optStringOrEmpty("Description"),
                    jsonObject.optStringOrEmpty("ArticleSourceId"),
                    jsonObject.optStringOrEmpty("SpotShort"),
                    jsonObject.optStringOrEmpty("ListCounterScript"),
                    jsonObject.optBoolean("SurmansetBaslik"),
                    jsonObject.optStringOrEmpty("primaryImageAlternateText"),
                    jsonObject.optBoolean("HideArticleRightColumn"),
                    jsonObject.optStringOrEmpty("CategoryId"),
                    jsonObject.optStringOrEmpty("Source"),
                    jsonObject.optStringOrEmpty("primaryImage"),
                    jsonObject.optStringOrEmpty("Url"),
                    jsonObject.optStringOrEmpty("NameForUrl2"),
                    jsonObject.optStringOrEmpty("TitleShort"),
                    jsonObject.optInt("CreatedDateInt"),
                    jsonObject.optStringOrEmpty("secondaryImage"),
                    jsonObject.optStringOrEmpty("DetailCounterScript"),
                    jsonObject.optDate("CreatedDate"),
                    jsonObject.optBoolean("CanUserWriteComments"),
                    jsonObject.optStringOrEmpty("ArticleType"),
                    jsonObject.optStringOrEmpty("CategoryName"),
                    jsonObject.optStringOrEmpty("ArticleId"),
                    jsonObject.optInt("SortOrderCurrent"),
                    jsonObject.optInt("QuickImageType"),
                    jsonObject.optBoolean("UsedMethod"),
                    jsonObject.optStringOrEmpty("External"),
                    jsonObject.optDate("ModifiedDate")
            )
        }
    }

}
