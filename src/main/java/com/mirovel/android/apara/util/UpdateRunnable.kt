/*
 * Writes one response into the four toolbar tiles, matching response items and symbol list entries
 * by position 0 to 3. For each tile it sets the price from field las and the name from the list
 * entry's displayCode. It also sets the percent text and colour from field pdd and from the item's
 * daily change direction. A null list or a missing item shows "-" with neutral styling, while
 * names still come from the configured list.
 */
package com.mirovel.android.apara.util

import com.mirovel.android.apara.util.AParaToolbar.Companion.applyChangeStyleTo
import com.mirovel.android.apara.util.AParaToolbar.Companion.imageViewBistIcon
import com.mirovel.android.apara.util.AParaToolbar.Companion.imageViewDollarIcon
import com.mirovel.android.apara.util.AParaToolbar.Companion.imageViewEuroIcon
import com.mirovel.android.apara.util.AParaToolbar.Companion.imageViewGramGoldIcon
import com.mirovel.android.apara.util.AParaToolbar.Companion.symbolList
import com.mirovel.android.apara.util.AParaToolbar.Companion.textViewBist100Name
import com.mirovel.android.apara.util.AParaToolbar.Companion.textViewBistPercentValue
import com.mirovel.android.apara.util.AParaToolbar.Companion.textViewDollarName
import com.mirovel.android.apara.util.AParaToolbar.Companion.textViewDollarPercentValue
import com.mirovel.android.apara.util.AParaToolbar.Companion.textViewEuroName
import com.mirovel.android.apara.util.AParaToolbar.Companion.textViewEuroPercentValue
import com.mirovel.android.apara.util.AParaToolbar.Companion.textViewGoldName
import com.mirovel.android.apara.util.AParaToolbar.Companion.textViewGramGoldPercentValue
import com.mirovel.android.apara.util.AParaToolbar.Companion.updateBistPrice
import com.mirovel.android.apara.util.AParaToolbar.Companion.updateDollarPrice
import com.mirovel.android.apara.util.AParaToolbar.Companion.updateEuroPrice
import com.mirovel.android.apara.util.AParaToolbar.Companion.updateGoldGramPrice
import com.mirovel.android.core.model.ValueDirection
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItemList

internal class UpdateRunnable(
    private val data: SymbolDataItemList?,
    private val toolbar: AParaToolbar
) : Runnable {

    override fun run() {
        // getOrNull keeps a short or null response from throwing: with a two-item list, euroData
        // is set while dolarData and goldData are null.
        val bist100Data = data?.asList?.getOrNull(0)
        val euroData = data?.asList?.getOrNull(1)
        val dolarData = data?.asList?.getOrNull(2)
        val goldData = data?.asList?.getOrNull(3)

        // A missing item or a missing las field shows "-" in place of the price.
        toolbar.updateBistPrice(bist100Data?.getData("las") ?: "-")
        toolbar.updateEuroPrice(euroData?.getData("las") ?: "-")
        toolbar.updateDollarPrice(dolarData?.getData("las") ?: "-")
        toolbar.updateGoldGramPrice(goldData?.getData("las") ?: "-")


        // Names come from the configured list, not the response, so they appear even when data is
        // missing; the list needs at least four entries.
        toolbar.textViewBist100Name.text = toolbar.symbolList.entries[0].displayCode
        toolbar.textViewEuroName.text = toolbar.symbolList.entries[1].displayCode
        toolbar.textViewDollarName.text = toolbar.symbolList.entries[2].displayCode
        toolbar.textViewGoldName.text = toolbar.symbolList.entries[3].displayCode

        // The percent text is the pdd value behind a percent sign, so "1.25" becomes "%1.25". With
        // no item, the tile shows "-" styled as NEUTRAL: grey text with the icon hidden.
        toolbar.applyChangeStyleTo(
            toolbar.textViewBistPercentValue,
            toolbar.imageViewBistIcon,
            (bist100Data?.getData("pdd")?.let { "%" + it } ?: "-"),
            bist100Data?.dailyChangeDirection ?: ValueDirection.NEUTRAL
        )

        toolbar.applyChangeStyleTo(
            toolbar.textViewEuroPercentValue,
            toolbar.imageViewEuroIcon,
            (euroData?.getData("pdd")?.let { "%" + it } ?: "-"),
            euroData?.dailyChangeDirection ?: ValueDirection.NEUTRAL
        )

        toolbar.applyChangeStyleTo(
            toolbar.textViewDollarPercentValue,
            toolbar.imageViewDollarIcon,
            (dolarData?.getData("pdd")?.let { "%" + it } ?: "-"),
            dolarData?.dailyChangeDirection ?: ValueDirection.NEUTRAL
        )

        toolbar.applyChangeStyleTo(
            toolbar.textViewGramGoldPercentValue,
            toolbar.imageViewGramGoldIcon,
            (goldData?.getData("pdd")?.let { "%" + it } ?: "-"),
            goldData?.dailyChangeDirection ?: ValueDirection.NEUTRAL
        )
    }
}
