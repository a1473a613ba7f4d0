/*
 * Creates a SymbolListRequest bound to the given SymbolStore.
 */
package app.network.settings;

import app.settings.SymbolStore;

public final class SymbolListRequestFactory {
  public static SymbolListRequest create(SymbolStore settings) {
    return new SymbolListRequest(settings);
  }
}
