/*
 * Receives the outcomes of the start-up run by AppInitializeHelper; every method has an empty
 * default, so a subclass overrides only the events it handles. The two failure methods carry the
 * ResponseInfo of the failed request, and nothing moves on after them until the receiver calls
 * retryUpdate or initialize on the helper, as their comments say.
 */
package app.common.base.core.init.app.base;

import app.net.response.ResponseInfo;

import com.mirovel.android.core.configuration.model.ForceUpdateInfo;

/** Outcomes of the start-up initialization; all arrive on the main thread. */
public abstract class AppInitializeCallback {

    /** Initialization finished: go on. */
    public void onStart() {
    }

    /** The settings request failed; retryUpdate() sends it again. */
    public void onConnectionError(ResponseInfo info) {
    }

    /** The symbol list request failed; initialize() starts over. */
    public void onRetryError(ResponseInfo info) {
    }

    public void onExit() {
    }

    public void onAlert(String message, String buttonLabel, boolean shouldContinue) {
    }

    public void onUpdate(String message, String redirectUrl, String continueButtonLabel,
                         String linkButtonLabel, boolean shouldContinue) {
    }

    public void onMessage(String message) {
    }

    /** The app's version code is below the minimum of the settings' forceUpdate. */
    public void onForceUpdate(ForceUpdateInfo forceUpdateInfo) {
    }
}
