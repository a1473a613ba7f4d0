package com.mirovel.android.apara.modules.symbolsearch

import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem

/**
 * Bir sembol arama öğesini, seçili olup olmadığını ve metnini birlikte tutar.
 */
class SymbolSearchSelection(val item: SymbolSearchItem? = null, val selected: Boolean = false, val text: String? = null)
