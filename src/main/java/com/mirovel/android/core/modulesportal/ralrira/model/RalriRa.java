/*
 * Holds the detail view of a single market symbol: a list of labelled data entries parsed from
 * JSON, a RalriRaBasicData summary of price, time and direction, news types, graph flags, license
 * text and a module permission map. The constructor builds all of this from one JSON object.
 * updateFromJSON later refreshes the data list, below-graph entry, license and permissions but
 * keeps the same RalriRaBasicData, so its direction and updated flags compare against the previous
 * refresh. Some getters answer from the permission map or from the group configuration in CoreSdk
 * rather than from fields.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import app.core.module.CoreSdk;
import app.data.label.LabelList;
import app.core.module.logging.Logger;
import com.mirovel.android.core.model.ValueDirection;
import app.collect.parse.NumberParser;
import app.collect.text.StringUtils;

import com.mirovel.android.core.configuration.model.Group;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.ModulePermissionMap;
import com.mirovel.android.core.configuration.model.SymbolConfigLookup;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.WidgetType;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is wrapper class contains all informations of Symbol.
 */

public class RalriRa extends Symbol {

  protected String color;

  protected boolean showColor;

  protected String percentageDailyDifferenceLabel;

  protected boolean hasAnalysis;

  protected List<RalriRaData> ralriRaDataList;

  protected List<SymbolNewsType> symbolNewsTypeList;

  protected ModulePermissionMap modulePermissionMap;

  protected boolean isRealTime;

  protected RalriRaBasicData ralriRaBasicData;

  protected boolean hasNews;

  protected boolean hasGraph;

  protected boolean isGraphDelayed;

  protected RalriRaData belowGraphData;

  protected String licenseDesc;

  /**
   * Leaves every field at its Java default; the parcel reader uses this constructor and then fills
   * each field itself.
   */
  protected RalriRa() {
  }

  public static RalriRa createFromJSON(JSONObject jsonObject, SymbolConfigLookup lookup) throws JSONException {
    return new RalriRa(jsonObject, lookup);
  }

  /**
   * Defaults are set first and optional JSON sections then override them. The data array is read
   * with getJSONArray, so if it is missing a JSONException is thrown and no object is built.
   */
  protected RalriRa(JSONObject jsonObject, SymbolConfigLookup lookup) throws JSONException {
    super(jsonObject);

    ralriRaBasicData = new RalriRaBasicData();
    this.showColor = "1".equals(jsonObject.optString("", "0"));
    this.color = jsonObject.optString("col", "");
    this.percentageDailyDifferenceLabel = jsonObject.optString("", "");
    this.ralriRaDataList = new ArrayList<>();
    this.symbolNewsTypeList = new ArrayList<>();
    this.modulePermissionMap = ModulePermissionMap.createEmpty();
    this.isRealTime = jsonObject.optBoolean("", false);
    this.hasNews = false;
    this.hasGraph = false;
    // Graph data counts as delayed unless a non-empty graph section says otherwise.
    this.isGraphDelayed = true;
    updateRalriRaData(jsonObject.getJSONArray(""), lookup);

    if (jsonObject.has("belowgraph")) {
      this.belowGraphData = RalriRaData.createFromJSON(jsonObject.getJSONObject("belowgraph"), lookup);
    }

    if (jsonObject.has("newsTypes")) {
      JSONArray jsonArrayNewsType = jsonObject.getJSONArray("newsTypes");
      for (int i = 0; i < jsonArrayNewsType.length(); i++) {
        symbolNewsTypeList.add(SymbolNewsType.createFromJSON(jsonArrayNewsType.getJSONObject(i)));
      }

      // hasNews is set only when the newsTypes array holds at least one entry; an empty array
      // leaves it false.
      if (symbolNewsTypeList.size() > 0) {
        hasNews = true;
      }
    }

    if (jsonObject.has("graph") && jsonObject.getJSONObject("graph").length() > 0) {
      // A missing del value falls back to "1", so only an explicit other value marks the graph as
      // live.
      isGraphDelayed = jsonObject.getJSONObject("graph").optString("del", "1")
          .equals("1");

      hasGraph = true;
    }

    // An empty permissions object keeps the empty map created above, so modulePermissionMap is not
    // null after construction.
    if (jsonObject.has("permissions") && jsonObject.getJSONObject("permissions").length() > 0) {
      modulePermissionMap = ModulePermissionMap.createFromJSON(jsonObject.getJSONObject("permissions"));
    }

    if (jsonObject.has("licenseDesc")) {
      this.licenseDesc = jsonObject.getJSONObject("licenseDesc").optString("desc");
    }

    // The alarm codes come from the alarm permission's parameters. When a parameter value is null
    // or empty, they fall back to priceAlarmCode and cloudCode inherited from Symbol.
    if (this.modulePermissionMap.get(WidgetType.ALARM) != null) {
      if (this.modulePermissionMap.get(WidgetType.ALARM).getParams().get("") != null) {
        this.newsAlarmCode = ((NameValue) this.modulePermissionMap.get(WidgetType.ALARM).getParams().get("")).getValue();
        if ((this.newsAlarmCode == null) || (this.newsAlarmCode.length() == 0)) {
          this.newsAlarmCode = priceAlarmCode;
        }
      }

      if (this.modulePermissionMap.get(WidgetType.ALARM).getParams().get("") != null) {
        this.fcmNewsAlarmCode = ((NameValue) this.modulePermissionMap.get(WidgetType.ALARM).getParams().get("")).getValue();
        if ((this.fcmNewsAlarmCode == null) || (this.fcmNewsAlarmCode.length() == 0)) {
          this.fcmNewsAlarmCode = cloudCode;
        }
      }
    }
  }

