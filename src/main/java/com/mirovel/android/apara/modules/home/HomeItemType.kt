/*
 * Kinds of rows a HomeItem can represent in the home list.
 */
package com.mirovel.android.apara.modules.home

enum class HomeItemType {
    SLIDER,
    NEWS,
    BOTTOM_PROGRESS,
    WATCHLIST,
    MARKET_TOP_GAINERS_LOSERS,
    MARKET_CURRENCY,
    MARKET_GOLD,
    ADVERTORIAL_TOP,
    ADVERTORIAL_IN_CONTENT
}
