/*
 * Creates AlarmAddRequest objects and fills their dependencies by hand. The Builder collects a
 * CoreSdkModule, which is required, and a CloudGraphModule, which defaults to a new instance;
 * build() returns a factory holding both. Each get() makes a bare request through
 * AlarmAddRequestCreator, then calls one injector per dependency and asks the providers again for
 * every instance.
 */
package app.alarm.add;

import app.collect.cloud.CloudGraphIntervalModule;
import app.collect.cloud.CloudGraphModule;
import app.collect.cloud.CloudGraphSymbolModule;
import app.collect.cloud.CloudGraphUserModule;
import app.collect.cloud.CloudRequestMembersInjector;
import app.core.module.PreferenceStoreProvider;
import app.core.module.TradeSessionProvider;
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
import app.core.module.base.BaseRequestMembersInjector;
import dagger.internal.Preconditions;

public final class AlarmAddRequestFactory implements AlarmAddRequest.Factory {
  private final CoreSdkModule appModule;
  private final CloudGraphModule networkModule;

  private AlarmAddRequestFactory(CloudGraphModule networkModule, CoreSdkModule appModule) {
    this.appModule = appModule;
    this.networkModule = networkModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new, fully injected instance on every call; nothing is cached here.
   */
  @Override
  public AlarmAddRequest get() {
    AlarmAddRequest instance = AlarmAddRequestCreator.newInstance();
    return injectAlarmAddRequest(instance);
  }

  /**
   * Four CloudRequestMembersInjector.injectMembers overloads run first, one fed by appModule and
   * three by networkModule. Eleven BaseRequestMembersInjector setters fed by appModule follow. A
   * new dependency on AlarmAddRequest needs its own call here, since nothing else in this class
   * fills it.
   */
  private AlarmAddRequest injectAlarmAddRequest(AlarmAddRequest instance) {
    CloudRequestMembersInjector.injectMembers(instance, ClientFactoryProvider.provide(appModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphSymbolModule.create(networkModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphUserModule.create(networkModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphIntervalModule.create(networkModule));
    BaseRequestMembersInjector.injectAppInfo(instance, AppInfoProvider.provide(appModule));
    BaseRequestMembersInjector.injectServiceUrls(instance, ServiceUrlsProvider.provide(appModule));
    BaseRequestMembersInjector.injectUserPreferences(instance, UserPreferencesProvider.provide(appModule));
    BaseRequestMembersInjector.injectTradeSession(instance, TradeSessionProvider.provide(appModule));
    BaseRequestMembersInjector.injectTradeModelStore(instance, TradeModelStoreProvider.provide(appModule));
    BaseRequestMembersInjector.injectConfigStore(instance, ConfigStoreProvider.provide(appModule));
    BaseRequestMembersInjector.injectSymbolStore(instance, SymbolStoreProvider.provide(appModule));
    BaseRequestMembersInjector.injectSettingsRequest(instance, SettingsRequestProvider.provide(appModule));
    BaseRequestMembersInjector.injectPreferenceStore(instance, PreferenceStoreProvider.provide(appModule));
    BaseRequestMembersInjector.injectSecureStore(instance, SecureStoreProvider.provide(appModule));
    BaseRequestMembersInjector.injectServiceConfig(instance, ServiceConfigProvider.provide(appModule));
    return instance;
  }

  /**
   * Setters return the builder for chaining; calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private CoreSdkModule appModule;

    private CloudGraphModule networkModule;

    private Builder() {
    }

    /**
     * Rejects null right away, so a missing CoreSdkModule shows up at this call and not later inside
     * build().
     */
    public Builder appModule(CoreSdkModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Also rejects null; to get the default module, skip this call rather than passing null.
     */
    public Builder networkModule(CloudGraphModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * A missing networkModule falls back to a new CloudGraphModule. A missing appModule makes
     * checkBuilderRequirement throw IllegalStateException, so appModule(...) must be called before
     * build().
     */
    public AlarmAddRequest.Factory build() {
      if (networkModule == null) {
        this.networkModule = new CloudGraphModule();
      }
      Preconditions.checkBuilderRequirement(appModule, CoreSdkModule.class);
      return new AlarmAddRequestFactory(networkModule, appModule);
    }
  }
}