  /**
   * Rebuilds the data list from the array, then drops entries that have no value. Each remaining
   * entry that holds both checked keys goes to ralriRaBasicData.update in array order. When
   * several entries qualify, the last one decides the summary, and every call also shifts the
   * previous-price and previous-time state that update keeps.
   */
  private void updateRalriRaData(JSONArray jsonArray, SymbolConfigLookup lookup) throws JSONException {
    this.ralriRaDataList.clear();

    for (int i = 0; i < jsonArray.length(); i++) {
      this.ralriRaDataList.add(RalriRaData.createFromJSON(jsonArray.getJSONObject(i), lookup));
    }
    // Entries are removed through the iterator because removing from the list inside a for-each
    // loop would throw ConcurrentModificationException.
    Iterator<RalriRaData> iterator = this.ralriRaDataList.iterator();

    while (iterator.hasNext()) {
      RalriRaData ralriRaData = iterator.next();
      if (!ralriRaData.hasValue()) {
        iterator.remove();
        continue;
      }

      if (ralriRaData.contains("") && ralriRaData.contains("")) {
        this.ralriRaBasicData.update(ralriRaData);
      }
    }
  }

  public String getColor() {
    return color;
  }

  public String getPercentageDailyDifferenceLabel() {
    return percentageDailyDifferenceLabel;
  }

  public List<RalriRaData> getRalriRaDataList() {
    return ralriRaDataList;
  }

  public ModulePermission getPermission(WidgetType module) {
    return modulePermissionMap.get(module);
  }

  /**
   * Scans the entries in list order and returns the value from the first one that contains the
   * key. "-" is the placeholder when none does.
   */
  public String getValue(String key) {
    for (int i = 0; i < ralriRaDataList.size(); i++) {
      if (ralriRaDataList.get(i).contains(key)) {
        return ralriRaDataList.get(i).getValue(key);
      }
    }

    return "-";
  }

  public boolean isRealTime() {
    return this.isRealTime;
  }

  /**
   * Answers from the permission map: true when allowedSize is above zero.
   */
  public boolean hasAnalysis() {
    return (modulePermissionMap.allowedSize() > 0);
  }

  public boolean isShowColor() {
    return showColor;
  }

  public boolean hasGraph() {
    return this.hasGraph;
  }

  public boolean isGraphDelayed() {
    return this.isGraphDelayed;
  }

  /**
   * True when any of the three depth widgets has a permission entry whose isShow is true; a
   * missing entry counts as not shown.
   */
  public boolean hasDepth() {
    return ((modulePermissionMap.get(WidgetType.DEPTH) != null && modulePermissionMap.get(WidgetType.DEPTH).isShow()) ||
        (modulePermissionMap.get(WidgetType.DEPTH_1P) != null && modulePermissionMap.get(WidgetType.DEPTH_1P).isShow()) ||
        (modulePermissionMap.get(WidgetType.DEPTH_2) != null && modulePermissionMap.get(WidgetType.DEPTH_2).isShow()));
  }

  public String getLicenseDesc() {
    return licenseDesc;
  }

