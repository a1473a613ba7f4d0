/*
 * Creates empty, stateless screen handles; each create call returns a new one and none holds data.
 */
package app.portal.screen;

/**
 * Screen handle of the market page module (provided by MarketPageModule, holds nothing).
 */
public class MarketPageScreen {

    public static MarketPageScreen create() {
        return new MarketPageScreen();
    }
}
