package com.mirovel.android.apara.config;

import app.config.AppConfig;
import app.settings.ConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides AppConfig by handing the config store to the module's createSettings.
 */
public final class LoggerProvider implements Factory<AppConfig> {
  private final ConfigModule module;

  private final Provider<ConfigStore> contextResourcesProvider;

  public LoggerProvider(
      ConfigModule module,
      Provider<ConfigStore> contextResourcesProvider
  ) {
    this.module = module;
    this.contextResourcesProvider = contextResourcesProvider;
  }

  @Override
  public AppConfig get() {
    // The store provider is queried on every call, so no AppConfig is cached here.
    return proxyProvideAppConfig(module, contextResourcesProvider.get());
  }

  /**
   * A null result from createSettings fails fast here with NullPointerException rather than
   * reaching consumers.
   */
  public static AppConfig proxyProvideAppConfig(ConfigModule instance,
      ConfigStore contextResources) {
    return Preconditions
        .checkNotNull(instance.createSettings(contextResources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
