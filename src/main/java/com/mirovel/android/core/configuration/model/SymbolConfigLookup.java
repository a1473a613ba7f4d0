package com.mirovel.android.core.configuration.model;

/**
 * Lookup handed to the symbol detail parsers; the detail answer carries its field names itself,
 * so the parsers read nothing from it.
 */
public class SymbolConfigLookup {
}
