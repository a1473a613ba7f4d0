/*
 * A symbol group model with built-in constants and JSON loading. The constants use the
 * two-argument constructor, so their flags keep the field defaults. createFromJSON starts from the
 * same defaults and overwrites only the keys present. isEmpty treats null, EMPTY and an empty id
 * alike. The id doubles as the IndexedList index.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.model.Indexed;
import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A symbol group of the settings "grouplist" ({id, name, canAddToMyPage, hasNews, canBuySell}).
 * The predefined groups are numbered in the order GroupList seeds them; their ids are the
 * search-market ids of the symbols.
 */
public class Group extends BaseJsonModel implements Indexed {
    /**
     * Sentinel that isEmpty matches by identity as well as by its id.
     */
    public static final Group EMPTY = new Group("", "");
    /**
     * Each built-in group has a distinct numeric-text id, 1 to 36, so getIndex lookups among them
     * do not collide.
     */
    public static final Group BIST = new Group("1", "BIST");
    public static final Group BIST_ENDEKS = new Group("2", "BIST Endeks");
    public static final Group VIOP_VADELI = new Group("3", "VIOP Vadeli");
    public static final Group VIOP_OPSIYON = new Group("4", "VIOP Opsiyon");
    public static final Group PARITE = new Group("5", "Parite");
    public static final Group DUNYA_BORSA_ENDEKS = new Group("6", "Dünya Borsa Endeksleri");
    public static final Group SERBEST_PIYASA = new Group("7", "Serbest Piyasa");
    public static final Group MERKEZ_BANKASI_KUR = new Group("8", "Merkez Bankası Kurları");
    public static final Group EMTIA = new Group("9", "Emtia");
    public static final Group CBOT = new Group("10", "CBOT");
    public static final Group CBOT_MINI = new Group("11", "CBOT Mini");
    public static final Group CME = new Group("12", "CME");
    public static final Group CME_MINI = new Group("13", "CME Mini");
    public static final Group NASDAQ = new Group("14", "NASDAQ");
    public static final Group COMEX = new Group("15", "COMEX");
    public static final Group COMEX_MINI = new Group("16", "COMEX Mini");
    public static final Group NYMEX = new Group("17", "NYMEX");
    public static final Group NYMEX_MINI = new Group("18", "NYMEX Mini");
    public static final Group EURONEXT = new Group("19", "Euronext");
    public static final Group CFD = new Group("20", "CFD");
    public static final Group EUX = new Group("21", "EUX");
    public static final Group DJI = new Group("22", "DJI");
    public static final Group S_AND_P = new Group("23", "S&P");
    public static final Group DAX = new Group("24", "DAX");
    public static final Group PRECIOUS_METALS_SPOT_RATE = new Group("25", "Kıymetli Madenler");
    public static final Group GOVERNMENT_BOND_YIELD = new Group("26", "Tahvil Getirileri");
    public static final Group DEUTSCHE_VARANT = new Group("27", "Deutsche Varant");
    public static final Group IS_VARANT = new Group("28", "İş Varant");
    public static final Group ASE = new Group("29", "ASE");
    public static final Group CSE = new Group("30", "CSE");
    public static final Group ADEX_INDEX_FUTURES = new Group("31", "ADEX Index Futures");
    public static final Group ADEX_INDEX_OPTIONS = new Group("32", "ADEX Index Options");
    public static final Group ADEX_REV_REPO = new Group("33", "ADEX Rev Repo");
    public static final Group ADEX_STOCK_FUTURES = new Group("34", "ADEX Stock Futures");
    public static final Group ADEX_STOCK_OPTIONS = new Group("35", "ADEX Stock Options");
    public static final Group ADEX_STOCK_REPO = new Group("36", "ADEX Stock Repo");

    /**
     * Package-private, so code in this package can write these fields without fromJSON.
     */
    String id = "";
    String name = "";
    /**
     * Groups default to being addable to my page and having news, and to not allowing buy and
     * sell.
     */
    boolean canAddToMyPage = true;
    boolean hasNews = true;
    boolean canBuySell;

    /**
     * Used only by createFromJSON, so JSON groups start from the same defaults as the built-in
     * ones.
     */
    private Group() {
    }

    private Group(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Group createFromJSON(JSONObject jsonObject) throws JSONException {
        Group group = new Group();
        group.fromJSON(jsonObject);
        return group;
    }

    public static boolean isEmpty(Group group) {
        // A group read from JSON without an id keeps an empty id and so counts as empty too.
        return group == null || group == EMPTY || group.id.isEmpty();
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Each opt call falls back to the current value. For example, {"id":"7"} gives id 7 and an
        // empty name, with canAddToMyPage and hasNews true and canBuySell false.
        id = json.optString("id", id);
        name = json.optString("name", name);
        canAddToMyPage = json.optBoolean("canAddToMyPage", canAddToMyPage);
        hasNews = json.optBoolean("hasNews", hasNews);
        canBuySell = json.optBoolean("canBuySell", canBuySell);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // All five keys are always written, so a group passed through toJSON and then
        // createFromJSON keeps every value.
        return new JSONObject()
                .put("id", id)
                .put("name", name)
                .put("canAddToMyPage", canAddToMyPage)
                .put("hasNews", hasNews)
                .put("canBuySell", canBuySell);
    }

    @Override
    public String getIndex() {
        // Indexing by id lets an IndexedList of groups be searched by id.
        return id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCanAddToMyPage() {
        return canAddToMyPage;
    }

    public boolean isHasNews() {
        return hasNews;
    }

    public boolean isCanBuySell() {
        return canBuySell;
    }
}
