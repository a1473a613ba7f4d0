/*
 * Serves as the app-wide dependency source that screen components query. Simple getters fetch
 * stores, preferences and URLs straight from CoreSdkModule on every call. The RequestExecutor and
 * ContextResources come from providers wired once in initialize. Those two are wrapped in
 * DoubleCheck, so each is created on first request and the same instance is then returned for the
 * component's lifetime. The builder demands a CoreSdkModule and supplies a default
 * AparaModuleFactory.
 */
package com.mirovel.android.apara.config;

import android.content.Context;

import app.config.AparaConfig;
import app.config.ContextResources;
import app.core.module.ContextProvider;
import app.core.module.CoreSdkModule;
import app.core.module.UserPreferencesProvider;
import app.core.module.ConfigStoreProvider;
import app.core.module.SymbolStoreProvider;
import app.core.module.ServiceUrlsProvider;
import app.settings.ConfigStore;
import app.settings.ServiceUrls;
import app.settings.SymbolStore;
import app.settings.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreComponentImpl implements AparaComponents {
  private final CoreSdkModule contextModule;

  /**
   * Plain, uncached providers; they are read only when the memoized providers below build their
   * value.
   */
  private Provider<Context> contextProvider;

  private final AparaModuleFactory configModule;

  private Provider<ConfigStore> configProvider;

  /**
   * Memoized: SettingsProvider.get() runs only on the first getProvider() call, and later calls
   * reuse that executor.
   */
  private Provider<RequestExecutor> settingsProvider;

  private Provider<ContextResources> sessionProvider;

  private CoreComponentImpl(AparaModuleFactory configModuleParam,
      CoreSdkModule contextModuleParam) {

    this.contextModule = contextModuleParam;
    this.configModule = configModuleParam;
    // Wiring runs in the constructor so the getters below never meet an unset provider field.
    initialize(configModuleParam, contextModuleParam);

  }

  public static CoreComponentImplBuilder builder() {
    return new CoreComponentImplBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AparaModuleFactory configModuleParam,
      final CoreSdkModule contextModuleParam) {
    this.contextProvider = ContextProvider.create(contextModuleParam);
    this.configProvider = ConfigStoreProvider.create(contextModuleParam);
    // The request executor and storage are created once per component.
    this.settingsProvider = DoubleCheck.provider(SettingsProvider.create(configModuleParam, contextProvider, configProvider));
    this.sessionProvider = DoubleCheck.provider(SessionStoreProvider.create(configModuleParam, contextProvider));
  }

  @Override
  public ServiceUrls getAppProperty() {
    return ServiceUrlsProvider.provide(contextModule);
  }

  @Override
  public AparaConfig getSettings() {
    // Not cached: each call builds an AparaConfig from configModule and a freshly provided
    // ConfigStore.
    return AparaConfigProvider.proxyProvideAppConfig(configModule, ConfigStoreProvider.provide(contextModule));
  }

  @Override
  public UserPreferences getDataProperty() {
    return UserPreferencesProvider.provide(contextModule);
  }

  @Override
  public ConfigStore getPortalProperty() {
    return ConfigStoreProvider.provide(contextModule);
  }

  @Override
  public SymbolStore getSymbolProperty() {
    return SymbolStoreProvider.provide(contextModule);
  }

  @Override
  public RequestExecutor getProvider() {
    // Every call after the first returns the same RequestExecutor, shared by all screen components
    // built on this component.
    return settingsProvider.get();
  }

  @Override
  public ContextResources getStorage() {
    return sessionProvider.get();
  }

  public static final class CoreComponentImplBuilder {
    private CoreSdkModule contextModule;

    private AparaModuleFactory configModule;

    private CoreComponentImplBuilder() {
    }

    /**
     * configModule is defaulted before the contextModule check, so a builder that fails here keeps
     * that default for its next build.
     */
    public AparaComponents build() {
      if (configModule == null) {
        this.configModule = new AparaModuleFactory();
      }
      if (contextModule == null) {
        throw new IllegalStateException(CoreSdkModule.class.getCanonicalName() + " must be set");
      }
      return new CoreComponentImpl(configModule, contextModule);
    }

    public CoreComponentImplBuilder setContextModule(CoreSdkModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public CoreComponentImplBuilder setConfigModule(
        AparaModuleFactory configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }
  }
}
