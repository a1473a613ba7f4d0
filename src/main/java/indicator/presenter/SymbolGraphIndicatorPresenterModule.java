/*
 * Dagger module that supplies the presenter's per-screen inputs. The symbol, permission and view
 * given to the constructor are returned unchanged. Settings and the request are built fresh on
 * each call to their providers.
 */
package indicator.presenter;

import app.technical.analysis.TechnicalAnalysisProperties;
import indicator.request.SymbolGraphIndicatorRequestImpl;

import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;

import dagger.Module;
import dagger.Provides;

@Module
public class SymbolGraphIndicatorPresenterModule {

    private Symbol symbol;
    private ModulePermission permission;
    private SymbolGraphIndicatorPresenterView view;

    public SymbolGraphIndicatorPresenterModule(Symbol symbol, ModulePermission permission, SymbolGraphIndicatorPresenterView view) {
        this.symbol = symbol;
        this.view = view;
        this.permission = permission;
    }

    @Provides
    public ModulePermission getPermission() {
        return permission;
    }

    @Provides
    public Symbol getSymbol() {
        return symbol;
    }

    @Provides
    public SymbolGraphIndicatorPresenterView getView() {
        return view;
    }

    /**
     * A new default settings object. The presenter passes it to the request, so the two share this
     * one instance.
     */
    @Provides
    public TechnicalAnalysisProperties provideIndicatorSettings() {
        return TechnicalAnalysisProperties.create();
    }

    /**
     * The request is built by its own component from the same symbol held here. The presenter
     * attaches the settings and callback to it afterwards.
     */
    @Provides
    public SymbolGraphIndicatorRequestImpl provideRequest() {
        return SymbolGraphIndicatorRequestImpl.create(symbol);
    }
}
