/*
 * Supplies a fully wired MarketPresenter; DaggerMarketComponent makes a new one on each call.
 */
package app.market;

public interface MarketPresenterProvider {

    MarketPresenter get();
}
