/*
 * Holds a key-to-label map filled from a flat JSON object and read back through translate.
 */
package app.data.label;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.collect.storage.model.BaseJsonModel;

/**
 * Server-sent display labels by key; a key without a label translates to itself.
 */
public class LabelList extends BaseJsonModel {

    /**
     * Shared static instance, so loading JSON into it changes it for every holder.
     */
    public static final LabelList DEFAULT = new LabelList();

    private final Map<String, String> labels = new HashMap<>();

    /**
     * A null list counts as empty, as does one never filled.
     */
    public static boolean isEmpty(LabelList list) {
        return list == null || list.labels.isEmpty();
    }

    public String translate(String key) {
        String label = labels.get(key);
        return label != null ? label : key;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Clearing first makes each load replace the whole map, so keys missing from the new JSON
        // disappear.
        labels.clear();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // If getString throws, the map keeps only the keys read before the failure, because it
            // was cleared first.
            labels.put(key, jsonObject.getString(key));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject(labels);
    }
}
