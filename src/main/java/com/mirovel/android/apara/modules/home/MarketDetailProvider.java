package com.mirovel.android.apara.modules.home;

import androidx.lifecycle.LifecycleOwner;
import com.mirovel.android.apara.modules.marketdetail.MarketSymbolListLoader;
import app.settings.ConfigStore;
import dagger.internal.Preconditions;

public final class MarketDetailProvider {
    /**
     * Static, so component code can call it without an instance of this class. The result of
     * createMarketSymbolListInteractor passes through Preconditions.checkNotNull and is then cast to
     * MarketSymbolListLoader.
     */
    public static MarketSymbolListLoader provideMarketDetail(HomeInteractorFactory instance, ConfigStore portalProperty, LifecycleOwner lifecycleOwner) {
        Object object = instance.createMarketSymbolListInteractor(portalProperty, lifecycleOwner);
        Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return (MarketSymbolListLoader) object;
    }
}
