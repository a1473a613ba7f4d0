/*
 * ElementViewData for a symbol. Its constructor passes a null name, map and chart part, and the
 * element starts invisible.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import com.mirovel.android.core.configuration.model.Symbol;

public class SymbolViewData extends ElementViewData {

    private Symbol symbol;

    protected SymbolViewData() {
        super(null, null, null, false);
    }

    public SymbolViewData setIndex(int index) {

        return this;

    }

    public Symbol getSymbol() {
        return symbol;
    }

}