  /**
   * For a BIST symbol with an underlying security, news availability follows the group of that
   * underlying symbol as found in the symbol store. If that symbol has no group id, the result
   * stays false even when this detail has news types. For any other symbol, the detail's own flag
   * or its group's news setting decides.
   */
  public boolean hasNews() {
    boolean b = false;
    if (Group.BIST.getId().equals(groupId) && StringUtils.isNotEmpty((CharSequence) underlyingSecurity)) {
      Symbol symbol = CoreSdk.getSymbolStore().findSymbolByName(underlyingSecurity);
      if (StringUtils.isNotEmpty((CharSequence) symbol.getGroupId())) {
        b = this.hasNews || CoreSdk.getConfigStore().getGroupList().findGroup(symbol.getGroupId()).isHasNews();
      }
    } else {
      b = this.hasNews || CoreSdk.getConfigStore().getGroupList().findGroup(groupId).isHasNews();
    }

    return b;
  }

  public RalriRaData getBelowGraphData() {
    return belowGraphData;
  }

  public int type() {
    return this.ralriRaBasicData.getType();
  }

  public String getTime() {
    return this.ralriRaBasicData.getTime();
  }

  public String getSellPrice() {
    return this.ralriRaBasicData.getSellPrice();
  }

  public String getBuyPrice() {
    return this.ralriRaBasicData.getBuyPrice();
  }

  public String getDailyDifference() {
    return this.ralriRaBasicData.getDailyDifference();
  }

  public String getLastPrice() {
    return this.ralriRaBasicData.getLastPrice();
  }

  // The detail's own last price (alarm dialog)
  @Override
  public String getSymbolLastPrice() {
    return getLastPrice();
  }

  public String getPercentageDailyDifference() {
    return this.ralriRaBasicData.getDailyDifferencePercentage();
  }

  /**
   * The percent sign is stripped before parsing, so "2.5 %" is parsed as "2.5".
   */
  public double getPercentageDailyDifferenceAsDouble() {
    return NumberParser.parse(getPercentageDailyDifference().replace("%", "").trim()).toDouble();
  }

  public double getDailyDifferenceAsDouble() {
    return NumberParser.parse(getDailyDifference()).toDouble();
  }

  /**
   * Unlike the other two conversions, the last price is parsed with the TR number format.
   */
  public double getLastPriceAsDouble() {
    return NumberParser.parse(getLastPrice(), NumberParser.Format.TR).toDouble();
  }

  public ValueDirection getUpdateDirection() {
    return this.ralriRaBasicData.getUpdateDirection();
  }

  public ValueDirection getDailyChangeDirection() {
    return ralriRaBasicData.getDailyChangeDirection();
  }

  /**
   * Reads the current group configuration on every call instead of caching a value; canBuySell
   * does the same.
   */
  public boolean canAddToMyPage() {
    return CoreSdk.getConfigStore().getGroupList().findGroup(groupId).isCanAddToMyPage();
  }

  public boolean canBuySell() {
    return CoreSdk.getConfigStore().getGroupList().findGroup(groupId).isCanBuySell();
  }

  public List<SymbolNewsType> getSymbolNewsTypeList() {
    return symbolNewsTypeList;
  }

  /**
   * Refreshes only the parts that change between updates. Color, the real-time flag, news types,
   * graph flags and alarm codes keep their constructor values. The data array is required here
   * just as in the constructor.
   */
  public void updateFromJSON(JSONObject jsonObject, SymbolConfigLookup lookup) throws JSONException {
    this.showColor = "1".equals(jsonObject.optString("", "0"));
    this.percentageDailyDifferenceLabel = jsonObject.optString("", "");

    this.ralriRaDataList.clear();
    updateRalriRaData(jsonObject.getJSONArray(""), lookup);

    Logger.d("RalriRa", "BelowGraph");
    if (jsonObject.has("belowgraph")) {
      Logger.d("RalriRa", "BelowGraph update: " + jsonObject.getJSONObject("belowgraph").toString());
      // The below-graph entry is created if it does not exist yet and otherwise updated in place,
      // so holders of the old reference see the new values.
      if (this.belowGraphData == null) {
        this.belowGraphData = RalriRaData.createFromJSON(jsonObject.getJSONObject("belowgraph"), lookup);
      } else {
        this.belowGraphData.updateFromJSON(jsonObject.getJSONObject("belowgraph"), lookup);
      }
    }

    if (jsonObject.has("licenseDesc")) {
      this.licenseDesc = jsonObject.getJSONObject("licenseDesc").optString("desc");
    }

    // Permissions are replaced only by a non-empty object; an absent or empty one leaves the
    // current map in place.
    if (jsonObject.has("permissions") && jsonObject.getJSONObject("permissions").length() > 0) {
      modulePermissionMap = ModulePermissionMap.createFromJSON(jsonObject.getJSONObject("permissions"));
    }
  }

  /**
   * Works on whichever permission map is held now, which updateFromJSON may already have replaced.
   */
  public void updateFromLabel(LabelList labels) {
    this.modulePermissionMap.updateFromLabel(labels);
  }

}
