package app.signal;

import app.core.module.AppInfoProvider;
import app.core.module.CloudRequestRunnerProvider;
import app.core.module.ConfigStoreProvider;
import app.core.module.MirovelCoreModule;
import app.core.module.TradeModelStoreProvider;
import app.core.module.UserPreferencesProvider;
import app.network.settings.DataRequest;

import d.a.d_2;

/**
 * Builds SignalPresenter from a SignalPresenterModule and a MirovelCoreModule. Every get() call
 * creates a new feed, signal source, options and request.
 */
public final class DaggerSignalPresenterComponent implements SignalPresenterProvider {

    private final MirovelCoreModule mirovelCoreModule;
    private final SignalPresenterModule signalPresenterModule;

    public static SignalPresenterComponentBuilder builder() {
        return new SignalPresenterComponentBuilder();
    }

    /**
     * Created again on each call. The key comes from the module's symbol, or the app flavor when
     * the symbol is empty.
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
        // Arguments follow the SignalPresenter constructor order. The module's position is passed
        // as itemCount.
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

    private DaggerSignalPresenterComponent(SignalPresenterModule signalPresenterModule, MirovelCoreModule mirovelCoreModule) {
        this.mirovelCoreModule = mirovelCoreModule;
        this.signalPresenterModule = signalPresenterModule;
    }

    /**
     * Both modules have to be set before build() is called.
     */
    public static final class SignalPresenterComponentBuilder {

        private SignalPresenterModule signalPresenterModule;
        private MirovelCoreModule mirovelCoreModule;

        public SignalPresenterComponentBuilder setModule(SignalPresenterModule module) {
            d_2.a(module);
            signalPresenterModule = module;
            return this;
        }

        private SignalPresenterComponentBuilder() {
        }

        public SignalPresenterComponentBuilder setAppComponent(MirovelCoreModule coreModule) {
            d_2.a(coreModule);
            mirovelCoreModule = coreModule;
            return this;
        }

        /**
         * Both modules are checked before the component is created.
         */
        public SignalPresenterProvider build() {
            d_2.a(signalPresenterModule, SignalPresenterModule.class);
            d_2.a(mirovelCoreModule, MirovelCoreModule.class);
            return new DaggerSignalPresenterComponent(signalPresenterModule, mirovelCoreModule);
        }
    }
}
