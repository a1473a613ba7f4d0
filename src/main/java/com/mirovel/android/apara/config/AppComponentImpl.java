/*
 * Builds AparaAppInitializeRequest objects and fills their dependencies by hand. get() makes a
 * fresh request through SettingsFactory.create() and passes it to injectInitializeRequest, which
 * sets each member from a core provider or a cloud module. The builder holds the two modules:
 * CoreSdkModule must be set, while CloudGraphModule falls back to a new default. Nothing is cached
 * between calls, so every get() asks each provider again and returns a new request.
 */
package com.mirovel.android.apara.config;

import app.core.module.TradeSessionProvider;
import app.core.module.PreferenceStoreProvider;
import app.core.module.TradeModelStoreProvider;
import app.core.module.ServiceConfigProvider;
import app.core.module.SettingsRequestProvider;
import app.core.module.CoreSdkModule;
import app.core.module.UserPreferencesProvider;
import app.core.module.ClientFactoryProvider;
import app.core.module.AppInfoProvider;
import app.core.module.ConfigStoreProvider;
import app.core.module.SecureStoreProvider;
import app.core.module.SymbolStoreProvider;
import app.core.module.ServiceUrlsProvider;
import app.collect.cloud.CloudGraphIntervalModule;
import app.collect.cloud.CloudGraphModule;
import app.collect.cloud.CloudGraphSymbolModule;
import app.collect.cloud.CloudGraphUserModule;
import app.core.module.base.BaseRequestMembersInjector;
import app.collect.cloud.CloudRequestMembersInjector;

import dagger.internal.Preconditions;

/**
 * Supplies AparaAppInitializeRequest instances with all members injected from the core and cloud
 * modules.
 */
public final class AppComponentImpl implements AparaInitializeRequestProvider {
  /**
   * Source for the symbol, user and interval cloud modules handed to each request.
   */
  private final CloudGraphModule networkModule;

  /**
   * Source for the client factory and for every store, preference, URL and config object injected
   * below.
   */
  private final CoreSdkModule contextModule;

  private AppComponentImpl(CoreSdkModule contextModuleParam,
      CloudGraphModule networkModuleParam) {

    this.contextModule = contextModuleParam;
    this.networkModule = networkModuleParam;

  }

  public static AppComponentImplBuilder builder() {
    return new AppComponentImplBuilder();
  }

  public static final class AppComponentImplBuilder {
    private CloudGraphModule networkModule;

    private CoreSdkModule contextModule;

    private AppComponentImplBuilder() {
    }

    /**
     * Throws IllegalStateException when setContextModule was never called. The default
     * CloudGraphModule is stored in the builder field, so calling build() twice gives both
     * components that same module instance.
     */
    public AparaInitializeRequestProvider build() {
      if (contextModule == null) {
        throw new IllegalStateException(CoreSdkModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new CloudGraphModule();
      }
      return new AppComponentImpl(contextModule, networkModule);
    }

    /**
     * A null argument throws NullPointerException from checkNotNull at once, not later at build
     * time.
     */
    public AppComponentImplBuilder setNetworkModule(CloudGraphModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public AppComponentImplBuilder setContextModule(CoreSdkModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }

  @Override
  public AparaAppInitializeRequest get() {
    // Each call yields a new request, and this component keeps no reference to it.
    return injectInitializeRequest(SettingsFactory.create());
  }

  // Fills the request's injected members from the core and cloud modules.
  private AparaAppInitializeRequest injectInitializeRequest(AparaAppInitializeRequest instance) {
    // injectMembers is overloaded, and the argument's type picks the overload. The first four
    // calls take their values from the cloud side and the rest come from the core module. A
    // provider that throws stops injection partway, and no request is returned.
    CloudRequestMembersInjector.injectMembers(instance, ClientFactoryProvider.provide(contextModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphSymbolModule.create(networkModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphUserModule.create(networkModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphIntervalModule.create(networkModule));
    BaseRequestMembersInjector.injectAppInfo(instance, AppInfoProvider.provide(contextModule));
    BaseRequestMembersInjector.injectServiceUrls(instance, ServiceUrlsProvider.provide(contextModule));
    BaseRequestMembersInjector.injectUserPreferences(instance, UserPreferencesProvider.provide(contextModule));
    BaseRequestMembersInjector.injectTradeSession(instance, TradeSessionProvider.provide(contextModule));
    BaseRequestMembersInjector.injectTradeModelStore(instance, TradeModelStoreProvider.provide(contextModule));
    BaseRequestMembersInjector.injectConfigStore(instance, ConfigStoreProvider.provide(contextModule));
    BaseRequestMembersInjector.injectSymbolStore(instance, SymbolStoreProvider.provide(contextModule));
    BaseRequestMembersInjector.injectSettingsRequest(instance, SettingsRequestProvider.provide(contextModule));
    BaseRequestMembersInjector.injectPreferenceStore(instance, PreferenceStoreProvider.provide(contextModule));
    BaseRequestMembersInjector.injectSecureStore(instance, SecureStoreProvider.provide(contextModule));
    BaseRequestMembersInjector.injectServiceConfig(instance, ServiceConfigProvider.provide(contextModule));
    // The same instance that came in is returned, so the caller receives the object
    // SettingsFactory created.
    return instance;
  }
}
