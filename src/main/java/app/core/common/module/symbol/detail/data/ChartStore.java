/*
 * A BaseRequest for one symbol that sends the symbol's code to the data server and turns each JSON
 * answer into a RalriRa held in the detail field. The first answer creates the detail; later
 * answers update that same object in place, so a listener holding it sees the new values, and the
 * created flag passed to onDetailLoaded tells the two cases apart. A parse failure goes to
 * onParseError and the listener gets no onDetailLoaded for that answer.
 */
package app.core.common.module.symbol.detail.data;

import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.logging.Logger;
import app.core.module.request.BaseRequest;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.SymbolConfigLookup;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

import org.json.JSONObject;

/**
 * Loads one symbol's detail (getSymbolDetail.jsp?code=...) into a RalriRa: created on the first
 * answer, updated in place on later ones.
 */
public class ChartStore extends BaseRequest {

    private final Symbol symbol;
    /**
     * One lookup kept for the life of the store and passed to every create and update call.
     */
    private final SymbolConfigLookup lookup = new SymbolConfigLookup();
    private ChartDataListener listener;
    /**
     * Null until the first answer parses; onResponse checks it to tell a first load from an
     * update.
     */
    private RalriRa detail;

    /**
     * Package-private: outside this package instances come from ChartStoreFactory, which injects
     * their members first.
     */
    ChartStore(Symbol symbol) {
        this.symbol = symbol;
    }

    public void setListener(ChartDataListener listener) {
        this.listener = listener;
    }

    @Override
    public String requestName() {
        return "ChartStore";
    }

    @Override
    public CloudRequestUrl buildUrl() {
        return CloudRequestUrl.create(urlConfig().getDataUrl(), "getSymbolDetail.jsp");
    }

    @Override
    public ServerType serverType() {
        // Vert.x server type when the app info has it enabled, the plain mobile server otherwise.
        return appInfo().isVertxEnabled() ? ServerType.MOBILE_SERVER_VERTX : ServerType.MOBILE_SERVER;
    }

    @Override
    public RequestParams buildRequestParams() {
        return RequestParams.builder().add("code", symbol.getCode()).build();
    }

    @Override
    protected void prepare() {
        // setListener must have run before the request starts, or this call throws
        // NullPointerException.
        listener.onSymbolChanged(null);
    }

    @Override
    protected void onResponse(ResponseInfo info, String responseData) {
        // Decided before parsing: if createFromJSON throws, detail stays null, so the next answer
        // is treated as a first load again.
        boolean created = detail == null;
        try {
            JSONObject json = new JSONObject(responseData);
            if (created) {
                detail = RalriRa.createFromJSON(json, lookup);
            } else {
                detail.updateFromJSON(json, lookup);
            }
        } catch (Exception e) {
            Logger.error("ChartStore", "", e);
            onParseError(responseData);
            return;
        }
        listener.onDetailLoaded(info, detail, created);
    }

    @Override
    protected void onRequestFailed(ResponseInfo info) {
        listener.onDetailError(info, info.getResultMessage());
    }

    @Override
    public void onComplete(StatsSnapshot info) {
    }
}
