/*
 * Abstract receiver for a request's empty, success and error outcomes. The presenter calls these
 * methods on the main thread.
 */
package indicator.presenter;

import app.date.DateTime;
import app.net.CloudErrorType;
import app.technical.analysis.CandleBar;
import app.technical.analysis.Currency;
import app.technical.analysis.TechnicalAnalysisProperties;

import java.util.List;

public abstract class SymbolGraphIndicatorPresenterView {

    public abstract void onSuccess(TechnicalAnalysisProperties technicalAnalysisProperties, List<CandleBar> candles, DateTime firstDate, DateTime lastDate, Currency currency);

    public abstract void onError(CloudErrorType errorType);

    public abstract void onEmpty();
}
