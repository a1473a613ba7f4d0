/*
 * Gives read-only access to trade model definitions kept in a PreferenceStore under one fixed key
 * each. These cover order, validity, condition and price types, portfolio and daily order
 * definitions, and trader definitions looked up per key. Every getter reads the store on each call
 * with a null default, so nothing is cached and an absent definition comes back as null.
 */
package app.settings;

import app.collect.storage.PreferenceStore;
import app.collect.storage.SecureStore;

import com.mirovel.android.core.configuration.trademodel.DailyOrderDefinition;
import com.mirovel.android.core.configuration.trademodel.PortfolioDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderTypes;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityTypes;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionTypes;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderTypes;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceTypes;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityTypes;

public class TradeModelStore {
    protected PreferenceStore store;

    /**
     * Only the PreferenceStore is kept; create forwards to this protected constructor.
     */
    protected TradeModelStore(PreferenceStore prefs, SecureStore options, boolean hasSixMonth) {
        this.store = prefs;
    }

    public static TradeModelStore create(PreferenceStore prefs, SecureStore options, boolean hasSixMonth) {
        return new TradeModelStore(prefs, options, hasSixMonth);
    }

    public StockOrderTypes getStockOrderTypes() {
        // The null default means a missing definition reaches the caller as null, so callers must
        // check for it.
        return (StockOrderTypes) store.getValue(StockOrderTypes.class, "SP_STOCK_ORDER_TYPES", (StockOrderTypes) null);
    }

    public PortfolioDefinition getStockPortfolioDefinition() {
        return (PortfolioDefinition) store.getValue(PortfolioDefinition.class, "SP_STOCK_PORTFOLIO_DEFINITION", (PortfolioDefinition) null);
    }

    public StockValidityTypes getStockValidityTypes() {
        return (StockValidityTypes) store.getValue(StockValidityTypes.class, "SP_STOCK_VALIDITIY_TYPES", (StockValidityTypes) null);
    }

    public ViopConditionTypes getViopConditionTypes() {
        return (ViopConditionTypes) store.getValue(ViopConditionTypes.class, "SP_VIOP_CONDITION_TYPES", (ViopConditionTypes) null);
    }

    public DailyOrderDefinition getViopDailyOrderDefinition() {
        return (DailyOrderDefinition) store.getValue(DailyOrderDefinition.class, "SP_VIOP_DAILY_ORDER_DEFINITION", (DailyOrderDefinition) null);
    }

    public ViopOrderTypes getViopOrderTypes() {
        return (ViopOrderTypes) store.getValue(ViopOrderTypes.class, "SP_VIOP_ORDER_TYPES", (ViopOrderTypes) null);
    }

    public PortfolioDefinition getViopPortfolioDefinition() {
        // Uses the same PortfolioDefinition type as the stock getter and differs only in its key;
        // the two daily order getters follow the same pattern.
        return (PortfolioDefinition) store.getValue(PortfolioDefinition.class, "SP_VIOP_PORTFOLIO_DEFINITION", (PortfolioDefinition) null);
    }

    public ViopPriceTypes getViopPriceTypes() {
        return (ViopPriceTypes) store.getValue(ViopPriceTypes.class, "SP_VIOP_PRICE_TYPES", (ViopPriceTypes) null);
    }

    public ViopValidityTypes getViopValidityTypes() {
        return (ViopValidityTypes) store.getValue(ViopValidityTypes.class, "SP_VIOP_VALIDITY_TYPES", (ViopValidityTypes) null);
    }

    public TraderDefinition getTraderDefinition(String key) {
        // The key is appended to the prefix with no separator, e.g. key "A1" reads
        // "SP_TRADER_DEFINITION_SINGLEA1". Through string concatenation, a null key reads
        // "SP_TRADER_DEFINITION_SINGLEnull".
        return (TraderDefinition) store.getValue(TraderDefinition.class, "SP_TRADER_DEFINITION_SINGLE" + key, (TraderDefinition) null);
    }

    public DailyOrderDefinition getStockDailyOrderDefinition() {
        return (DailyOrderDefinition) store.getValue(DailyOrderDefinition.class, "SP_STOCK_DAILY_ORDER_DEFINITION", (DailyOrderDefinition) null);
    }

    // Every getter reads the store through, so there is nothing to reload after a settings request.
    public void reloadPortfolioDefinitions() {}
    public void reloadDailyOrderDefinitions() {}
    public void reloadOrderTypes() {}
    public void reloadValidityTypes() {}
}
