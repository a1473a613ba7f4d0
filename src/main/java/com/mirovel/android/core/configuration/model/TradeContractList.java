/*
 * Holds trade contracts parsed from the array under "l" and writes them back in the same {"l":
 * [...]} shape. Parsing also collects the distinct underlying securities in first-seen order.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lib.shared.core.list.ModelList;

public class TradeContractList extends ModelList<TradeContract> {

    /**
     * Only fromJSON adds to this list and nothing clears it, so parsing twice into one instance
     * keeps the earlier securities.
     */
    private List<String> underlyingSecurities = new ArrayList<>();

    public TradeContractList() {
        super(TradeContract.EMPTY);
    }

    public static TradeContractList create() {
        return new TradeContractList();
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // A missing "l" key throws JSONException before any contract is added.
        JSONArray tmpArr = jsonObject.getJSONArray("l");
        TradeContract tmpLemma;
        for (int i = 0; i < tmpArr.length(); i++) {
            tmpLemma = TradeContract.createFromJSON(tmpArr.getJSONObject(i));

            // contains keeps each security once; the check is a linear scan of the list.
            if (!underlyingSecurities.contains(tmpLemma.getUnderlyingSecurity())) {
                underlyingSecurities.add(tmpLemma.getUnderlyingSecurity());
            }

            addItem(tmpLemma);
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
