/*
 * Fetches the user's alarms with an authorised GET to the alert host at "/alert", sending the
 * device id as userId, then parses the JSON array reply into AlarmRequest objects for one
 * AlarmListListener. The AuthorizedRequest base calls the overridden hooks: method, body and
 * endpoint to build the call, then one of the three handlers for the reply. create() must be used
 * so every dependency is injected. setListener must run before a reply arrives, because each
 * handler calls the listener without a null check.
 */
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
    /**
     * Stays null until setListener runs; every handler dereferences it directly, so a reply with
     * no listener set throws NullPointerException.
     */
    private AlarmListListener listener;

    /**
     * Protected so instances come from create(), which does all the injection a request needs.
     */
    protected AlarmListStore() {
    }

    /** Same injection as AlarmAddRequestFactory. */
    public static AlarmListStore create() {
        CoreSdkModule app = CoreSdk.getModule();
        // The network module comes from CoreSdk.getLogger() as it stands; its headers, decoder and
        // splitter factories build a new object on each call, so this request shares none of them.
        CloudGraphModule network = CoreSdk.getLogger();
        AlarmListStore instance = new AlarmListStore();
        // The injectMembers overload is chosen by argument type: client factory, payload decoder,
        // splitter and headers each land in their own field.
        CloudRequestMembersInjector.injectMembers(instance, ClientFactoryProvider.provide(app));
        CloudRequestMembersInjector.injectMembers(instance, CloudGraphSymbolModule.create(network));
        CloudRequestMembersInjector.injectMembers(instance, CloudGraphUserModule.create(network));
        CloudRequestMembersInjector.injectMembers(instance, CloudGraphIntervalModule.create(network));
        // The remaining app-level services come from the core module's providers, one injector
        // call per service.
        BaseRequestMembersInjector.injectAppInfo(instance, AppInfoProvider.provide(app));
        BaseRequestMembersInjector.injectServiceUrls(instance, ServiceUrlsProvider.provide(app));
        BaseRequestMembersInjector.injectUserPreferences(instance, UserPreferencesProvider.provide(app));
        BaseRequestMembersInjector.injectTradeSession(instance, TradeSessionProvider.provide(app));
        BaseRequestMembersInjector.injectTradeModelStore(instance, TradeModelStoreProvider.provide(app));
        BaseRequestMembersInjector.injectConfigStore(instance, ConfigStoreProvider.provide(app));
        BaseRequestMembersInjector.injectSymbolStore(instance, SymbolStoreProvider.provide(app));
        BaseRequestMembersInjector.injectSettingsRequest(instance, SettingsRequestProvider.provide(app));
        BaseRequestMembersInjector.injectPreferenceStore(instance, PreferenceStoreProvider.provide(app));
        BaseRequestMembersInjector.injectSecureStore(instance, SecureStoreProvider.provide(app));
        BaseRequestMembersInjector.injectServiceConfig(instance, ServiceConfigProvider.provide(app));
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
        // getUdid() supplies the value, which the builder URL-encodes, so a device id "ab 1" is
        // sent as "userId=ab+1".
        return RequestParams.builder().add("userId", getUdid()).build();
    }

    @Override
    protected CloudRequestUrl getEndpoint() {
        // join puts exactly one slash between base and path: both "host" and "host/" become
        // "host/alert".
        return CloudRequestUrl.create(urlConfig().getAlertUrl(), "/alert");
    }

    @Override
    protected void handleSuccessResponse(ResponseInfo responseInfo, String response) {
        try {
            // The reply must be a top-level JSON array; an object or an empty body throws
            // JSONException, while "[]" gives an empty list to onSuccess.
            JSONArray array = new JSONArray(response);
            List<AlarmRequest> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // createFromJSON throws JSONException for a non-object element or an unknown enum
                // name, so one bad item rejects the whole reply and no partial list reaches the
                // listener.
                list.add(AlarmRequest.createFromJSON(array.getJSONObject(i)));
            }
            listener.onSuccess(responseInfo, list);
        } catch (JSONException e) {
            // On any parse error the listener is not called here; the raw reply goes to the
            // inherited onParseError.
            Logger.error("FCMAlarmListRequest", "", e);
            onParseError(response);
        }
    }

    @Override
    protected void handleErrorResponse(ResponseInfo responseInfo, String response) {
        // The error body is passed through unparsed as the message.
        listener.onError(responseInfo, response);
    }

    @Override
    protected void handleFailure(StatsSnapshot error) {
        listener.onFailure(error);
    }

    @Override
    public String getTag() {
        // Same text as the log tag used when parsing fails.
        return "FCMAlarmListRequest";
    }
}
