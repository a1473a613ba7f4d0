/*
 * Built through createFromJSON, since the constructor is protected. Missing "id" or "name" keys
 * become empty strings. The parcel class sets the protected fields directly.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import org.json.JSONObject;

/**
 * A news type offered for a symbol ("newsTypes" of the detail): {"id", "name"}.
 */
public class SymbolNewsType {

    protected String id = "";
    protected String name = "";

    protected SymbolNewsType() {
    }

    public static SymbolNewsType createFromJSON(JSONObject jsonObject) {
        SymbolNewsType type = new SymbolNewsType();
        type.id = jsonObject.optString("id", "");
        type.name = jsonObject.optString("name", "");
        return type;
    }
}
