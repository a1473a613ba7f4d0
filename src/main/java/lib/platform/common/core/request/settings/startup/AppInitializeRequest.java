/*
 * Forwards the settings request's outcomes to one Listener. Parsed settings reach
 * onSettingsLoaded. Failures reach onFailure, both from the callback set in the constructor and
 * from onRequestFailed. Parsing runs parseResponse, then parseSettings, then the superclass
 * parseResponse, so a subclass overrides parseSettings while parseResponse stays final.
 * setListener must be called before the request runs, since every forward dereferences the
 * listener.
 */
package lib.platform.common.core.request.settings.startup;

import app.net.response.ResponseInfo;
import app.network.settings.SettingsRequest;
import app.network.settings.SettingsRequestCallback;
import app.settings.ConfigStore;
import app.settings.SymbolStore;

import com.mirovel.android.core.configuration.model.ForceUpdateInfo;
import com.mirovel.android.core.configuration.model.ServerInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The start-up settings request: reports the parsed settings or the failure to its listener. */
public class AppInitializeRequest extends SettingsRequest {

    /** Told once per run. */
    public interface Listener {
        void onSettingsLoaded(ServerInfo serverInfo, ForceUpdateInfo forceUpdateInfo);

        void onFailure(ResponseInfo info);
    }

    private Listener listener;

    public AppInitializeRequest() {
        setCallback(new SettingsRequestCallback() {
            @Override
            public void onFailure(ResponseInfo info) {
                listener.onFailure(info);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * getSymbolProperty and getPortalProperty expose the superclass's symbol and config stores to
     * subclasses under these names.
     */
    protected SymbolStore getSymbolProperty() {
        return symbolStore();
    }

    protected ConfigStore getPortalProperty() {
        return configuration();
    }

    public void parseSettings(ResponseInfo info, JSONObject json) throws JSONException {
        super.parseResponse(info, json);
    }

    @Override
    protected final void parseResponse(ResponseInfo info, JSONObject json) throws JSONException {
        parseSettings(info, json);
    }

    @Override
    public void parseExtras(JSONObject json) throws JSONException {
        super.parseExtras(json);
    }

    @Override
    protected void onSettingsLoaded(ServerInfo serverInfo, ForceUpdateInfo forceUpdateInfo) {
        listener.onSettingsLoaded(serverInfo, forceUpdateInfo);
    }

    @Override
    protected void onRequestFailed(ResponseInfo info) {
        listener.onFailure(info);
    }
}
