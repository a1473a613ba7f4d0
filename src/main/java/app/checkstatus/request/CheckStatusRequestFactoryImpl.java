package app.checkstatus.request;

import app.collect.cloud.CloudGraphIntervalModule;
import app.collect.cloud.CloudGraphModule;
import app.collect.cloud.CloudGraphSymbolModule;
import app.collect.cloud.CloudGraphUserModule;
import app.collect.cloud.CloudRequestMembersInjector;
import app.core.module.ApiProvider;
import app.core.module.AppInfoProvider;
import app.core.module.CacheProvider;
import app.core.module.ConfigProvider;
import app.core.module.ConnectionManagerProvider;
import app.core.module.CoreHelperProvider;
import app.core.module.EventBusProvider;
import app.core.module.CoreSdkModule;
import app.core.module.LoggerProvider;
import app.core.module.NetworkManagerProvider;
import app.core.module.RequestManagerProvider;
import app.core.module.SchedulerProvider;
import app.core.module.SessionManagerProvider;
import app.core.module.TaskManagerProvider;
import app.core.module.base.BaseRequestMembersInjector;

import dagger.internal.Preconditions;

/**
 * Builds check-status requests and injects the base request services into each one.
 */
public final class CheckStatusRequestFactoryImpl implements CheckStatusRequestFactory {
  private final CoreSdkModule core;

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
    // The ad preferences come from CoreHelperProvider; the request stores them as its settings.
    CheckStatusRequest instance = CheckStatusRequestProvider.provide(CoreHelperProvider.provide(core));
    // Injection must come before the request is returned; until then its services are not set.
    injectMembers(instance);
    return instance;
  }

  private CheckStatusRequest injectMembers(CheckStatusRequest instance) {
    // Cloud graph modules come from module, everything else from core.
    CloudRequestMembersInjector.injectMembers(instance, LoggerProvider.provide(core));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphSymbolModule.create(module));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphUserModule.create(module));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphIntervalModule.create(module));
    BaseRequestMembersInjector.injectNetworkManager(instance, NetworkManagerProvider.provide(core));
    BaseRequestMembersInjector.injectTaskManager(instance, TaskManagerProvider.provide(core));
    BaseRequestMembersInjector.injectEventBus(instance, EventBusProvider.provide(core));
    BaseRequestMembersInjector.injectApi(instance, ApiProvider.provide(core));
    BaseRequestMembersInjector.injectCache(instance, CacheProvider.provide(core));
    BaseRequestMembersInjector.injectRequestManager(instance, RequestManagerProvider.provide(core));
    BaseRequestMembersInjector.injectSessionManager(instance, SessionManagerProvider.provide(core));
    BaseRequestMembersInjector.injectConnectionManager(instance, ConnectionManagerProvider.provide(core));
    BaseRequestMembersInjector.injectAppInfo(instance, AppInfoProvider.provide(core));
    BaseRequestMembersInjector.injectScheduler(instance, SchedulerProvider.provide(core));
    BaseRequestMembersInjector.injectConfig(instance, ConfigProvider.provide(core));
    return instance;
  }

  public static final class CheckStatusRequestFactoryBuilder {
    private CoreSdkModule core;

    private CloudGraphModule module;

    private CheckStatusRequestFactoryBuilder() {
    }

    public CheckStatusRequestFactoryBuilder setCore(CoreSdkModule core) {
      // A null core is rejected here rather than at build time.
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
      // build fails if setCore was never called; the cloud graph module is optional.
      Preconditions.checkBuilderRequirement(core, CoreSdkModule.class);
      // Without setModule a default CloudGraphModule is used.
      if(module == null) {
        this.module = new CloudGraphModule();
      }
      return new CheckStatusRequestFactoryImpl(core, module);
    }
  }
}
