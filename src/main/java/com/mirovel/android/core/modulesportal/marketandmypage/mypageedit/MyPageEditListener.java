/*
 * Has one callback, called by MyPageEditHelper.reset with a copy of the freshly loaded list, so
 * the receiver may change that list freely.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.mypageedit;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.List;

/**
 * Receives the stored watch list when MyPageEditHelper reloads it.
 */
public interface MyPageEditListener {
    void onSymbolsLoaded(List<Symbol> symbolList);
}
