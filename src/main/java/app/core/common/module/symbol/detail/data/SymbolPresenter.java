/*
 * A BaseRequest that asks the cloud intraday service for a symbol's latest graph points and hands
 * them to its listener as a list of GraphDataPoint. The detail source sets the delay, the period
 * and which fields are asked for, the symbol gives the cloud code, and the cloud auth token goes
 * with the call. setDetailSource, setSymbol and setListener must all run before the request is
 * built, because buildUrl, buildRequestParams and prepare read those fields without null checks. A
 * parse failure goes to onParseError and no list is delivered.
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
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Loads one symbol's graph points from the cloud intraday service, with the options of its source.
 */
public class SymbolPresenter extends BaseRequest {

    /**
     * Sent as the last parameter of every URL; the detail source has no say in it.
     */
    private static final int LAST_COUNT = 100;

    private RalriRaSource detailSource;
    private SymbolListener listener;
    private Symbol symbol;

    /**
     * Package-private: instances come from SymbolPresenterFactory with their members injected, and
     * the three setters supply the rest.
     */
    SymbolPresenter() {
    }

    public void setDetailSource(RalriRaSource detailSource) {
        this.detailSource = detailSource;
    }

    public void setListener(SymbolListener listener) {
        this.listener = listener;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }

    @Override
    public String requestName() {
        return "SymbolPresenter";
    }

    @Override
    public CloudRequestUrl buildUrl() {
        CloudRequestUrl.Builder builder = CloudRequestUrl.builder(urlConfig().getCloudUrl(), "historical-service/intraday");
        // An empty delay leaves the delay parameter out of the URL altogether.
        if (!"".equals(detailSource.getDelay())) {
            builder.add("delay", detailSource.getDelay());
        }
        builder.add("code", symbol.getCloudCode());
        builder.add("period", detailSource.getPeriod().getValue());
        builder.add("last", Integer.toString(LAST_COUNT));
        return builder.build();
    }

    @Override
    public ServerType serverType() {
        return ServerType.CLOUD_GET_AUTHORIZATION;
    }

    @Override
    public RequestParams buildRequestParams() {
        // Builds the repeated f parameter in a fixed order: "d" always comes first and "c" is
        // always present. OHLC_WITH_VOLUME adds "o", "h" and "l" before "c" and "v" after it,
        // giving f=d,o,h,l,c,v, while any other graph type sends only f=d,c.
        RequestParams.Builder builder = RequestParams.builder().add("f", "d");
        if (detailSource.getGraphType() == RalriRaSource.GraphType.OHLC_WITH_VOLUME) {
            builder.add("f", "o").add("f", "h").add("f", "l");
        }
        builder.add("f", "c");
        if (detailSource.getGraphType() == RalriRaSource.GraphType.OHLC_WITH_VOLUME) {
            builder.add("f", "v");
        }
        return builder.build();
    }

    @Override
    protected String getAuthToken() {
        return urlConfig().getCloudAuth();
    }

    @Override
    protected void prepare() {
        listener.onSymbolChanged(null);
    }

    @Override
    protected void onResponse(ResponseInfo info, String responseData) {
        // Filled locally, so a failure partway through the array delivers nothing rather than a
        // partial list.
        List<GraphDataPoint> points = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(responseData);
            for (int i = 0; i < array.length(); i++) {
                points.add(GraphDataPoint.create(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            Logger.error("SymbolPresenter", "", e);
            onParseError(responseData);
            return;
        }
        listener.onDetailsChanged(info, points);
    }

    @Override
    protected void onRequestFailed(ResponseInfo info) {
        // Request failures reach the listener only as onStatusChanged, with the failed request's
        // ResponseInfo.
        listener.onStatusChanged(info);
    }

    @Override
    public void onComplete(StatsSnapshot info) {
    }
}
