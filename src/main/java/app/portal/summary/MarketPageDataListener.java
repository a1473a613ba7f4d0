/*
 * Callback pair for MarketPageStore: onSuccess gets the response info plus a model built from the
 * answered items, and onError gets the info with its result message.
 */
package app.portal.summary;

import app.net.response.ResponseInfo;

import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;

/**
 * Results of a MarketPageStore run.
 */
public interface MarketPageDataListener {

    void onSuccess(ResponseInfo info, MarketAndMyPageModel data);

    void onError(ResponseInfo info, String errorMessage);
}
