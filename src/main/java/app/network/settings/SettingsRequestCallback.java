/*
 * Receives a settings request's outcome: failure with response info, or completion.
 */
package app.network.settings;

import app.net.response.ResponseInfo;

public interface SettingsRequestCallback {
    void onFailure(ResponseInfo info);
    void onComplete();
}
