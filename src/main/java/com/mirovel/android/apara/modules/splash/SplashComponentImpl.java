/*
 * Creates SplashPresenter instances wired to a view and to services drawn from the app-level
 * AparaComponents. The builder requires both the app component and the view, and creates a
 * ConfigInteractorFactory itself. On each get(), the data property and storage are fetched from
 * the app component, and a ConfigRepository is requested anew through SplashServiceFactory from
 * the request executor, portal property and app property.
 */
package com.mirovel.android.apara.modules.splash;

import app.config.ConfigRepository;
import com.mirovel.android.apara.config.AparaComponents;
import dagger.internal.Preconditions;

public final class SplashComponentImpl implements SplashComponent {
  private final SplashView view;

  private final AparaComponents appComponent;

  private final ConfigInteractorFactory configInteractorFactory;

  private SplashComponentImpl(
      ConfigInteractorFactory configInteractorFactoryParam,
      AparaComponents appComponentParam,
      SplashView viewParam) {
    this.view = viewParam;
    this.appComponent = appComponentParam;
    this.configInteractorFactory = configInteractorFactoryParam;
  }

  public static SplashComponent.Builder builder() {
    return new SplashComponentBuilderImpl();
  }

  /**
   * The three lookups are null-checked before the factory sees them, and their order matches the
   * factory's parameters: executor, config store, then service URLs.
   */
  private ConfigRepository provideSplashService() {
    return SplashServiceFactory.provideSplashServiceInstance(configInteractorFactory, Preconditions.checkNotNull(appComponent.getProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getPortalProperty(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppProperty(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public SplashPresenter get() {
    // Java evaluates arguments left to right, so the data property is checked first, the
    // repository is built next, and storage is checked last. A null from any lookup throws
    // NullPointerException before the presenter is created.
    return new SplashPresenter(view, Preconditions.checkNotNull(appComponent.getDataProperty(), "Cannot return null from a non-@Nullable component method"), provideSplashService(), Preconditions.checkNotNull(appComponent.getStorage(), "Cannot return null from a non-@Nullable component method"));
  }

  private static final class SplashComponentBuilderImpl implements SplashComponent.Builder {
    private AparaComponents appComponent;

    private SplashView viewModule;

    @Override
    public SplashComponent.Builder appComponent(AparaComponents appComponent) {
      withAppComponent(appComponent);
      return this;
    }

    @Override
    public SplashComponent.Builder setView(SplashView view) {
      setViewModule(view);
      return this;
    }

    public SplashComponentBuilderImpl withAppComponent(AparaComponents appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SplashComponentBuilderImpl setViewModule(SplashView view) {
      this.viewModule = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SplashComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
      Preconditions.checkBuilderRequirement(viewModule, SplashView.class);
      // The interactor factory is created here rather than supplied by the caller, so each built
      // component owns its own instance.
      return new SplashComponentImpl(new ConfigInteractorFactory(), appComponent, viewModule);
    }
  }
}
