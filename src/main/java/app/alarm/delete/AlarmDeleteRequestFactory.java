package app.alarm.delete;

import app.collect.cloud.CloudGraphIntervalModule;
import app.collect.cloud.CloudGraphModule;
import app.collect.cloud.CloudGraphSymbolModule;
import app.collect.cloud.CloudGraphUserModule;
import app.collect.cloud.CloudRequestMembersInjector;
import app.core.module.AppInfoProvider;
import app.core.module.ApiProvider;
import app.core.module.CacheProvider;
import app.core.module.ConfigProvider;
import app.core.module.ConnectionManagerProvider;
import app.core.module.CoreSdkModule;
import app.core.module.EventBusProvider;
import app.core.module.LoggerProvider;
import app.core.module.NetworkManagerProvider;
import app.core.module.RequestManagerProvider;
import app.core.module.SchedulerProvider;
import app.core.module.SessionManagerProvider;
import app.core.module.TaskManagerProvider;
import app.core.module.base.BaseRequestMembersInjector;
import dagger.internal.Preconditions;

/**
 * Builds AlarmDeleteRequest instances with the same injection pattern as the add factory; each
 * get() returns a new request.
 */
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

  @Override
  public AlarmDeleteRequest get() {
    // Members are injected only after creation, so a request used before injection has no
    // collaborators.
    AlarmDeleteRequest instance = AlarmDeleteRequestCreator.newInstance();
    return injectAlarmDeleteRequest(instance);
  }

  /**
   * Same member set and order as the add factory; if AuthorizedRequest gains or drops a member,
   * both factories need to change together.
   */
  private AlarmDeleteRequest injectAlarmDeleteRequest(AlarmDeleteRequest instance) {
    CloudRequestMembersInjector.injectMembers(instance, LoggerProvider.provide(appModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphSymbolModule.create(networkModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphUserModule.create(networkModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphIntervalModule.create(networkModule));
    BaseRequestMembersInjector.injectNetworkManager(instance, NetworkManagerProvider.provide(appModule));
    BaseRequestMembersInjector.injectTaskManager(instance, TaskManagerProvider.provide(appModule));
    BaseRequestMembersInjector.injectEventBus(instance, EventBusProvider.provide(appModule));
    BaseRequestMembersInjector.injectApi(instance, ApiProvider.provide(appModule));
    BaseRequestMembersInjector.injectCache(instance, CacheProvider.provide(appModule));
    BaseRequestMembersInjector.injectRequestManager(instance, RequestManagerProvider.provide(appModule));
    BaseRequestMembersInjector.injectSessionManager(instance, SessionManagerProvider.provide(appModule));
    BaseRequestMembersInjector.injectConnectionManager(instance, ConnectionManagerProvider.provide(appModule));
    BaseRequestMembersInjector.injectAppInfo(instance, AppInfoProvider.provide(appModule));
    BaseRequestMembersInjector.injectScheduler(instance, SchedulerProvider.provide(appModule));
    BaseRequestMembersInjector.injectConfig(instance, ConfigProvider.provide(appModule));
    return instance;
  }

  public static final class Builder {
    private CoreSdkModule appModule;

    private CloudGraphModule networkModule;

    private Builder() {
    }

    public Builder appModule(CoreSdkModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(CloudGraphModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * When networkModule is not set, a default one is made; a missing appModule makes build()
     * throw.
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
