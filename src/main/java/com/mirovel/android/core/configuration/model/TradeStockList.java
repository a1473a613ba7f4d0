/*
 * Holds TradeStock items read from the array under "l" and writes them back as {"l": [...]}, one
 * object per item in list order.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lib.shared.core.list.ModelList;

public class TradeStockList extends ModelList<TradeStock>{

    protected TradeStockList() {
        super(TradeStock.EMPTY);
    }

    public static TradeStockList create() {
        return new TradeStockList();
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // A missing "l" throws JSONException; items go in through addItem without clearing the
        // list first.
        JSONArray tmpArr = jsonObject.getJSONArray("l");
        for (int i = 0; i < tmpArr.length(); i++) {
            addItem(TradeStock.createFromJSON(tmpArr.getJSONObject(i)));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < getItems().size(); i++) {
            jsonArray.put(getItems().get(i).toJSON());
        }

        jsonObject.put("l", jsonArray);

        return jsonObject;
    }
}
