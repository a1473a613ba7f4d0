/*
 * Member injection done by hand for the symbol detail requests. inject takes a freshly built
 * BaseRequest, fills its HTTP client, its graph modules and its store members from the core
 * module, and returns the same instance. ChartStoreFactory and SymbolPresenterFactory both wrap
 * their constructor calls in it, so a request built through them has every member set before it
 * runs.
 */
package app.core.common.module.symbol.detail.data;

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
import app.core.module.CoreSdk;
import app.core.module.CoreSdkModule;
import app.core.module.UserPreferencesProvider;
import app.core.module.ClientFactoryProvider;
import app.core.module.AppInfoProvider;
import app.core.module.ConfigStoreProvider;
import app.core.module.SecureStoreProvider;
import app.core.module.SymbolStoreProvider;
import app.core.module.ServiceUrlsProvider;
import app.core.module.base.BaseRequestMembersInjector;
import app.core.module.request.BaseRequest;

/**
 * Fills a request's HTTP members and stores from the core module.
 */
public final class Requests {

    /**
     * Each provider's provide throws NullPointerException when the module lacks that member, so a
     * missing store fails here, at creation, rather than when the request runs; the exception
     * propagates and the request is not returned.
     */
    public static <T extends BaseRequest> T inject(T request) {
        CoreSdkModule module = CoreSdk.getModule();
        // The CloudGraphModule comes from CoreSdk.getLogger(); it feeds the symbol, user and
        // interval graph modules injected below.
        CloudGraphModule networkModule = CoreSdk.getLogger();
        // The client factory goes in first, through the same cloud-members injector that then
        // takes the three graph modules.
        CloudRequestMembersInjector.injectMembers(request, ClientFactoryProvider.provide(module));
        CloudRequestMembersInjector.injectMembers(request, CloudGraphSymbolModule.create(networkModule));
        CloudRequestMembersInjector.injectMembers(request, CloudGraphUserModule.create(networkModule));
        CloudRequestMembersInjector.injectMembers(request, CloudGraphIntervalModule.create(networkModule));
        // From here on, one BaseRequest injector call per member, each value taken from its
        // provider's static provide with no provider instance created.
        BaseRequestMembersInjector.injectAppInfo(request, AppInfoProvider.provide(module));
        BaseRequestMembersInjector.injectServiceUrls(request, ServiceUrlsProvider.provide(module));
        BaseRequestMembersInjector.injectUserPreferences(request, UserPreferencesProvider.provide(module));
        BaseRequestMembersInjector.injectTradeSession(request, TradeSessionProvider.provide(module));
        BaseRequestMembersInjector.injectTradeModelStore(request, TradeModelStoreProvider.provide(module));
        BaseRequestMembersInjector.injectConfigStore(request, ConfigStoreProvider.provide(module));
        BaseRequestMembersInjector.injectSymbolStore(request, SymbolStoreProvider.provide(module));
        BaseRequestMembersInjector.injectSettingsRequest(request, SettingsRequestProvider.provide(module));
        BaseRequestMembersInjector.injectPreferenceStore(request, PreferenceStoreProvider.provide(module));
        BaseRequestMembersInjector.injectSecureStore(request, SecureStoreProvider.provide(module));
        BaseRequestMembersInjector.injectServiceConfig(request, ServiceConfigProvider.provide(module));
        // Returns the argument itself, so a factory can wrap its constructor call in one
        // expression.
        return request;
    }
}
