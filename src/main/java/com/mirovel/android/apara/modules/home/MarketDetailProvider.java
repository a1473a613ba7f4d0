package com.mirovel.android.apara.modules.home;

import androidx.lifecycle.k_2;
import com.mirovel.android.apara.modules.marketdetail.MarketSymbolListLoader;
import app.settings.ConfigStore;
import d.a.b_2;
import d.a.d_2;

public final class MarketDetailProvider implements b_2<MarketSymbolListLoader> {
    /**
     * Static, so component code can call it without an instance of this class. The result of
     * createMarketSymbolListInteractor passes through d_2.a and is then cast to
     * MarketSymbolListLoader.
     */
    public static MarketSymbolListLoader provideMarketDetail(HomeInteractorFactory instance, ConfigStore portalProperty, k_2 lifecycleOwner) {
        Object object = instance.createMarketSymbolListInteractor(portalProperty, lifecycleOwner);
        d_2.a(object, "Cannot return null from a non-@Nullable @Provides method");
        return (MarketSymbolListLoader) object;
    }
}
