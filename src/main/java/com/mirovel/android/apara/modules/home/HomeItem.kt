/*
 * Carries one home-list row: a HomeItemType plus optional payloads (slider news, a single news
 * item, primary and secondary symbol lists), each null by default.
 */
package com.mirovel.android.apara.modules.home

import com.mirovel.android.apara.modules.news.NewsItem
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

data class HomeItem(val type: HomeItemType,
                    val sliderItems: List<NewsItem>? = null,
                    val newsItem: NewsItem? = null,
                    val symbolDataItems: List<SymbolDataItem>? = null,
                    val symbolDataItemsSecondary: List<SymbolDataItem>? = null)
