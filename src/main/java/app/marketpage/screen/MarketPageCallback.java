package app.marketpage.screen;

import java.util.List;

/**
 * Callback interface for MarketPage data updates.
 */
public interface MarketPageCallback {
    void onResults(List<MarketPageRequest> requests, List<MarketPageItem> symbols);
}
