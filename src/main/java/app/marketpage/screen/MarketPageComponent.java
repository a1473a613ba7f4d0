/*
 * Entry point that the presenter's create method builds and then asks for a wired presenter.
 */
package app.marketpage.screen;

public interface MarketPageComponent {

    MarketPagePresenter createPresenter();
}
