/*
 * Receives a symbol-list load outcome: loaded, or failure with response info.
 */
package app.network.settings;

import app.net.response.ResponseInfo;

public interface SymbolListCallback {
    void onSymbolsLoaded();
    void onFailure(ResponseInfo responseInfo);
}
