/*
 * Dagger component that builds the presenter from the core SDK bindings and the per-screen module.
 */
package indicator.presenter;

import app.core.module.CoreSdkModule;

import dagger.Component;

@Component(modules = {CoreSdkModule.class, SymbolGraphIndicatorPresenterModule.class})
public interface SymbolGraphIndicatorPresenterComponent {

    SymbolGraphIndicatorPresenter get();
}
