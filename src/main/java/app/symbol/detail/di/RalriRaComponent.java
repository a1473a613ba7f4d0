/*
 * Builds a RalriRaController by hand from the provider classes. get loads the symbol, asks the
 * module for the model and callback, and takes preferences and configuration from the app module.
 * It then creates the chart presenter and the detail presenter. The symbol is requested several
 * times per get, but the module caches it after the first store lookup. The controller, both
 * presenters and the chart store therefore share one Symbol instance, even across gets.
 */
package app.symbol.detail.di;

import app.core.module.CloudRequestRunnerProvider;
import app.core.module.ConfigStoreProvider;
import app.core.module.CoreSdkModule;
import app.core.module.MainHandlerProvider;
import app.core.module.SymbolStoreProvider;
import app.core.module.UserPreferencesProvider;
import app.core.common.module.symbol.detail.data.ChartStore;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Preconditions;

/**
 * Wires one RalriRaController from a RalriRaModule and the app-wide CoreSdkModule. Each get
 * builds an entirely new graph.
 */
public final class RalriRaComponent implements ComponentProvider {
  @Override
  public RalriRaController get() {
    // Arguments are evaluated left to right, so loadSymbol runs first and triggers the module's
    // only store lookup.
    return new RalriRaController(loadSymbol(), RalriRaModelFactory.provideModel(module), RalriRaCallbackFactory.provideCallback(module), UserPreferencesProvider.provide(appComponent), ConfigStoreProvider.provide(appComponent), createChartPresenter(), createPresenter());
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private RalriRaModule module;

    private CoreSdkModule appComponent;

    private Builder() {
    }

    public Builder module(RalriRaModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(CoreSdkModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ComponentProvider build() {
      // appComponent is checked before module, and either one missing throws from build.
      Preconditions.checkBuilderRequirement(appComponent, CoreSdkModule.class);
      Preconditions.checkBuilderRequirement(module, RalriRaModule.class);
      return new RalriRaComponent(appComponent, module);
    }
  }

  private final CoreSdkModule appComponent;

  private Symbol loadSymbol() {
    return SymbolFactory.provideSymbol(module, SymbolStoreProvider.provide(appComponent));
  }

  private ChartStore loadLoader() {
    return RalriRaModuleLoaderFactory.provideLoader(module, loadSymbol());
  }

  private RalriRaPresenter createPresenter() {
    // The module's presenter callback is null here; RalriRaController's constructor replaces it
    // with its own listener through setView.
    return RalriRaPresenterFactory.providePresenter(module, loadSymbol(), module.getPresenterCallback(), CloudRequestRunnerProvider.provide(appComponent), RalriRaModuleProviderFactory.provideProvider(module), RalriRaModuleStoreFactory.provideDetailStore(module), MainHandlerProvider.provide(appComponent));
  }

  private ChartPresenter createChartPresenter() {
    // The chart store is built from the same cached symbol. module.getChartListener is likewise
    // null until the controller calls setView.
    return ChartPresenterFactory.provideChartPresenter(module, RalriRaModuleLifecycleFactory.provideLifecycle(module), loadSymbol(), module.getChartListener(), CloudRequestRunnerProvider.provide(appComponent), loadLoader(), RalriRaModuleEventsFactory.provideEvents(module), MainHandlerProvider.provide(appComponent));
  }

  private RalriRaComponent(CoreSdkModule appComponentParam,
      RalriRaModule moduleParam) {
    this.appComponent = appComponentParam;
    this.module = moduleParam;
  }

  private final RalriRaModule module;
}
