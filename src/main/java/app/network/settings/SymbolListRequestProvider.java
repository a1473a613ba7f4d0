/*
 * Supplies a SymbolListRequest instance through its single method, get.
 */
package app.network.settings;

public interface SymbolListRequestProvider {
  SymbolListRequest get();
}
