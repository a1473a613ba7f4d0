package indicator.request;

import app.date.DateTime;
import app.net.CloudErrorType;
import app.technical.analysis.CandleSeries;
import app.technical.analysis.Currency;

/**
 * Receives the outcome of a SymbolGraphIndicatorRequestImpl; calls may come off the main thread.
 */
public interface SymbolGraphIndicatorRequestCallback {

    /***
     * Send the parsed candle series with its
     * first and last date and the currency
     * to callback method
     */

    void onSuccess(CandleSeries series, DateTime firstDate, DateTime lastDate, Currency currency);


    /***
     * Provide indication error
     */

    void onError(CloudErrorType errorType);

    /***
     * Called when the request is executed
     *
     */
    void onEmpty();

}
