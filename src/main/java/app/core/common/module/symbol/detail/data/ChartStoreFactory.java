/*
 * Builds a ChartStore for a symbol with its request members already filled through
 * Requests.inject.
 */
package app.core.common.module.symbol.detail.data;

import com.mirovel.android.core.configuration.model.Symbol;

public final class ChartStoreFactory {

    public static ChartStore create(Symbol symbol) {
        return Requests.inject(new ChartStore(symbol));
    }
}
