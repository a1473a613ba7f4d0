/*
 * Pairs an owner and flavor with that owner's page items, converting them to and from JSON {owner,
 * flavor, items}. create seeds the items from defaults. fromJSON reloads into the existing
 * MyPageItems object.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The watch list of one owner; a new one starts with the settings "mypageDefaults".
 */
public class MyPageList extends BaseJsonModel {
    private String owner = "";
    private String flavor = "";
    private MyPageItems items = new MyPageItems();

    private MyPageList() {
    }

    public static MyPageList create(String owner, String flavor, SymbolList2 defaults) {
        MyPageList list = new MyPageList();
        list.owner = owner;
        list.flavor = flavor;
        // A null defaults list gives an empty page. Otherwise the default symbols are added in
        // their order.
        for (int i = 0; defaults != null && i < defaults.getSymbolCount(); i++) {
            list.items.getSymbols().add(defaults.getSymbol(i));
        }
        return list;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // A missing owner throws, while a missing flavor becomes "". Items reload into the same
        // object, so a held reference from getItems sees the new symbols.
        owner = jsonObject.getString("owner");
        flavor = jsonObject.optString("flavor");
        items.fromJSON(jsonObject.getJSONObject("items"));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("owner", owner).put("flavor", flavor).put("items", items.toJSON());
    }

    public String getOwner() {
        return owner;
    }

    public MyPageItems getItems() {
        return items;
    }
}
