/*
 * Fetches intraday history for one batch of symbols from the cloud service and reports it per
 * symbol. The caller sets a listener, a settings model and a symbol set before running it.
 * buildUrl and buildRequestParams turn the settings and symbols into the GET request. onResponse
 * parses the reply into lists of points keyed by cloud code for the listener. On cancellation or
 * failure the batch's symbols go back to the listener so they can be requested again.
 */
package app.ralrira.graph;

import app.net.CloudErrorType;
import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.core.module.request.BaseRequest;
import app.core.module.logging.Logger;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalriRaGraphRequest extends BaseRequest {


    protected Set<Symbol> symbols;
    protected GraphModel settings;
    protected RalriRaGraphRequest.Listener listener;

    protected RalriRaGraphRequest() {

    }

    public void setListener(RalriRaGraphRequest.Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        // No response exists on cancellation, so null is passed in its place.
        listener.onSymbolsCancelled(null, symbols);
    }

    @Override
    protected void onResponse(ResponseInfo responseInfo, String body) {
        try {
            JSONObject response = new JSONObject(body);
            Map<String, List<GraphDataPoint>> symbolGraphDataListMap = new HashMap<>();
            Iterator<String> keyIter = response.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                // Keys in the reply are turned into the symbol's cloud code, because
                // MultiChartHelper looks data up by cloud code. If the lookup gives null, the line
                // below throws and the catch treats the body as unparsable.
                Symbol symbol = symbolStore().findSymbolByKey(key);
                JSONArray jsonArray = response.getJSONArray(key);
                List<GraphDataPoint> graphDataList = new ArrayList<>();
                // Points keep the order of the JSON array; two keys with three points each give a
                // map of two lists of three.
                for (int i = 0; i < jsonArray.length(); i++) {
                    GraphDataPoint dataPoint = GraphDataPoint.create(jsonArray.getJSONObject(i));
                    graphDataList.add(dataPoint);
                }
                symbolGraphDataListMap.put(symbol.getCloudCode(), graphDataList);
            }
            Logger.warning("MultiChartHelper", "onSuccess: symbolGraphDataListMap: " + symbolGraphDataListMap);
            Logger.trace("MultiChartHelper", "onSuccess isCallbackNull: " + (listener == null));
            listener.onComplete(responseInfo, symbols, symbolGraphDataListMap);
        } catch (JSONException | RuntimeException ex) {
            Logger.error("RalriRaGraphRequest", "", ex);
            onParseError(body);
        }
    }

    @Override
    public void onComplete(StatsSnapshot errorInfo) {
    }

    @Override
    protected void onRequestFailed(ResponseInfo responseInfo) {
        // Failed batches leave the pending list, as cancelled ones do, so the next poll asks again
        listener.onSymbolsCancelled(responseInfo, symbols);
        listener.onError(null);
    }

    @Override
    protected String getAuthToken() {
        return urlConfig().getCloudAuth();
    }

    @Override
    public String requestName() {
        return "RalriRaGraphRequest";
    }

    @Override
    public RequestParams buildRequestParams() {
        RequestParams.Builder bldr = RequestParams.builder();
        // Adds one f entry per field in list order, then one c entry per symbol in the set's
        // iteration order; two fields and three symbols give two f and three c entries.
        for (int i = 0; i < settings.getFields().size(); i++) {
            bldr.add("f", settings.getFields().get(i));
        }
        for (Symbol symbol : symbols) {
            bldr.add("c", symbol.getCloudCode());
        }
        return bldr.build();
    }

    @Override
    public ServerType serverType() {
        return ServerType.CLOUD_GET_AUTHORIZATION;
    }

    @Override
    public CloudRequestUrl buildUrl() {
        // An empty or unset batch yields no URL.
        if (symbols == null || symbols.isEmpty()) return null;
        CloudRequestUrl.Builder bldr = CloudRequestUrl.builder(urlConfig().getCloudUrl(), "historical-service/intraday");

        // The delay segment is left out only when the model's delay is exactly the empty string.
        if (!"".equals(settings.getDelay())) {
            bldr.add("delay", settings.getDelay());
        }
        // The period is always sent. The range depends on the range type: a count for LAST, from
        // and to for FROM_TO, and nothing for any other type.
        bldr.add("multi/period", settings.getPeriod().getValue());
        switch (settings.getRangeType()) {
            case LAST:
                bldr.add("last", Integer.toString(settings.getLastCount()));
                break;
            case FROM_TO:
                bldr.add("from", settings.getFrom());
                bldr.add("to", settings.getTo());
                break;
        }
        return bldr.build();
    }

    /**
     * Implemented by MultiChartHelper: onComplete gets the batch's symbols with the parsed map,
     * and onSymbolsCancelled gets the symbols to retry.
     */
    public interface Listener {
        void onComplete(ResponseInfo responseInfo, Set<Symbol> symbols, Map<String, List<GraphDataPoint>> symbolGraphDataListMap);

        void onSymbolsCancelled(ResponseInfo responseInfo, Set<Symbol> symbols);

        void onError(StatsSnapshot error);
    }

    public void setSettings(GraphModel settings) {
        this.settings = settings;
    }

    public void setSymbols(Set<Symbol> keySet) {
        this.symbols = keySet;
    }
}
