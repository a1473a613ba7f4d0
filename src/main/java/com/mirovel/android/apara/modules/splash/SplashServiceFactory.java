/*
 * Obtains a ConfigRepository from the given ConfigInteractorFactory using a request executor,
 * config store and service URLs, and throws NullPointerException if the factory returns null.
 */
package com.mirovel.android.apara.modules.splash;

import app.config.ConfigRepository;
import app.settings.ConfigStore;
import app.settings.ServiceUrls;
import com.mirovel.android.apara.config.RequestExecutor;
import dagger.internal.Preconditions;

public final class SplashServiceFactory {
  public static ConfigRepository provideSplashServiceInstance(
      ConfigInteractorFactory interactorFactory, RequestExecutor exec, ConfigStore pProp,
      ServiceUrls aProp) {
    return Preconditions.checkNotNull(interactorFactory.createAparaConfigInteractor(exec, pProp, aProp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
