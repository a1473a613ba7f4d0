/*
 * Holds one list entry: slider items, a single item, or progress and ad flags, each defaulting to
 * null.
 */
package com.mirovel.android.apara.modules.genericnews

data class GenericNewsItem<T>(
    val sliderItems: List<T>? = null,
    val item: T? = null,
    val isProgress: Boolean? = null,
    val isAdTop: Boolean? = null,
    val isAdInContent: Boolean? = null
)
