/*
 * Fetches server status from checkStatus.jsp on the mobile server and writes each section of the
 * JSON reply into stored configuration, session data and ad settings. prepare, buildUrl and
 * buildRequestParams are overrides for the base request, and onResponse and onRequestFailed report
 * back through the listener. The listener is used without a null check, so setListener must come
 * before the request runs. The list and server info savers only update models that configuration
 * already holds. Permissions and licenses are created when absent, and portfolio groups are always
 * rebuilt.
 */
package app.checkstatus.request;

import app.checkstatus.cache.JsonStringMap;
import app.net.CloudErrorType;
import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.CoreSdk;
import app.core.module.request.BaseRequest;
import app.core.module.logging.Logger;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.settings.AdPreferences;

import com.mirovel.android.core.configuration.model.LicenseList;
import com.mirovel.android.core.configuration.model.MarketList;
import com.mirovel.android.core.configuration.model.ModulePermissionMap;
import com.mirovel.android.core.configuration.model.NewsTypeList;
import com.mirovel.android.core.configuration.model.PortfolioLicenseGroups;
import com.mirovel.android.core.configuration.model.ServerInfo;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status request that refreshes the stored configuration from the mobile server.
 */
public class CheckStatusRequest extends BaseRequest {

  private CheckStatusRequestListener listener;
  /**
   * Passed to the request builder in the order added; nothing removes entries, so every run of the
   * same request sends them again.
   */
  private List<NameValue> extraParams;
  private AdPreferences settings;

  /**
   * Constructor.
   *
   * @param settings Ad preferences.
   */
  protected CheckStatusRequest(final AdPreferences settings) {
    this.settings = settings;
    this.extraParams = new ArrayList<>();
  }

  public static CheckStatusRequest create(){
    return CheckStatusRequestFactoryImpl.builder()
        .setModule(CoreSdk.getLogger())
        .setCore(CoreSdk.getModule())
        .build()
        .get();
  }

  public void setListener(CheckStatusRequestListener listener){
    this.listener = listener;
  }

  protected void saveNewsTypes(JSONArray newsTypes) throws JSONException{
    // If configuration holds no list yet, the server array is ignored and nothing is stored; the
    // server info and market list savers follow the same rule.
    NewsTypeList newsTypeList = configuration().getNewsTypeList();
    if (newsTypeList != null){
      newsTypeList.updateFromJSON(newsTypes);
      preferences().putModel(NewsTypeList.class, "SP_NEWS_TYPE_LIST",newsTypeList);
    }
  }

  /**
   * Shares the ServerInfo model and key with updateServerInfo; onResponse applies infolist first
   * and messageTemplate last, so the final write comes from this method.
   */
  protected void saveServerInfo(JSONObject jsonObject){
    ServerInfo serverInfo = configuration().getServerInfo();
    if (serverInfo != null){
      serverInfo.updateFromMessageTemplate(jsonObject);
      preferences().putModel(ServerInfo.class, "SP_SERVER_INFO",serverInfo);
    }
  }

  protected void updateServerInfo(JSONObject jsonObject) throws JSONException {
    ServerInfo serverInfo = configuration().getServerInfo();
    if (serverInfo != null){
      serverInfo.updateFromInfoList(jsonObject);
      preferences().putModel(ServerInfo.class, "SP_SERVER_INFO",serverInfo);
    }
  }

  @Override
  protected void onRequestFailed(ResponseInfo responseInfo) {
    Logger.info("CheckStatusRequest", "checkStatusRequestNetworkError");
    listener.onResult(responseInfo);
  }

  protected void savePermissions(JSONObject jsonObject) throws JSONException {
    ModulePermissionMap permissionMap = configuration().getModulePermissions();
    // Unlike the list savers, a missing permission map is built from the JSON, so this section is
    // always persisted when present.
    if (permissionMap == null){
      permissionMap = ModulePermissionMap.createFromJSON(jsonObject);
    }else {
      permissionMap.fromJSON(jsonObject);
    }

    preferences().putModel(ModulePermissionMap.class, "SP_MODULE_PERMISSON",permissionMap);

    if (jsonObject.has("licenses")) {
      // Licenses go through session data rather than the preference store, with the same
      // update-or-create choice.
      LicenseList licenseMap = getSessionData().getLicenseList();
      if (licenseMap != null){
        licenseMap.fromJSON(jsonObject.getJSONObject("licenses"));
      }else {
        licenseMap = LicenseList.createFromJSON(jsonObject.getJSONObject("licenses"));
      }
      getSessionData().saveLicenseList(licenseMap);
    }
  }

