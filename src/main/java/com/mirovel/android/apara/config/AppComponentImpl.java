package com.mirovel.android.apara.config;

import app.core.module.ApiProvider;
import app.core.module.AppInfoProvider;
import app.core.module.CacheProvider;
import app.core.module.ConfigProvider;
import app.core.module.ConnectionManagerProvider;
import com.market.android.core.CoreModule;
import app.core.module.EventBusProvider;
import com.market.android.core.LoggingInterceptorProvider;
import app.core.module.NetworkManagerProvider;
import app.core.module.RequestManagerProvider;
import app.core.module.SchedulerProvider;
import app.core.module.SessionManagerProvider;
import app.core.module.TaskManagerProvider;
import com.market.android.core.cloud.graph.CloudGraphInjector;
import com.market.android.core.cloud.graph.CloudGraphIntervalModule;
import com.market.android.core.cloud.graph.CloudGraphModule;
import com.market.android.core.cloud.graph.CloudGraphSymbolModule;
import com.market.android.core.cloud.graph.CloudGraphUserModule;
import com.market.android.core.settings.AppSettingsInjector;

import dagger.internal.Preconditions;

/**
 * Supplies AppInitializeRequest instances with all members injected from the core and cloud
 * modules.
 */
public final class AppComponentImpl implements InitializeRequestProvider {
  private final CloudGraphModule networkModule;

  private final CoreModule contextModule;

  private AppComponentImpl(CoreModule contextModuleParam,
      CloudGraphModule networkModuleParam) {

    this.contextModule = contextModuleParam;
    this.networkModule = networkModuleParam;

  }

  public static AppComponentImplBuilder builder() {
    return new AppComponentImplBuilder();
  }

  public static final class AppComponentImplBuilder {
    private CloudGraphModule networkModule;

    private CoreModule contextModule;

    private AppComponentImplBuilder() {
    }

    /**
     * The core module has no default and must be set; the cloud module falls back to a fresh
     * default instance when unset.
     */
    public InitializeRequestProvider build() {
      if (contextModule == null) {
        throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must be set");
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

    public AppComponentImplBuilder setContextModule(CoreModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }

  @Override
  public AppInitializeRequest get() {
    // Every call builds and injects a new request; nothing is shared between calls.
    return injectInitializeRequest(SettingsFactory.create());
  }

  // Fills the request's injected members from the core and cloud modules.
  private AppInitializeRequest injectInitializeRequest(AppInitializeRequest instance) {
    // The logging interceptor comes from the core module, while the next three interceptors come
    // from the cloud module.
    CloudGraphInjector.injectLog(instance, LoggingInterceptorProvider.proxyProvideLoggingInterceptor(contextModule));
    CloudGraphInjector.injectSymbols(instance, CloudGraphSymbolModule.providesSymbolsInterceptor(networkModule));
    CloudGraphInjector.injectUpdates(instance, CloudGraphUserModule.providesUpdatesInterceptor(networkModule));
    CloudGraphInjector.injectCharts(instance, CloudGraphIntervalModule.providesCloudInterceptor(networkModule));
    // The remaining members all come from the core module and are resolved anew on each injection.
    AppSettingsInjector.injectOkHttp(instance, NetworkManagerProvider.proxyProvideOkHttp(contextModule));
    AppSettingsInjector.injectTaskCache(instance, TaskManagerProvider.proxyProvideCache(contextModule));
    AppSettingsInjector.injectBus(instance, EventBusProvider.proxyProvideBus(contextModule));
    AppSettingsInjector.injectRequestToken(instance, ApiProvider.proxyProvideRequestToken(contextModule));
    AppSettingsInjector.injectSymbolDatabase(instance, CacheProvider.proxyProvideSymbolDatabase(contextModule));
    AppSettingsInjector.injectSymbolFieldDatabase(instance, RequestManagerProvider.proxyProvideSymbolFieldDatabase(contextModule));
    AppSettingsInjector.injectSession(instance, SessionManagerProvider.proxyProvideSession(contextModule));
    AppSettingsInjector.injectHostname(instance, ConnectionManagerProvider.proxyProvideHostname(contextModule));
    AppSettingsInjector.injectApp(instance, AppInfoProvider.proxyProvideApp(contextModule));
    AppSettingsInjector.injectDatabase(instance, SchedulerProvider.proxyProvideDatabase(contextModule));
    AppSettingsInjector.injectMainSettings(instance, ConfigProvider.proxyProvideMainSettings(contextModule));
    return instance;
  }
}
