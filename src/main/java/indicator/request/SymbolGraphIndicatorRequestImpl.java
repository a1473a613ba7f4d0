/*
 * Builds and parses a cloud indicator request for one symbol, plus one intraday request for each
 * extra symbol in the settings. getRequests() puts the indicator request first and tags each extra
 * request with its symbol's cloud code as user data. handleResponse() depends on that layout: it
 * parses response 0 as the indicator and maps the others by their tag into an ordered map for
 * CandleSeries.fromJson. Settings and callback must be set beforehand, because execute() and
 * handleResponse() both check them first. Every outcome is reported through the callback.
 */
package indicator.request;

import app.core.base.BaseCloudRequest;
import app.core.module.logging.Logger;
import app.core.module.CoreSdk;
import app.collect.model.OrderedMap;
import app.date.DateUtils;
import app.net.CloudErrorType;
import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.net.request.RequestBuilder;
import app.net.request.RequestResult;
import app.technical.analysis.CandleSeries;
import app.technical.analysis.Currency;
import app.technical.analysis.IndicatorKey;
import app.technical.analysis.RangeType;
import app.technical.analysis.TechnicalAnalysisProperties;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class SymbolGraphIndicatorRequestImpl extends BaseCloudRequest {


    /**
     * The main symbol. It is used for the indicator URL and is also written into the settings.
     */
    protected Symbol symbol;

    protected TechnicalAnalysisProperties indicatorSettings;
    protected SymbolGraphIndicatorRequestCallback callback;

    @Inject
    public SymbolGraphIndicatorRequestImpl(Symbol symbol) {
        this.symbol = symbol;
    }


    /***
     * Creates SymbolGraphIndicator  Request
     */
    public static SymbolGraphIndicatorRequestImpl create(Symbol symbol) {
        return DaggerSymbolGraphIndicatorRequestComponent.builder().mirovelCoreModule(CoreSdk.getModule())
                .cloudGraphModule(CoreSdk.getLogger())
                .symbolHolder(new SymbolHolder(symbol)).build().get();
    }

    /**
     * Throws IllegalStateException when the settings or the callback is missing. It runs at the
     * start of execute() and handleResponse().
     */
    private void checkRequiredFields() {
        if (indicatorSettings == null) {
            throw new IllegalStateException("GraphRequestProperties is null. Cannot perform request. User setGraphRequestProperties() method");
        }

        if (callback == null) {
            throw new IllegalStateException("SymbolGraphIndicatorRequestCallback is null. use setCallback() method");
        }
    }

    public void setIndicatorSettings(TechnicalAnalysisProperties indicatorSettings) {
        // Stores the caller's reference, so later changes made by the presenter show up in the
        // URLs. A null argument fails with NullPointerException at setSymbol.
        this.indicatorSettings = indicatorSettings;
        indicatorSettings.setSymbol(symbol);
    }

    //SEPARATE URL FOR INDICATOR INTRADAY REQUEST
    public CloudRequestUrl buildIntradayUrl(Symbol symbol) {
        // Uses the symbol passed in, not the request's own symbol, and the intraday path. The
        // other parameters follow the same rules as the indicator URL.
        CloudRequestUrl.Builder builder = CloudRequestUrl
                .builder(urlConfig().getCloudUrl(), "historical-service/intraday");
        if (indicatorSettings.getPeriod() != 0) {
            builder.addParam("delay", indicatorSettings.getPeriod());
        }
        builder.addParam("code", symbol.getCloudCode());
        builder.addParam("period", indicatorSettings.getInterval().getValue());
        // FROMTO sends formatted from and to dates. Any other range type sends last=count instead,
        // so a count of 100 gives last=100.
        if (indicatorSettings.getRangeType() == RangeType.FROMTO) {
            builder.addParam("from", DateUtils.formatDateTime(indicatorSettings.getFromDate()));
            builder.addParam("to", DateUtils.formatDateTime(indicatorSettings.getToDate()));
        } else {
            builder.addParam("last", indicatorSettings.getCount());
        }
        return builder.build();
    }


    /***
     * Creates the indicator request
     * and one intraday request for each extra symbol
     * @return indicator request followed by the intraday requests
     */
    @Override
    public List<RequestBuilder> getRequests() {
        // The order here matters: handleResponse reads index 0 as the indicator result.
        List<RequestBuilder> requestBuilderList = new ArrayList<>();
        // The main request is an authorized GET carrying the joined indicator codes. It has no
        // user data.
        requestBuilderList.add(RequestBuilder.create("SymbolGraphIndicatorRequest",
                ServerType.CLOUD_GET_AUTHORIZATION, buildIndicatorUrl(),
                buildCodesParam(), null,
                null));

        // Each extra symbol gets a request named "ExtraSymbolRequest" plus its cloud code. The
        // code is also its user data, which becomes its key in handleResponse.
        for (int i = 0; i < indicatorSettings.getSymbols().size(); i++) {
            requestBuilderList.add(RequestBuilder.create("ExtraSymbolRequest" + indicatorSettings.getSymbolAt(i).getCloudCode(),
                    ServerType.CLOUD_GET_AUTHORIZATION, buildIntradayUrl(indicatorSettings.getSymbolAt(i)), buildParams(), null,
                    indicatorSettings.getSymbolAt(i).getCloudCode()));
        }

        return requestBuilderList;
    }

    @Override
    public void execute() {
        // Validates the required fields and then only signals onEmpty. The presenter forwards that
        // to view.onEmpty on the main thread.
        checkRequiredFields();
        callback.onEmpty();
    }

    /***
     * Calculates code additions to the URL
     */

    public RequestParams buildCodesParam() {
        // Joins the indicator keys with "&" and puts no separator after the last one. Keys a and b
        // give "a&b", and no keys give an empty string.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < indicatorSettings.getIndicators().size(); i++) {
            IndicatorKey indicatorKey = indicatorSettings.getIndicators().get(i);
            builder.append(indicatorKey.getKey());
            if (i != indicatorSettings.getIndicators().size() - 1) {
                builder.append("&");
            }
        }

        String codes = builder.toString();

        // The currency is added only when hasBistSymbol is true and the currency is not DEFAULT.
        // The "&" is added only when codes already exist, so the string never starts with a
        // separator.
        if (indicatorSettings.hasBistSymbol()) {
            if (indicatorSettings.getCurrency() != Currency.DEFAULT) {
                if (!codes.isEmpty()) {
                    codes += "&cur=" + indicatorSettings.getCurrency().getPairName();
                } else {
                    codes += "cur=" + indicatorSettings.getCurrency().getPairName();
                }
            }
        }

        return RequestParams.create(codes);
    }

    /***
     * Calculates params for the extra symbol intraday requests
     */
    public RequestParams buildParams() {
        // Adds two f entries, d and c, then cur under the same condition buildCodesParam uses.
        RequestParams.Builder builder = RequestParams.builder();

        builder.addParam("f", "d");
        builder.addParam("f", "c");

        if (indicatorSettings.hasBistSymbol()) {
            if (indicatorSettings.getCurrency() != Currency.DEFAULT) {
                builder.addParam("cur", indicatorSettings.getCurrency().getPairName());
            }
        }

        return builder.build();
    }


    /***
     * Set query to the general Url
     * @return url for indicator request
     */
    public CloudRequestUrl buildIndicatorUrl() {
        // Puts code first, then an optional delay, the period, and either from/to or last,
        // following the same range rule as the intraday URL.
        CloudRequestUrl.Builder builder = CloudRequestUrl
                .builder(urlConfig().getCloudUrl(), "historical-service/indicator/");

        builder.addParam("code", symbol.getCloudCode());

        if (indicatorSettings.getPeriod() != 0) {
            builder.addParam("delay", indicatorSettings.getPeriod());
        }

        builder.addParam("period", indicatorSettings.getInterval().getValue());

        if (indicatorSettings.getRangeType() == RangeType.FROMTO) {
            builder.addParam("from", DateUtils.formatDateTime(indicatorSettings.getFromDate()));
            builder.addParam("to", DateUtils.formatDateTime(indicatorSettings.getToDate()));
        } else {
            builder.addParam("last", indicatorSettings.getCount());
        }

        return builder.build();
    }

    public void setCallback(SymbolGraphIndicatorRequestCallback callback) {
        this.callback = callback;
    }


    /***
     * Handles the indicator response together with
     * the intraday responses of the extra symbols
     */

    @Override
    public void handleResponse(List<RequestResult> responses) {
        checkRequiredFields();

        try {
            // An empty list throws IndexOutOfBoundsException, which the JSONException catch below
            // does not handle.
            RequestResult indicatorResult = responses.get(0);

            if (indicatorResult.isSuccessful()) {

                JSONArray indicatorObject = new JSONArray(indicatorResult.getBody());

                OrderedMap<String, JSONArray> intradayMap = new OrderedMap<>();

                if (responses.size() > 1) {

                    for (int i = 1; i < responses.size(); i++) {
                        RequestResult intradayResult = responses.get(i);
                        JSONArray intradayObjec;
                        // A failed extra-symbol response adds an empty array instead of ending the
                        // parse, so the series is still built from the indicator data.
                        if (intradayResult.isSuccessful()) {
                            intradayObjec = new JSONArray(responses.get(i).getBody());
                        } else {
                            intradayObjec = new JSONArray();
                        }
                        // The key is the cloud code stored as user data in getRequests.
                        intradayMap.put((String) intradayResult.getUserData(), intradayObjec);
                    }
                }

                CandleSeries candleSeries = CandleSeries.fromJson(indicatorSettings, indicatorObject, intradayMap);

                // The currency stays DEFAULT unless hasBistSymbol is true. In that case the
                // settings' currency is used, and that can also be DEFAULT.
                Currency currency = Currency.DEFAULT;

                if (indicatorSettings.hasBistSymbol()) {
                    currency = indicatorSettings.getCurrency();
                }

                callback.onSuccess(candleSeries, candleSeries.getFirstDate(), candleSeries.getLastDate(), currency);

            } else {
                // If the indicator response failed, its result code goes to onError, and the
                // extra-symbol responses are ignored.
                callback.onError(indicatorResult.getResultCode());
            }
        } catch (JSONException e) {
            // A malformed body in any response is logged and reported as FAIL_PARSE.
            Logger.error("SymbolGraphIndicatorRequestImpl", "", e);
            callback.onError(CloudErrorType.FAIL_PARSE);
        }
    }

    @Override
    public String getTag() {
        return "SymbolGraphIndicatorRequestImpl";
    }
}
