/*
 * Bundles the per-item functions that extract an image URL and titles from T and handle clicks.
 */
package com.mirovel.android.apara.modules.genericnews

data class GenericNewsViewProvider<T>(
    val imageProvider: (T) -> String,
    val titleProvider: (T) -> String,
    val shortTitleProvider: (T) -> String,
    val onClickListener: (T) -> Unit,
    val onClickShareListener: (T) -> Unit
)
