/*
 * Builds the market symbol query on FeedRequest's hooks. setSymbols supplies the codes, and
 * setField and setDataType each append to FeedRequest's field list through addField. getPath and
 * addParams shape the URL. onSymbols and onFailure pass the outcome to the optional
 * MarketPageDataListener.
 */
package app.portal.summary;

import app.marketpage.provide.FeedRequest;
import app.net.response.ResponseInfo;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Data of the main-summary symbols: GET {base}/market-service/symbols?c=code...&f=field...
 */
public class MarketPageStore extends FeedRequest {
    private List<Symbol> symbols = new ArrayList<>();
    private MarketPageDataListener listener;

    public static MarketPageStore create() {
        return new MarketPageStore();
    }

    public void setSymbols(List<Symbol> symbols) {
        // Keeps the caller's list itself, so later changes to that list show up in the next URL
        // that is built.
        this.symbols = symbols;
    }

    public void setFieldCount(int count) {
    }

    public void setField(int index, String field) {
        addField(field);
    }

    public void setDataType(String dataType) {
        // The data type is sent the same way as any other field, added after the fields already
        // set.
        addField(dataType);
    }

    public void setDataListener(MarketPageDataListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getPath() {
        // An empty symbol list yields a null path instead of the service path.
        return symbols.isEmpty() ? null : "market-service/symbols";
    }

    @Override
    protected void addParams(HttpUrl.Builder url) {
        // Each symbol adds its own repeated c parameter in list order, so codes A and B give
        // ?c=A&c=B. OkHttp handles the encoding.
        for (Symbol symbol : symbols) url.addQueryParameter("c", symbol.getMobileCode());
    }

    @Override
    protected void onSymbols(ResponseInfo info, List<SymbolDataItem> items) {
        // With no listener set, both the result and the failure are dropped silently.
        if (listener != null) listener.onSuccess(info, MarketAndMyPageModel.create(items));
    }

    @Override
    protected void onFailure(ResponseInfo info) {
        if (listener != null) listener.onError(info, info.getResultMessage());
    }
}
