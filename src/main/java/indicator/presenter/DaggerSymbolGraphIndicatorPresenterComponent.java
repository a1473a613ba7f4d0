package indicator.presenter;

import app.core.module.CoreSdkModule;
import app.core.module.LogProvider;
import app.core.module.RequestManagerProvider;
import app.core.module.SessionManagerProvider;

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
        return new SymbolGraphIndicatorPresenter(module.getSymbol(), module.provideIndicatorSettings(),
                LogProvider.provide(mirovelCoreModule), module.provideRequest(), module.getView(),
                RequestManagerProvider.provide(mirovelCoreModule), SessionManagerProvider.provide(mirovelCoreModule),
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
            Preconditions.checkBuilderRequirement(mirovelCoreModule, CoreSdkModule.class);
            Preconditions.checkBuilderRequirement(module, SymbolGraphIndicatorPresenterModule.class);
            return new DaggerSymbolGraphIndicatorPresenterComponent(mirovelCoreModule, module);
        }
    }
}
