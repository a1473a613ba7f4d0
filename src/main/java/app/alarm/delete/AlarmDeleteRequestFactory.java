/*
 * Creates AlarmDeleteRequest objects and wires their dependencies by hand. The Builder takes a
 * required CoreSdkModule and an optional CloudGraphModule that defaults to a new instance; build()
 * returns a factory holding both. Every get() makes a bare request through
 * AlarmDeleteRequestCreator and then runs one injector call per dependency, asking each provider
 * again.
 */
package app.alarm.delete;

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

public final class AlarmDeleteRequestFactory implements AlarmDeleteRequest.Factory {
  private final CoreSdkModule appModule;
  private final CloudGraphModule networkModule;

  private AlarmDeleteRequestFactory(CloudGraphModule networkModule, CoreSdkModule appModule) {
    this.appModule = appModule;
    this.networkModule = networkModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every call yields a separate instance that has gone through all the injector calls below.
   */
  @Override
  public AlarmDeleteRequest get() {
    AlarmDeleteRequest instance = AlarmDeleteRequestCreator.newInstance();
    return injectAlarmDeleteRequest(instance);
  }

  /**
   * One CloudRequestMembersInjector overload takes its value from appModule and three take theirs
   * from networkModule; the eleven BaseRequestMembersInjector calls that follow all use appModule.
   * A dependency added to AlarmDeleteRequest stays unset unless a call for it is added here.
   */
  private AlarmDeleteRequest injectAlarmDeleteRequest(AlarmDeleteRequest instance) {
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
   * Setters return the builder for chaining; a second call to a setter replaces the first value.
   */
  public static final class Builder {
    private CoreSdkModule appModule;

    private CloudGraphModule networkModule;

    private Builder() {
    }

    /**
     * Null is rejected here with NullPointerException, before build() would report the missing
     * module.
     */
    public Builder appModule(CoreSdkModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Null is rejected as well; leave this call out to get the default module from build().
     */
    public Builder networkModule(CloudGraphModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * A missing networkModule is replaced by a new CloudGraphModule. A missing appModule makes
     * checkBuilderRequirement throw IllegalStateException, so the caller must supply one before
     * build().
     */
    public AlarmDeleteRequest.Factory build() {
      if (networkModule == null) {
        this.networkModule = new CloudGraphModule();
      }
      Preconditions.checkBuilderRequirement(appModule, CoreSdkModule.class);
      return new AlarmDeleteRequestFactory(networkModule, appModule);
    }
  }
}
