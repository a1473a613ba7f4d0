/*
 * Keeps an in-memory copy of the stored watch list, loaded from UserPreferences when the helper is
 * built and again on reset. setSymbols and save write the whole list back to the owner's stored
 * list. add and tryAdd change only the in-memory copy until save runs. The listener is told only
 * on reset, and it receives a copy of the list.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.mypageedit;

import app.core.module.CoreSdk;
import app.settings.UserPreferences;
import com.mirovel.android.core.configuration.model.MyPageList;
import com.mirovel.android.core.configuration.model.Symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the user's watch list (UserPreferences "SP_USER_MY_PAGE_LIST_" + owner): reload, replace,
 * add up to 100 symbols, save.
 */
public class MyPageEditHelper {
    /**
     * isAllowed rejects once the list holds this many: with 99 symbols one more fits, with 100
     * none does.
     */
    private static final int LIMIT = 100;

    private final MyPageEditListener listener;
    private final List<Symbol> symbols = new ArrayList<>();

    private MyPageEditHelper(MyPageEditListener listener) {
        this.listener = listener;
        load();
    }

    public static MyPageEditHelper create(MyPageEditListener listener) {
        return new MyPageEditHelper(listener);
    }

    public MyPageEditHelper getEditor() {
        return this;
    }

    /**
     * Drops unsaved changes by reloading the stored list before notifying. The copy keeps listener
     * edits out of this helper's list.
     */
    public void reset() {
        load();
        if (listener != null) {
            listener.onSymbolsLoaded(new ArrayList<>(symbols));
        }
    }

    /** Replaces the list (order and contents) and stores it. */
    public void setSymbols(List<Symbol> symbolList) {
        symbols.clear();
        symbols.addAll(symbolList);
        save();
    }

    /** True when the symbol is not in the list and the list is below the limit. */
    public boolean isAllowed(Symbol symbol) {
        return !symbols.contains(symbol) && symbols.size() < LIMIT;
    }

    public void add(Symbol symbol) {
        // Appends a copy without checking isAllowed and without saving.
        symbols.add(new Symbol(symbol));
    }

    /** Adds when allowed; true when the symbol is in the list afterwards. */
    public boolean tryAdd(Symbol symbol) {
        if (isAllowed(symbol)) {
            add(symbol);
        }
        // Uses Symbol.equals, since add stored a copy rather than this instance. A symbol already
        // in the list also returns true, and a new one at the limit returns false.
        return symbols.contains(symbol);
    }

    public void save() {
        UserPreferences preferences = CoreSdk.getUserPreferences();
        MyPageList myPageList = preferences.getMyPageListForOwner();
        // Clears and then refills the owner's stored items, so the stored order and contents match
        // this list exactly.
        myPageList.getItems().getSymbols().clear();
        myPageList.getItems().getSymbols().addAll(symbols);
        preferences.saveMyPageList(myPageList);
    }

    private void load() {
        symbols.clear();
        symbols.addAll(CoreSdk.getUserPreferences().getMyPageItems().getSymbols());
    }
}
