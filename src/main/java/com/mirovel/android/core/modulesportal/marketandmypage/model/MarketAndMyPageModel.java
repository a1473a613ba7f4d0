/*
 * Holds an ordered list of symbol data items for one page and gives indexed access to it. Both
 * factories end in the list constructor.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.model;

import com.mirovel.android.core.configuration.model.MyPageItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Data items of a my-page or main-summary symbol set.
 */
public class MarketAndMyPageModel {
    private final List<SymbolDataItem> items;

    private MarketAndMyPageModel(List<SymbolDataItem> items) {
        this.items = items;
    }

    public static MarketAndMyPageModel create(MyPageItems myPageItems) {
        return create(SymbolDataItemList.createFromSymbolList(myPageItems.getSymbols()).getAsList());
    }

    public static MarketAndMyPageModel create(List<SymbolDataItem> items) {
        // Copies the list, so later changes to the caller's list do not reach this model, although
        // the items themselves are shared.
        return new MarketAndMyPageModel(new ArrayList<>(items));
    }

    public int getSymbolCount() {
        return items.size();
    }

    public SymbolDataItem getSymbol(int index) {
        return items.get(index);
    }
}
