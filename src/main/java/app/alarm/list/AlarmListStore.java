package app.alarm.list;

import app.alarm.AuthorizedRequest;
import app.alarm.model.AlarmRequest;
import app.collect.cloud.CloudGraphIntervalModule;
import app.collect.cloud.CloudGraphModule;
import app.collect.cloud.CloudGraphSymbolModule;
import app.collect.cloud.CloudGraphUserModule;
import app.collect.cloud.CloudRequestMembersInjector;
import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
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
import app.core.module.common.cloud.http.ServerType;
import app.core.module.logging.Logger;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the user's alarms: GET host/alert?userId=..., reply a JSON array of alarms.
 */
public class AlarmListStore extends AuthorizedRequest {
    private AlarmListListener listener;

    protected AlarmListStore() {
    }

    /** Same injection as AlarmAddRequestFactory. */
    public static AlarmListStore create() {
        CoreSdkModule app = CoreSdk.getModule();
        CloudGraphModule network = CoreSdk.getLogger();
        AlarmListStore instance = new AlarmListStore();
        CloudRequestMembersInjector.injectMembers(instance, LoggerProvider.provide(app));
        CloudRequestMembersInjector.injectMembers(instance, CloudGraphSymbolModule.create(network));
        CloudRequestMembersInjector.injectMembers(instance, CloudGraphUserModule.create(network));
        CloudRequestMembersInjector.injectMembers(instance, CloudGraphIntervalModule.create(network));
        BaseRequestMembersInjector.injectNetworkManager(instance, NetworkManagerProvider.provide(app));
        BaseRequestMembersInjector.injectTaskManager(instance, TaskManagerProvider.provide(app));
        BaseRequestMembersInjector.injectEventBus(instance, EventBusProvider.provide(app));
        BaseRequestMembersInjector.injectApi(instance, ApiProvider.provide(app));
        BaseRequestMembersInjector.injectCache(instance, CacheProvider.provide(app));
        BaseRequestMembersInjector.injectRequestManager(instance, RequestManagerProvider.provide(app));
        BaseRequestMembersInjector.injectSessionManager(instance, SessionManagerProvider.provide(app));
        BaseRequestMembersInjector.injectConnectionManager(instance, ConnectionManagerProvider.provide(app));
        BaseRequestMembersInjector.injectAppInfo(instance, AppInfoProvider.provide(app));
        BaseRequestMembersInjector.injectScheduler(instance, SchedulerProvider.provide(app));
        BaseRequestMembersInjector.injectConfig(instance, ConfigProvider.provide(app));
        return instance;
    }

    public void setListener(AlarmListListener listener) {
        this.listener = listener;
    }

    @Override
    protected ServerType getRequestMethod() {
        return ServerType.CLOUD_GET_AUTHORIZATION;
    }

    @Override
    protected RequestParams buildBody() {
        return RequestParams.builder().add("userId", getUdid()).build();
    }

    @Override
    protected CloudRequestUrl getEndpoint() {
        return CloudRequestUrl.create(urlConfig().getAlertUrl(), "/alert");
    }

    @Override
    protected void handleSuccessResponse(ResponseInfo responseInfo, String response) {
        try {
            JSONArray array = new JSONArray(response);
            List<AlarmRequest> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(AlarmRequest.createFromJSON(array.getJSONObject(i)));
            }
            listener.onSuccess(responseInfo, list);
        } catch (JSONException e) {
            Logger.error("FCMAlarmListRequest", "", e);
            onParseError(response);
        }
    }

    @Override
    protected void handleErrorResponse(ResponseInfo responseInfo, String response) {
        listener.onError(responseInfo, response);
    }

    @Override
    protected void handleFailure(StatsSnapshot error) {
        listener.onFailure(error);
    }

    @Override
    public String getTag() {
        return "FCMAlarmListRequest";
    }
}
