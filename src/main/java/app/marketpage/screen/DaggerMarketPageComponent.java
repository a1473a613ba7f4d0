/*
 * Both dependencies are required. build throws if either the core module or the screen module was
 * never set, and the setters reject null outright. Each createPresenter call builds a new
 * presenter. The lifecycle owner and callback it gets are the instances held by the screen module,
 * while settings and store come from fresh module calls, and the core pieces come from the core
 * module. The two providers built once in initialize are shared by every presenter this component
 * creates.
 */
package app.marketpage.screen;

import app.core.module.CoreSdkModule;
import app.core.module.CloudRequestRunnerProvider;
import app.core.module.ConfigStoreProvider;
import app.core.module.SymbolStoreProvider;
import app.marketpage.provide.MarketRepository;
import app.core.common.module.symbol.detail.data.SymbolPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component wiring MarketPagePresenter from a CoreSdkModule dependency and a MarketPageScreenModule.
 */
public final class DaggerMarketPageComponent implements MarketPageComponent {
  private Provider<SymbolPresenter> symbolPresenterProvider;

  private Provider<MarketRepository> marketPresenterProvider;

  /**
   * Read on every createPresenter call to obtain the lifecycle owner, callback, settings and
   * store.
   */
  private final MarketPageScreenModule screenModule;

  /**
   * Source of the request runner, config store and symbol store passed to each presenter.
   */
  private final CoreSdkModule component;

  private void initialize(
      final CoreSdkModule component, final MarketPageScreenModule screenModuleParam) {
    // Unscoped providers: each get call on these builds a new SymbolPresenter or MarketRepository.
    this.symbolPresenterProvider = SymbolViewFactory.create(screenModuleParam);
    this.marketPresenterProvider = MarketViewFactory.create(screenModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerMarketPageComponent(
      final CoreSdkModule componentParam, final MarketPageScreenModule screenModuleParam) {
    this.screenModule = screenModuleParam;

    this.component = componentParam;

    initialize(componentParam, screenModuleParam);
  }

  @Override
  public MarketPagePresenter createPresenter() {
    // Arguments follow the presenter constructor's order. The settings object passed here is the
    // one the presenter later hands to its assembler.
    return new MarketPagePresenter(
        LifecycleOwnerFactory.provideLifecycleOwner(screenModule),
        CallbackFactory.provideCallback(screenModule),
        RouterFactory.provideRouter(screenModule),
        CloudRequestRunnerProvider.provide(component),
        ConfigStoreProvider.provide(component),
        SymbolStoreProvider.provide(component),
        StoreFactory.provideStore(screenModule),
        symbolPresenterProvider,
        marketPresenterProvider);
  }

  public static final class Builder {
    private MarketPageScreenModule screenModule;

    private CoreSdkModule component;

    private Builder() {}

    public MarketPageComponent build() {
      // Throws if componentDependency was never called, so a component cannot exist without the
      // core module.
      Preconditions.checkBuilderRequirement(component, CoreSdkModule.class);
      Preconditions.checkBuilderRequirement(screenModule, MarketPageScreenModule.class);
      return new DaggerMarketPageComponent(component, screenModule);
    }

    public Builder screenModule(MarketPageScreenModule screenModule) {
      // Rejects null at set time, so build only has to check that the field was assigned.
      this.screenModule = Preconditions.checkNotNull(screenModule);
      return this;
    }

    public Builder componentDependency(CoreSdkModule component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
