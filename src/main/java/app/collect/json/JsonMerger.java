/*
 * Merges JSON objects in place and turns model lists into arrays. merge(target, source) mutates
 * target and returns it, recursing only where both sides hold an object. The list form writes
 * BaseJsonModel items through toJSON and puts any other item as is.
 */
package app.collect.json;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.collect.storage.model.BaseJsonModel;

/**
 * JSON helpers: merges one object into another and turns model lists into arrays.
 */
public final class JsonMerger {

    private JsonMerger() {
    }

    /** Copies every key of source into target, merging nested objects key by key. */
    public static JSONObject merge(JSONObject target, JSONObject source) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.get(key);
            // Only object-into-object merges deeply: target {"a":{"x":1,"y":2}} with source
            // {"a":{"y":3}} gives {"a":{"x":1,"y":3}}, while arrays, scalars and JSON nulls from
            // source overwrite.
            if (value instanceof JSONObject && target.optJSONObject(key) != null) {
                merge(target.getJSONObject(key), (JSONObject) value);
            } else {
                target.put(key, value);
            }
        }
        return target;
    }

    /** Models are written with toJSON(), anything else as is. */
    public static JSONArray merge(List<?> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            // A JSONException from a model's toJSON stops the loop and propagates.
            array.put(item instanceof BaseJsonModel ? ((BaseJsonModel) item).toJSON() : item);
        }
        return array;
    }
}
