/*
 * Assembles a standalone RalriRaPresenter outside RalriRaController. The builder collects a
 * PresenterModule and the app-wide CoreSdkModule. Each get creates a fresh presenter with a new
 * store and detail source from the module and a request runner from the app module.
 */
package app.symbol.detail.di;

import app.core.module.CloudRequestRunnerProvider;
import app.core.module.CoreSdkModule;

import dagger.internal.Preconditions;

/**
 * Builds a standalone RalriRaPresenter from PresenterModule. Its symbol is whatever the
 * module's getSymbol returns.
 */
public final class PresenterComponent implements RalriRaPresenter.Provider {
  @Override
  public RalriRaPresenter get() {
    // The presenter's view is the module's PresenterCallback, so its events go straight to that
    // callback rather than through a controller.
    return new RalriRaPresenter(presenterModule.getSymbol(), presenterModule.getView(), CloudRequestRunnerProvider.provide(appComponent), PresenterModuleStoreFactory.provideStore(presenterModule), PresenterModuleDetailFactory.provideDetailSource(presenterModule));
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PresenterModule presenterModule;

    private CoreSdkModule appComponent;

    private Builder() {
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      // A null argument throws here, at once, rather than at build time.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder appComponent(CoreSdkModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RalriRaPresenter.Provider build() {
      // build throws if either module was never set, checking the PresenterModule first.
      Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, CoreSdkModule.class);
      return new PresenterComponent(presenterModule, appComponent);
    }
  }

  private final CoreSdkModule appComponent;

  private final PresenterModule presenterModule;

  private PresenterComponent(PresenterModule presenterModuleParam,
      CoreSdkModule appComponentParam) {
    this.appComponent = appComponentParam;
    this.presenterModule = presenterModuleParam;
  }
}
