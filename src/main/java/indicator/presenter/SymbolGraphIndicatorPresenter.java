/*
 * Connects one indicator request to a view. The constructor gives the request its callback and the
 * settings object. It also takes the settings' period and flag from the technical-analysis
 * permission. start() hands the request to the runner. The callback then moves each empty, success
 * or error result onto the main thread before calling the view. The settings instance is shared
 * with the request, so a change made through getIndicatorSettings() also changes the URLs the
 * request builds later.
 */
package indicator.presenter;

import app.base.BasePresenter;
import app.core.module.CoreSdk;
import app.date.DateTime;
import app.net.CloudErrorType;
import app.net.CloudRequestRunner;
import app.settings.ConfigStore;
import app.settings.SymbolStore;
import app.technical.analysis.CandleSeries;
import app.technical.analysis.Currency;
import app.technical.analysis.TechnicalAnalysisProperties;
import indicator.request.SymbolGraphIndicatorRequestCallback;
import indicator.request.SymbolGraphIndicatorRequestImpl;

import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.ModulePermissionTechnicalAnalysis;
import com.mirovel.android.core.configuration.model.Symbol;

import javax.inject.Inject;

public class SymbolGraphIndicatorPresenter extends BasePresenter {

    protected TechnicalAnalysisProperties indicatorSettings;
    protected CloudRequestRunner requestRunner;
    protected ModulePermissionTechnicalAnalysis permission;
    protected SymbolGraphIndicatorRequestImpl request;
    protected SymbolGraphIndicatorPresenterView view;

    /**
     * Each method here may run off the main thread, so runOnMainThread wraps every view call.
     * onSuccess passes the presenter's own settings and turns the series into its list of bars.
     */
    private SymbolGraphIndicatorRequestCallback callback = new SymbolGraphIndicatorRequestCallback() {
        @Override
        public void onEmpty() {
            runOnMainThread(() -> view.onEmpty());
        }

        @Override
        public void onSuccess(CandleSeries series, DateTime firstDate, DateTime lastDate, Currency currency) {
            runOnMainThread(() -> view.onSuccess(indicatorSettings, series.getResults(), firstDate, lastDate, currency));
        }

        @Override
        public void onError(CloudErrorType errorType) {
            runOnMainThread(() -> view.onError(errorType));

        }
    };

    @Inject
    protected SymbolGraphIndicatorPresenter(Symbol symbol, TechnicalAnalysisProperties indicatorSettings,
                                            CloudRequestRunner requestRunner, SymbolGraphIndicatorRequestImpl request, SymbolGraphIndicatorPresenterView view,
                                            ConfigStore config, SymbolStore symbolStore, ModulePermission permission) {
        this.indicatorSettings = indicatorSettings;
        this.requestRunner = requestRunner;
        this.request = request;
        this.view = view;
        // The generic permission becomes a technical-analysis permission, and its delay and cloud
        // flag are read below.
        this.permission = ModulePermissionTechnicalAnalysis.createFromModulePermission(permission);

        // Both must be set before the request runs, or checkRequiredFields throws
        // IllegalStateException. setIndicatorSettings also writes the request's symbol into these
        // settings.
        this.request.setCallback(callback);
        this.request.setIndicatorSettings(indicatorSettings);

        // A nonzero period adds a delay parameter to both the indicator URL and the intraday URL.
        // A period of 0 leaves it out.
        indicatorSettings.setPeriod(this.permission.getDelay());
        indicatorSettings.setFlag(this.permission.isFromCloud());
    }

    /**
     * Builds the presenter through the generated Dagger component. It supplies the core SDK module
     * and a module holding this symbol, permission and view, and get() returns the
     * constructor-injected presenter.
     */
    public static SymbolGraphIndicatorPresenter create(Symbol symbol, ModulePermission permission, SymbolGraphIndicatorPresenterView view) {
        return DaggerSymbolGraphIndicatorPresenterComponent.builder()
                .mirovelCoreModule(CoreSdk.getModule())
                .symbolGraphIndicatorPresenterModule(new SymbolGraphIndicatorPresenterModule(symbol, permission, view))
                .build().get();
    }

    /**
     * Registers the request with the runner and then executes it. Results come back only through
     * the callback set in the constructor.
     */
    public void start() {
        requestRunner.register(request);
        requestRunner.execute(request);
    }

    /**
     * Returns the same instance the request holds, not a copy.
     */
    public TechnicalAnalysisProperties getIndicatorSettings() {
        return indicatorSettings;
    }
}
