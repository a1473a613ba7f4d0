/*
 * Has a single value, RETURN_ALL, which is also the default in SymbolSearchHelper.Options.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

/**
 * How many matches a search returns.
 */
public enum SearchResultMode {
    RETURN_ALL
}
