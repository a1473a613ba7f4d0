/*
 * Immutable flag holder. The package-private constructor means only classes in this package, such
 * as SymbolSearchHelper, can create one.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

/**
 * State of one search answer: grouped when the whole list is browsed (blank query).
 */
public class SymbolSearchState {
    private final boolean grouped;

    SymbolSearchState(boolean grouped) {
        this.grouped = grouped;
    }

    public boolean isGrouped() {
        return grouped;
    }
}
