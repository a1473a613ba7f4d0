/*
 * Builds a member-injected SymbolPresenter; its source, symbol and listener are set afterwards.
 */
package app.core.common.module.symbol.detail.data;

public final class SymbolPresenterFactory {

    public static SymbolPresenter create() {
        return Requests.inject(new SymbolPresenter());
    }
}
