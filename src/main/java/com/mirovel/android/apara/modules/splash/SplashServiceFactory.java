package com.mirovel.android.apara.modules.splash;

import app.config.ConfigRepository;
import app.settings.ConfigStore;
import app.settings.ServiceUrls;
import com.mirovel.android.apara.config.RequestExecutor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a ConfigRepository by delegating to
 * ConfigInteractorFactory.createAparaConfigInteractor. A null result is turned into a
 * NullPointerException.
 */
public final class SplashServiceFactory implements Factory<ConfigRepository> {
  public static ConfigRepository provideSplashServiceInstance(
      ConfigInteractorFactory interactorFactory, RequestExecutor exec, ConfigStore pProp,
      ServiceUrls aProp) {
    return Preconditions.checkNotNull(interactorFactory.createAparaConfigInteractor(exec, pProp, aProp), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConfigRepository get() {
    // The no-argument path builds its own RequestExecutor, ConfigStore and ServiceUrls. It never
    // uses instances held by an app component.
    return provideSplashServiceInstance(new ConfigInteractorFactory(), Preconditions.checkNotNull(new RequestExecutor()), Preconditions.checkNotNull(new ConfigStore()), Preconditions.checkNotNull(new ServiceUrls()));
  }
}
