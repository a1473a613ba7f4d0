/*
 * Adapts AparaModuleFactory.createProvider to a Dagger Factory of RequestExecutor, taking a
 * Context and a ConfigStore from two providers each time get() runs. Caching is left to the
 * caller: CoreComponentImpl wraps it in DoubleCheck so one executor serves the whole component.
 */
package com.mirovel.android.apara.config;

import android.content.Context;

import app.settings.ConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsProvider implements Factory<RequestExecutor> {
  private final AparaModuleFactory module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the ConfigStore passed as createProvider's second argument.
   */
  private final Provider<ConfigStore> contextResourcesProvider;

  public SettingsProvider(
      AparaModuleFactory module,
      Provider<Context> contextProvider,
      Provider<ConfigStore> contextResourcesProvider
  ) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contextResourcesProvider = contextResourcesProvider;
  }

  @Override
  public RequestExecutor get() {
    // Both providers are resolved on each call, so their values are current at the moment the
    // executor is built.
    return proxyProvideRequestExecutor(module, contextProvider.get(), contextResourcesProvider.get());
  }

  public static SettingsProvider create(AparaModuleFactory module,
      Provider<Context> contextProvider, Provider<ConfigStore> contextResourcesProvider) {
    return new SettingsProvider(module, contextProvider, contextResourcesProvider);
  }

  public static RequestExecutor proxyProvideRequestExecutor(AparaModuleFactory instance,
      Context context, ConfigStore contextResources) {
    // A null from createProvider throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.createProvider(context, contextResources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
