/*
 * Builds ready-to-run graph requests. A component holds the core SDK module and a
 * CloudGraphModule. createRequest takes a bare request from RequestFactory and passes it through
 * injectFields. That step sets the cloud client factory, the symbol, user and interval values from
 * the graph module, and the app info, service URLs, preferences, trade session, stores, settings
 * request and service config from the core module. The instance that goes in comes back out, so
 * each call yields one new, populated request.
 */
package app.ralrira.graph;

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
import app.collect.cloud.CloudRequestMembersInjector;
import app.core.module.base.BaseRequestMembersInjector;

import dagger.internal.Preconditions;

/**
 * Builds RalriRaGraphRequest instances and fills their fields by hand from the core module
 * and a CloudGraphModule.
 */
public final class DaggerRequestComponent implements RequestComponent {
  private final CoreSdkModule appComponent;

  private final CloudGraphModule requestModule;

  /**
   * Private; instances come only from Builder.build, after its checks.
   */
  private DaggerRequestComponent(CoreSdkModule appComponentParam, CloudGraphModule requestModuleParam
  ) {
    this.appComponent = appComponentParam;
    this.requestModule = requestModuleParam;

  }

  public static DaggerRequestComponent.Builder builder() {
    return new DaggerRequestComponent.Builder();
  }

  public static final class Builder {
    private CoreSdkModule appComponent;

    private CloudGraphModule requestModule;

    private Builder() {
    }

    public DaggerRequestComponent.Builder appComponent(CoreSdkModule appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public DaggerRequestComponent.Builder requestModule(CloudGraphModule requestModule) {
      Preconditions.checkNotNull(requestModule);
      this.requestModule = requestModule;
      return this;
    }

    public RequestComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, CoreSdkModule.class);
      // The request module is optional: without one a default CloudGraphModule is made, while a
      // missing core module has already thrown on the line above.
      if (requestModule == null) {
        this.requestModule = new CloudGraphModule();
      }
      return new DaggerRequestComponent(appComponent, requestModule);
    }
  }


  @Override
  public RalriRaGraphRequest createRequest() {
    // Each call starts from a new instance, so fields set on one request do not carry over to the
    // next.
    return injectFields(RequestFactory.provideInstance());
  }

  /**
   * Every provider is called again for each request, so values are fetched per request rather than
   * once per component; the cloud-specific members are set first, then the base request members.
   */
  private RalriRaGraphRequest injectFields(RalriRaGraphRequest instance) {
    CloudRequestMembersInjector.injectMembers(
            instance, ClientFactoryProvider.provide(appComponent)
    );

    // The symbol, user and interval values come from the request module kept by the builder, or
    // from the default one when none was given.
    CloudRequestMembersInjector.injectMembers(
            instance, CloudGraphSymbolModule.create(requestModule)
    );

    CloudRequestMembersInjector.injectMembers(
            instance, CloudGraphUserModule.create(requestModule)
    );

    CloudRequestMembersInjector.injectMembers(
            instance, CloudGraphIntervalModule.create(requestModule)
    );

    // From here on every value comes from the core SDK module, not the graph module.
    BaseRequestMembersInjector.injectAppInfo(
            instance, AppInfoProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectServiceUrls(
            instance, ServiceUrlsProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectUserPreferences(
            instance, UserPreferencesProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectTradeSession(
            instance, TradeSessionProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectTradeModelStore(
            instance, TradeModelStoreProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectConfigStore(
            instance, ConfigStoreProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectSymbolStore(
            instance, SymbolStoreProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectSettingsRequest(
            instance, SettingsRequestProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectPreferenceStore(
            instance, PreferenceStoreProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectSecureStore(
            instance, SecureStoreProvider.provide(appComponent)
    );

    BaseRequestMembersInjector.injectServiceConfig(
            instance, ServiceConfigProvider.provide(appComponent)
    );

    // Returns the argument itself, now populated.
    return instance;
  }
}
