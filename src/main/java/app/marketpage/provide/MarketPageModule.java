/*
 * Declares how the market page model and the market page screen are built for injection.
 */
package app.marketpage.provide;

import app.portal.screen.MarketPageScreen;
import app.settings.UserPreferences;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import dagger.Module;
import dagger.Provides;

@Module
public class MarketPageModule {

    @Provides
    public MarketAndMyPageModel provideMarketPageData(UserPreferences userPreferences) {
        // The model is built only from the items the preferences return for the personal page
        // list.
        return MarketAndMyPageModel.create(userPreferences.getMyPageItems());
    }

    @Provides
    public MarketPageScreen provideMarketPageScreen() {
        return MarketPageScreen.create();
    }
}
