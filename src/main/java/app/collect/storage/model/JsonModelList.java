/*
 * Base for list models saved as one JSON array: fromJSON fills the model from one, toJSON produces
 * one.
 */
package app.collect.storage.model;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A list model stored and restored as one JSON array.
 */
public abstract class JsonModelList {

    public abstract void fromJSON(JSONArray jsonArray) throws JSONException;

    public abstract JSONArray toJSON() throws JSONException;
}
