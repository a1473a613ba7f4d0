/*
 * Assembles a SignalPresenter from two modules. SignalPresenterModule supplies the view, lifecycle
 * owner, symbol, feed, signal source and options, and CoreSdkModule supplies app info, settings
 * stores and the request runner. Both modules must be given to the builder before build. get
 * resolves each constructor argument through the static factory and provider helpers and throws if
 * any required one comes back null.
 */
package app.signal;

import app.core.module.TradeModelStoreProvider;
import app.core.module.CoreSdkModule;
import app.core.module.UserPreferencesProvider;
import app.core.module.CloudRequestRunnerProvider;
import app.core.module.AppInfoProvider;
import app.core.module.ConfigStoreProvider;
import app.network.settings.DataRequest;

import dagger.internal.Preconditions;

/**
 * Builds SignalPresenter from a SignalPresenterModule and a CoreSdkModule. Every get() call
 * creates a new feed, signal source, options and request.
 */
public final class DaggerSignalPresenterComponent implements SignalPresenterProvider {

    private final CoreSdkModule mirovelCoreModule;
    private final SignalPresenterModule signalPresenterModule;

    public static SignalPresenterComponentBuilder builder() {
        return new SignalPresenterComponentBuilder();
    }

    /**
     * The request takes preferences, the config store, the trade model store and app info from the
     * core module. Its key is the module's symbol, or the app flavor when the symbol is empty.
     */
    private DataRequest dataRequest() {
        return SignalRequestFactory.provideSignalRequest(signalPresenterModule,
                UserPreferencesProvider.provide(mirovelCoreModule),
                ConfigStoreProvider.provide(mirovelCoreModule),
                TradeModelStoreProvider.provide(mirovelCoreModule),
                AppInfoProvider.provide(mirovelCoreModule));
    }

    @Override
    public SignalPresenter get() {
        // The arguments follow the SignalPresenter constructor order; the module's position
        // becomes the presenter's item count.
        return new SignalPresenter(
                AppInfoProvider.provide(mirovelCoreModule),
                SignalLifecycleOwnerFactory.provideLifecycleOwner(signalPresenterModule),
                SymbolIdFactory.provideSymbolId(signalPresenterModule),
                UserPreferencesProvider.provide(mirovelCoreModule),
                ConfigStoreProvider.provide(mirovelCoreModule),
                CloudRequestRunnerProvider.provide(mirovelCoreModule),
                SignalFeedFactory.provideFeed(signalPresenterModule),
                dataRequest(),
                signalPresenterModule.getView(),
                signalPresenterModule.getPosition(),
                SignalSourceFactory.provideSignalSource(signalPresenterModule),
                SignalOptionsFactory.provideOptions(signalPresenterModule));
    }

    private DaggerSignalPresenterComponent(SignalPresenterModule signalPresenterModule, CoreSdkModule mirovelCoreModule) {
        this.mirovelCoreModule = mirovelCoreModule;
        this.signalPresenterModule = signalPresenterModule;
    }

    public static final class SignalPresenterComponentBuilder {

        private SignalPresenterModule signalPresenterModule;
        private CoreSdkModule mirovelCoreModule;

        /**
         * A null module throws NullPointerException at once.
         */
        public SignalPresenterComponentBuilder setModule(SignalPresenterModule module) {
            Preconditions.checkNotNull(module);
            signalPresenterModule = module;
            return this;
        }

        private SignalPresenterComponentBuilder() {
        }

        public SignalPresenterComponentBuilder setAppComponent(CoreSdkModule coreModule) {
            Preconditions.checkNotNull(coreModule);
            mirovelCoreModule = coreModule;
            return this;
        }

        /**
         * Throws IllegalStateException when either module is missing.
         */
        public SignalPresenterProvider build() {
            Preconditions.checkBuilderRequirement(signalPresenterModule, SignalPresenterModule.class);
            Preconditions.checkBuilderRequirement(mirovelCoreModule, CoreSdkModule.class);
            return new DaggerSignalPresenterComponent(signalPresenterModule, mirovelCoreModule);
        }
    }
}
