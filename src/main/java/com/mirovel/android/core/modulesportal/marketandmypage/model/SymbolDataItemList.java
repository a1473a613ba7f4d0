/*
 * Builds one SymbolDataItem per Symbol and passes each symbol's index, so the items keep the input
 * order. getAsList hands back the internal list itself, so changes made through it change this
 * object.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.model;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * The data items of an explicit symbol list, in the list's order.
 */
public class SymbolDataItemList {
    private final List<SymbolDataItem> items = new ArrayList<>();

    public static SymbolDataItemList createFromSymbolList(List<Symbol> symbols) {
        SymbolDataItemList list = new SymbolDataItemList();
        for (int i = 0; i < symbols.size(); i++) {
            // The index is the symbol's position in the input list. An empty input gives an empty
            // list.
            list.items.add(SymbolDataItem.createFromSymbol(symbols.get(i), i));
        }
        return list;
    }

    public List<SymbolDataItem> getAsList() {
        return items;
    }
}
