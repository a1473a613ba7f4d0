/*
 * Dagger factory for AparaConfig. get draws a ConfigStore from the injected provider and calls the
 * static proxy, which asks the module's createSettings for the config and rejects a null result.
 * Because the proxy is public and static, it can build the config without an instance of this
 * factory.
 */
package com.mirovel.android.apara.config;

import app.config.AparaConfig;
import app.settings.ConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides AparaConfig by handing the config store to the module's createSettings.
 */
public final class AparaConfigProvider implements Factory<AparaConfig> {
  /**
   * Supplies createSettings, which is called once per get.
   */
  private final AparaModuleFactory module;

  /**
   * Its get is called once per get on this factory; whether it returns a new or shared store
   * depends on how it was bound.
   */
  private final Provider<ConfigStore> contextResourcesProvider;

  public AparaConfigProvider(
      AparaModuleFactory module,
      Provider<ConfigStore> contextResourcesProvider
  ) {
    this.module = module;
    this.contextResourcesProvider = contextResourcesProvider;
  }

  @Override
  public AparaConfig get() {
    // The store provider is queried on every call, so no AparaConfig is cached here.
    return proxyProvideAppConfig(module, contextResourcesProvider.get());
  }

  /**
   * A null result from createSettings fails fast here with NullPointerException rather than
   * reaching consumers.
   */
  public static AparaConfig proxyProvideAppConfig(AparaModuleFactory instance,
      ConfigStore contextResources) {
    return Preconditions
        .checkNotNull(instance.createSettings(contextResources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
