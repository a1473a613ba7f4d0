/*
 * Holds the per-row callbacks, each given the market id and the item, so one row layout can show
 * different columns per market. Every callback except onItemClick has a default. Markets "15" and
 * "2" show buy and sell prices with their times, and other markets show the last price only.
 */
package com.mirovel.android.apara.modules.marketdetail

import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.apara.R

data class MarketViewHolderProviders(
    val onItemClick: (String, Symbol) -> Unit,
    val displayCodeProvider: (String, Symbol) -> String? = { _, symbol -> symbol.displayCode },
    val displayDescProvider: (String, Symbol) -> String? = { _, symbol -> symbol.displayDesc },
    val topColumn1Value: (String, SymbolDataItem) -> String? = { marketId, symbol ->
        symbol.getData(
            if (marketId == "15" || marketId == "2") "buy" else "las"
        )
    },
    val bottomColumn1Value: (String, SymbolDataItem) -> String? = { _, symbol ->
        symbol.lastUpdate
    },
    val topColumn2Value: (String, SymbolDataItem) -> String? = { marketId, symbol ->
        when (marketId) {
            "15", "2" -> symbol.getData("sel")
            else -> null
        }
    },
    val bottomColumn2Value: (String, SymbolDataItem) -> String? = { marketId, symbol ->
        when (marketId) {
            "15", "2" -> symbol.lastUpdate
            else -> null
        }
    },
    val topColumnChangeValue: (String, SymbolDataItem) -> String? = { _, symbol ->
        "%${symbol.getData("pdd")}"
    },
    val bottomColumnChangeValue: (String, SymbolDataItem) -> String? = { _, symbol ->
        symbol.getData("ddi")
    },
    val iconProvider: (String, SymbolDataItem) -> Int? = { marketId, _ ->
        when (marketId) {
            "15" -> R.drawable.icon_gold
            else -> null
        }
    }
)
