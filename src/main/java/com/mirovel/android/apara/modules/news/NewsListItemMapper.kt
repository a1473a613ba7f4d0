/*
 * Maps one article list JSON object to a NewsItem via NewsItem.fromJson.
 */
package com.mirovel.android.apara.modules.news

import org.json.JSONObject

object NewsListItemMapper : (JSONObject) -> NewsItem {
    override fun invoke(json: JSONObject): NewsItem = NewsItem.fromJson(json)
}
