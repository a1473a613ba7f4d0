/*
 * Extends Symbol with search row state. create builds a new item from the symbol through Symbol's
 * constructor and then sets the extra fields. The empty constructor leaves them at their defaults.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import com.mirovel.android.core.configuration.model.Symbol;

/**
 * A symbol as listed by the symbol search, with the matched text, its flags and its row type.
 */
public class SymbolSearchItem extends Symbol {

    /**
     * NONE, with value 0, is the only row type, and search passes that value as the type.
     */
    public enum Type {
        NONE(0);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Defaults to "", which is also what an item read back from a parcel holds.
     */
    private String matchText = "";
    private boolean selected;
    private boolean inList;
    private int type;

    public SymbolSearchItem() {
    }

    public SymbolSearchItem(Symbol symbol) {
        super(symbol);
    }

    public static SymbolSearchItem create(Symbol symbol, String matchText, boolean selected, boolean inList, int type) {
        SymbolSearchItem item = new SymbolSearchItem(symbol);
        item.matchText = matchText;
        item.selected = selected;
        item.inList = inList;
        item.type = type;
        return item;
    }
}
