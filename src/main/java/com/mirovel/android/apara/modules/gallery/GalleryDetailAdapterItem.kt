/*
 * One row of the gallery detail list. In the shown presenter, each instance sets exactly one
 * field: a header, the gallery itself, a media item, an ad slot or a progress row. Equality and
 * hashing compare all five fields.
 */
package com.mirovel.android.apara.modules.gallery

class GalleryDetailAdapterItem(
        val galleryItem: GalleryItem? = null,
        val galleryMediaItem: GalleryMediaItem? = null,
        val isProgress: Boolean? = null,
        val isHeader: Boolean? = null,
        val isAd: Boolean? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GalleryDetailAdapterItem) return false

        if (galleryItem != other.galleryItem) return false
        if (galleryMediaItem != other.galleryMediaItem) return false
        if (isProgress != other.isProgress) return false
        if (isHeader != other.isHeader) return false
        if (isAd != other.isAd) return false

        return true
    }

    /**
     * Combines the five field hashes with the usual multiply-by-31 scheme, counting a null field
     * as 0, so items that are equal under equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = galleryItem?.hashCode() ?: 0
        result = 31 * result + (galleryMediaItem?.hashCode() ?: 0)
        result = 31 * result + (isProgress?.hashCode() ?: 0)
        result = 31 * result + (isHeader?.hashCode() ?: 0)
        result = 31 * result + (isAd?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GalleryDetailAdapterItem(galleryItem=$galleryItem, galleryMediaItem=$galleryMediaItem, isProgress=$isProgress$isHeader$isAd)"
    }


}
