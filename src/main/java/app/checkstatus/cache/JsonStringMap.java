/*
 * Keeps string key/value pairs in a hash map and converts them to and from a flat JSON object
 * through the storage model's fromJSON and toJSON. Instances come only from createEmpty, since the
 * constructor is private.
 */
package app.checkstatus.cache;

import app.collect.storage.model.BaseJsonModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String key/value pairs stored as a flat JSON object.
 */
public class JsonStringMap extends BaseJsonModel {


  private Map<String, String> entries;

  private JsonStringMap() {
    entries = new HashMap<>();
  }

  public static JsonStringMap createEmpty() {
    return new JsonStringMap();
  }

  public void put(String key, String value) {

    entries.put(key, value);
  }

  @Override
  public void fromJSON(JSONObject jsonObject) throws JSONException {

    // Keys already present are overwritten and keys missing from the JSON remain, so repeated
    // loads merge rather than replace.
    for (Iterator<?> iter = jsonObject.keys(); iter.hasNext(); ) {
      String key = (String) iter.next();
      String jsonValue = jsonObject.getString(key);
      entries.put(key, jsonValue);
    }
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = new JSONObject();
    for (Map.Entry<String, String> entry : entries.entrySet()) {
      json.put(entry.getKey(), entry.getValue());
    }

    return json;
  }
}
