/*
 * Contract for models that PreferenceStore saves as one JSON object and rebuilds through a no-arg
 * constructor plus fromJSON.
 */
package app.collect.storage.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model stored and restored as one JSON object.
 */
public abstract class BaseJsonModel {

    public abstract void fromJSON(JSONObject jsonObject) throws JSONException;

    public abstract JSONObject toJSON() throws JSONException;
}
