package app.market;

import com.mirovel.android.core.configuration.model.Market;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies the market held by the module.
 */
public final class MarketFactory implements b_2<Market> {

    public static Market provideMarket(MarketModule instance) {
        return d_2.a(instance.getMarket(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
