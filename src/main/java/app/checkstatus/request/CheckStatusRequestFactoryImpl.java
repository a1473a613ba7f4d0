/*
 * Builds CheckStatusRequest instances and fills their inherited members by hand. The builder
 * requires a core SDK module and takes a CloudGraphModule, which defaults to a new one. get
 * constructs the request from the core's ad preferences through CheckStatusRequestProvider.
 * injectMembers then sets the client factory, three graph sub-modules built from the graph module,
 * and a series of core services. Each get call yields a new request.
 */
package app.checkstatus.request;

import app.collect.cloud.CloudGraphIntervalModule;
import app.collect.cloud.CloudGraphModule;
import app.collect.cloud.CloudGraphSymbolModule;
import app.collect.cloud.CloudGraphUserModule;
import app.collect.cloud.CloudRequestMembersInjector;
import app.core.module.TradeSessionProvider;
import app.core.module.PreferenceStoreProvider;
import app.core.module.TradeModelStoreProvider;
import app.core.module.ServiceConfigProvider;
import app.core.module.SettingsRequestProvider;
import app.core.module.AdPreferencesProvider;
import app.core.module.UserPreferencesProvider;
import app.core.module.CoreSdkModule;
import app.core.module.ClientFactoryProvider;
import app.core.module.AppInfoProvider;
import app.core.module.ConfigStoreProvider;
import app.core.module.SecureStoreProvider;
import app.core.module.SymbolStoreProvider;
import app.core.module.ServiceUrlsProvider;
import app.core.module.base.BaseRequestMembersInjector;

import dagger.internal.Preconditions;

public final class CheckStatusRequestFactoryImpl implements CheckStatusRequestFactory {
  private final CoreSdkModule core;

  /**
   * Source for the symbol, user and interval graph sub-modules injected into each request.
   */
  private final CloudGraphModule module;


  private CheckStatusRequestFactoryImpl(CoreSdkModule coreParam,
      CloudGraphModule moduleParam) {
    this.core = coreParam;
    this.module = moduleParam;
  }

  public static CheckStatusRequestFactoryBuilder builder() {
    return new CheckStatusRequestFactoryBuilder();
  }

  @Override
  public CheckStatusRequest get() {
    // The ad preferences come from AdPreferencesProvider; the request stores them as its settings.
    CheckStatusRequest instance = CheckStatusRequestProvider.provide(AdPreferencesProvider.provide(core));
    // The inherited members are set only here, after construction; the constructor itself only
    // stores the settings and creates the parameter list, so it cannot rely on them.
    injectMembers(instance);
    return instance;
  }

  private CheckStatusRequest injectMembers(CheckStatusRequest instance) {
    // Cloud request members come first, then base request members; each value is fetched from the
    // core providers while get runs.
    CloudRequestMembersInjector.injectMembers(instance, ClientFactoryProvider.provide(core));
    // All three sub-modules come from the same graph module, so a module passed to setModule
    // shapes each of them.
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphSymbolModule.create(module));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphUserModule.create(module));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphIntervalModule.create(module));
    BaseRequestMembersInjector.injectAppInfo(instance, AppInfoProvider.provide(core));
    BaseRequestMembersInjector.injectServiceUrls(instance, ServiceUrlsProvider.provide(core));
    BaseRequestMembersInjector.injectUserPreferences(instance, UserPreferencesProvider.provide(core));
    BaseRequestMembersInjector.injectTradeSession(instance, TradeSessionProvider.provide(core));
    BaseRequestMembersInjector.injectTradeModelStore(instance, TradeModelStoreProvider.provide(core));
    BaseRequestMembersInjector.injectConfigStore(instance, ConfigStoreProvider.provide(core));
    BaseRequestMembersInjector.injectSymbolStore(instance, SymbolStoreProvider.provide(core));
    BaseRequestMembersInjector.injectSettingsRequest(instance, SettingsRequestProvider.provide(core));
    BaseRequestMembersInjector.injectPreferenceStore(instance, PreferenceStoreProvider.provide(core));
    BaseRequestMembersInjector.injectSecureStore(instance, SecureStoreProvider.provide(core));
    BaseRequestMembersInjector.injectServiceConfig(instance, ServiceConfigProvider.provide(core));
    return instance;
  }

  public static final class CheckStatusRequestFactoryBuilder {
    private CoreSdkModule core;

    private CloudGraphModule module;

    private CheckStatusRequestFactoryBuilder() {
    }

    public CheckStatusRequestFactoryBuilder setCore(CoreSdkModule core) {
      // Null is rejected at once rather than at build time.
      Preconditions.checkNotNull(core);
      this.core = core;
      return this;
    }

    public CheckStatusRequestFactoryBuilder setModule(CloudGraphModule module) {
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    public CheckStatusRequestFactory build() {
      // build throws if setCore was never called, while an unset graph module is replaced by a
      // default one.
      Preconditions.checkBuilderRequirement(core, CoreSdkModule.class);
      if(module == null) {
        this.module = new CloudGraphModule();
      }
      return new CheckStatusRequestFactoryImpl(core, module);
    }
  }
}
