package indicator.presenter;

import app.core.module.MirovelCoreModule;

import dagger.Component;

/**
 * Dagger graph that assembles the presenter from core and per-screen bindings.
 */
@Component(modules = {MirovelCoreModule.class, SymbolGraphIndicatorPresenterModule.class})
public interface SymbolGraphIndicatorPresenterComponent {

    SymbolGraphIndicatorPresenter get();
}
