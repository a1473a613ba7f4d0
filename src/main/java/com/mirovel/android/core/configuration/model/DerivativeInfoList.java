/*
 * Holds derivative categories read from a JSON object whose keys are codes and whose values are
 * display names, and writes them back in the same shape.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.collect.storage.model.BaseJsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class DerivativeInfoList extends BaseJsonModel {

    private List<DerivativeInfo> derivativeInfos = new ArrayList<>();

    protected DerivativeInfoList() {
        super();
    }

    @SuppressWarnings("WeakerAccess")
    public static DerivativeInfoList createFromJSON(JSONObject json) throws JSONException {
        DerivativeInfoList derivativeInfoList = new DerivativeInfoList();
        derivativeInfoList.fromJSON(json);
        return derivativeInfoList;

    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Appends rather than replaces, so a second call adds every entry again. Each name goes
        // through the two-argument factory, which derives its type from keywords.
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            String key = iter.next();
            String value = jsonObject.getString(key);
            derivativeInfos.add(DerivativeInfo.create(key, value));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Entries that share a code collapse to one key, and the later name wins.
        for (int i = 0; i < derivativeInfos.size(); i++) {
            jsonObject.put(derivativeInfos.get(i).getCode(), derivativeInfos.get(i).getName());
        }

        return jsonObject;
    }
}
