package app.core.common.module.symbol.detail.data;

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
import app.core.module.CoreSdk;
import app.core.module.CoreSdkModule;
import app.core.module.EventBusProvider;
import app.core.module.LoggerProvider;
import app.core.module.NetworkManagerProvider;
import app.core.module.RequestManagerProvider;
import app.core.module.SchedulerProvider;
import app.core.module.SessionManagerProvider;
import app.core.module.TaskManagerProvider;
import app.core.module.base.BaseRequestMembersInjector;
import app.core.module.request.BaseRequest;

/**
 * Fills a request's HTTP members and stores from the core module.
 */
public final class Requests {

    public static <T extends BaseRequest> T inject(T request) {
        CoreSdkModule module = CoreSdk.getModule();
        CloudGraphModule networkModule = CoreSdk.getLogger();
        CloudRequestMembersInjector.injectMembers(request, LoggerProvider.provide(module));
        CloudRequestMembersInjector.injectMembers(request, CloudGraphSymbolModule.create(networkModule));
        CloudRequestMembersInjector.injectMembers(request, CloudGraphUserModule.create(networkModule));
        CloudRequestMembersInjector.injectMembers(request, CloudGraphIntervalModule.create(networkModule));
        BaseRequestMembersInjector.injectNetworkManager(request, NetworkManagerProvider.provide(module));
        BaseRequestMembersInjector.injectTaskManager(request, TaskManagerProvider.provide(module));
        BaseRequestMembersInjector.injectEventBus(request, EventBusProvider.provide(module));
        BaseRequestMembersInjector.injectApi(request, ApiProvider.provide(module));
        BaseRequestMembersInjector.injectCache(request, CacheProvider.provide(module));
        BaseRequestMembersInjector.injectRequestManager(request, RequestManagerProvider.provide(module));
        BaseRequestMembersInjector.injectSessionManager(request, SessionManagerProvider.provide(module));
        BaseRequestMembersInjector.injectConnectionManager(request, ConnectionManagerProvider.provide(module));
        BaseRequestMembersInjector.injectAppInfo(request, AppInfoProvider.provide(module));
        BaseRequestMembersInjector.injectScheduler(request, SchedulerProvider.provide(module));
        BaseRequestMembersInjector.injectConfig(request, ConfigProvider.provide(module));
        return request;
    }
}
