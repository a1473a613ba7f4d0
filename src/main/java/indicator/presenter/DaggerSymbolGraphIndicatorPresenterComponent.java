/*
 * Builds a new SymbolGraphIndicatorPresenter on each call of get. The symbol, settings, request,
 * view and permission come from the screen's module. The request runner, config store and symbol
 * store come from the core module through the static provider classes. The Builder needs both
 * modules: its setters reject null, and build fails if either module was never set. Nothing is
 * cached, so every get calls the module's methods again.
 */
package indicator.presenter;

import app.core.module.CoreSdkModule;
import app.core.module.CloudRequestRunnerProvider;
import app.core.module.ConfigStoreProvider;
import app.core.module.SymbolStoreProvider;

import dagger.internal.Preconditions;

/**
 * Hand-written form of the Dagger component: a presenter from the core module and the screen's module.
 */
public final class DaggerSymbolGraphIndicatorPresenterComponent implements SymbolGraphIndicatorPresenterComponent {
    private final CoreSdkModule mirovelCoreModule;
    private final SymbolGraphIndicatorPresenterModule module;

    private DaggerSymbolGraphIndicatorPresenterComponent(CoreSdkModule mirovelCoreModule, SymbolGraphIndicatorPresenterModule module) {
        this.mirovelCoreModule = mirovelCoreModule;
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public SymbolGraphIndicatorPresenter get() {
        // The argument order must match the presenter's constructor, since several arguments come
        // from the same two modules.
        return new SymbolGraphIndicatorPresenter(module.getSymbol(), module.provideIndicatorSettings(),
                CloudRequestRunnerProvider.provide(mirovelCoreModule), module.provideRequest(), module.getView(),
                ConfigStoreProvider.provide(mirovelCoreModule), SymbolStoreProvider.provide(mirovelCoreModule),
                module.getPermission());
    }

    public static final class Builder {
        private CoreSdkModule mirovelCoreModule;
        private SymbolGraphIndicatorPresenterModule module;

        private Builder() {
        }

        public Builder mirovelCoreModule(CoreSdkModule module) {
            this.mirovelCoreModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder symbolGraphIndicatorPresenterModule(SymbolGraphIndicatorPresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public SymbolGraphIndicatorPresenterComponent build() {
            // checkBuilderRequirement throws an IllegalStateException naming the class of the
            // module that was not set.
            Preconditions.checkBuilderRequirement(mirovelCoreModule, CoreSdkModule.class);
            Preconditions.checkBuilderRequirement(module, SymbolGraphIndicatorPresenterModule.class);
            return new DaggerSymbolGraphIndicatorPresenterComponent(mirovelCoreModule, module);
        }
    }
}