  protected void saveExtras(JSONObject extraJson){
    Iterator<String> keys = extraJson.keys();
    // Merges into the session's current extras map: repeated keys are overwritten and keys the
    // server omits survive. optString stores a string form of each value.
    JsonStringMap jsonStringMap = getSessionData().getCheckStatusExtra();
    while (keys.hasNext()){
      String key= keys.next();
      jsonStringMap.put(key, extraJson.optString(key));
    }
    getSessionData().saveCheckStatusExtra();
  }
  protected void savePortfolioGroups(JSONObject extraJson) throws JSONException {
    // Groups are rebuilt from the array and replace any stored value, rather than merging like the
    // other savers.
    if(extraJson.has("portfoyGroups")){
      PortfolioLicenseGroups groups = PortfolioLicenseGroups.createFromJSON(
              extraJson.getJSONArray("portfoyGroups")
      );
      preferences().putModel(PortfolioLicenseGroups.class, "SP_PORTFOLIO_LICENSE_GROUPS",groups);
    }
  }

  @Override protected void onResponse(ResponseInfo responseInfo, String s) {
    // Each section is optional and handled in this fixed order. An exception partway leaves the
    // sections already saved in place and skips the ad flags and onCompleted.
    try {
      JSONObject jsonObject = new JSONObject(s);

      if (jsonObject.has("marketlist")) {
        saveMarketList(jsonObject.getJSONArray("marketlist"));
      }

      if (jsonObject.has("newsTypes")) {
        saveNewsTypes(jsonObject.getJSONArray("newsTypes"));
      }

      if (jsonObject.has("infolist")) {
        updateServerInfo(jsonObject.getJSONObject("infolist"));
      }

      if (jsonObject.has("permissions")) {
        savePermissions(jsonObject.getJSONObject("permissions"));
      }

      if (jsonObject.has("imkbTime")) {
        String imkbTime = jsonObject.getString("imkbTime");
        preferences().put(String.class, "SP_BIST_TIME", imkbTime);
      }

      if (jsonObject.has("serverTime")) {
        String serverTime = jsonObject.getString("serverTime");
        preferences().put(String.class, "SP_SERVER_TIME", serverTime);
      }

      if (jsonObject.has("isSecondSession")) {
        boolean isSecondSession = jsonObject.getBoolean("isSecondSession");
        // Example: true stores 2 and false stores 1; without the key, the stored session value is
        // left as it was.
        preferences().put(Integer.class, "SP_SESSION", isSecondSession ? 2 : 1);
      }

      if (jsonObject.has("extras")) {

        JSONObject extras = jsonObject.getJSONObject("extras");
        saveExtras(extras);
        // saveExtras keeps every extras key as a string, portfoyGroups included, and
        // savePortfolioGroups then stores that array again as a parsed model.
        savePortfolioGroups(extras);
      }

      if (jsonObject.has("messageTemplate")){
        saveServerInfo(jsonObject.getJSONObject("messageTemplate"));
      }

      // A missing flag counts as "1", so a reply without showMads or showFSBanner enables both;
      // any other value, such as "0", disables it.
      settings.setShowBanner("1".equals(jsonObject.optString("showMads", "1")));
      settings.setShowInterstitial("1".equals(jsonObject.optString("showFSBanner", "1")));
      // The banner flag is read under showMads, as the settings parser reads it.
      Logger.debug("ShowBanner", String.valueOf(jsonObject.optString("showMads", "1").equals("1")));
      Logger.debug("ShowInterstitial", String.valueOf(jsonObject.optString("showFSBanner", "1").equals("1")));
      // Reached only when every present section parsed; the helper saves this time as the last
      // update.
      listener.onCompleted(System.currentTimeMillis());
    } catch (Exception e) {
      Logger.error("CheckStatusRequest", "", e);
      // Parse failures reach the listener's onResult as FAIL_PARSE (onParseError).
      onParseError(s);
    }

  }

  protected void saveMarketList(JSONArray markets) throws JSONException {
    MarketList marketList = configuration().getMarketList();
    if (marketList != null){
      marketList.updateFromJSON(markets);
      preferences().putModel(MarketList.class, "SP_MARKET_LIST",marketList);
    }
  }

  @Override public String requestName() {
    return "CheckStatusRequest";
  }

  /**
   * Adds an extra request parameter.
   *
   * @param nameValue Data.
   */
  public void addExtraParam(NameValue nameValue) {
    extraParams.add(nameValue);
  }

  @Override public void onComplete(StatsSnapshot statsSnapshot) {
  }

  /**
   * Calls the listener's onStart, so the listener must already be set.
   */
  @Override protected void prepare() {
    Logger.info("CheckStatusRequest", "checkStatusRequestStart");
    listener.onStart();
  }

  @Override public RequestParams buildRequestParams() {
    RequestParams.Builder builder =  RequestParams.builder();
    for (int i = 0 ; i < extraParams.size(); i++){
      builder.add(extraParams.get(i).getName(), extraParams.get(i).getValue());
    }
    return builder.build();
  }

  @Override public ServerType serverType() {
    return ServerType.MOBILE_SERVER;
  }


  @Override public CloudRequestUrl buildUrl() {
    // The host comes from the URL config's data URL; only the page name is fixed here.
    return CloudRequestUrl.of(
        urlConfig().getDataUrl(), "checkStatus.jsp");
  }

}
