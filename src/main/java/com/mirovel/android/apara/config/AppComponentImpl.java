package com.mirovel.android.apara.config;

import app.core.module.ApiProvider;
import app.core.module.AppInfoProvider;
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
  private final CloudGraphModule networkModule;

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
     * The core module has no default and must be set; the cloud module falls back to a fresh
     * default instance when unset.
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
     * Null is rejected at once so build can rely on a non-null value only when it was set.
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
    // Every call builds and injects a new request; nothing is shared between calls.
    return injectInitializeRequest(SettingsFactory.create());
  }

  // Fills the request's injected members from the core and cloud modules.
  private AparaAppInitializeRequest injectInitializeRequest(AparaAppInitializeRequest instance) {
    // The logging interceptor comes from the core module, while the next three interceptors come
    // from the cloud module.
    CloudRequestMembersInjector.injectMembers(instance, LoggerProvider.provide(contextModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphSymbolModule.create(networkModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphUserModule.create(networkModule));
    CloudRequestMembersInjector.injectMembers(instance, CloudGraphIntervalModule.create(networkModule));
    // The remaining members all come from the core module and are resolved anew on each injection.
    BaseRequestMembersInjector.injectNetworkManager(instance, NetworkManagerProvider.provide(contextModule));
    BaseRequestMembersInjector.injectTaskManager(instance, TaskManagerProvider.provide(contextModule));
    BaseRequestMembersInjector.injectEventBus(instance, EventBusProvider.provide(contextModule));
    BaseRequestMembersInjector.injectApi(instance, ApiProvider.provide(contextModule));
    BaseRequestMembersInjector.injectCache(instance, CacheProvider.provide(contextModule));
    BaseRequestMembersInjector.injectRequestManager(instance, RequestManagerProvider.provide(contextModule));
    BaseRequestMembersInjector.injectSessionManager(instance, SessionManagerProvider.provide(contextModule));
    BaseRequestMembersInjector.injectConnectionManager(instance, ConnectionManagerProvider.provide(contextModule));
    BaseRequestMembersInjector.injectAppInfo(instance, AppInfoProvider.provide(contextModule));
    BaseRequestMembersInjector.injectScheduler(instance, SchedulerProvider.provide(contextModule));
    BaseRequestMembersInjector.injectConfig(instance, ConfigProvider.provide(contextModule));
    return instance;
  }
}
