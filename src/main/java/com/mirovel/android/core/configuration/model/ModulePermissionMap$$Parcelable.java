/*
 * Static Parceler read and write for ModulePermissionMap. The map travels as its JSON text, and
 * null stays null in both directions.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of ModulePermissionMap: its JSON text.
 */
public class ModulePermissionMap$$Parcelable {

    public static void write(ModulePermissionMap map, Parcel parcel, int flags, IdentityCollection identityMap) {
        try {
            // A null map is written as a null string.
            parcel.writeString(map == null ? null : map.toJSON().toString());
        } catch (JSONException e) {
            throw new ParcelerRuntimeException("ModulePermissionMap could not be written", e);
        }
    }

    public static ModulePermissionMap read(Parcel parcel, IdentityCollection identityMap) {
        String text = parcel.readString();
        try {
            // A null string reads back as null. Unparsable text is rethrown unchecked as
            // ParcelerRuntimeException.
            return text == null ? null : ModulePermissionMap.createFromJSON(new JSONObject(text));
        } catch (JSONException e) {
            throw new ParcelerRuntimeException("ModulePermissionMap could not be read", e);
        }
    }
}
