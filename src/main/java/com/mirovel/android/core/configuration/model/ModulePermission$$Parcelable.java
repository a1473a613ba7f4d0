/*
 * Moves a ModulePermission across a Parcel as a JSON string. The static write and read carry the
 * whole format: write stores toJSON text, or null for a null permission, and read parses it back,
 * recovering the type from the "type" field. writeToParcel and CREATOR only delegate to them, so
 * the wrapper and any other caller share one encoding.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for ModulePermission (Parcels.wrap(ModulePermission.class, p)): it travels as its JSON form.
 */
public class ModulePermission$$Parcelable implements Parcelable, ParcelWrapper<ModulePermission> {
    private final ModulePermission permission;

    public static final Parcelable.Creator<ModulePermission$$Parcelable> CREATOR = new Parcelable.Creator<ModulePermission$$Parcelable>() {
        @Override
        public ModulePermission$$Parcelable createFromParcel(Parcel parcel) {
            // Each read starts with a new IdentityCollection, so nothing is shared between
            // parcels.
            return new ModulePermission$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ModulePermission$$Parcelable[] newArray(int size) {
            return new ModulePermission$$Parcelable[size];
        }
    };

    public ModulePermission$$Parcelable(ModulePermission permission) {
        this.permission = permission;
    }

    /**
     * A null permission is written as a null string, and read turns that back into null.
     */
    public static void write(ModulePermission permission, Parcel parcel, int flags, IdentityCollection identityMap) {
        try {
            parcel.writeString(permission == null ? null : permission.toJSON().toString());
        } catch (JSONException e) {
            throw new ParcelerRuntimeException("ModulePermission could not be written", e);
        }
    }

    public static ModulePermission read(Parcel parcel, IdentityCollection identityMap) {
        String text = parcel.readString();
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // The type comes from the enum name that ModulePermission.toJSON stores under "type".
            // The subclass is not kept: a ModulePermissionTechnicalAnalysis comes back as a plain
            // ModulePermission with the same params, and createFromModulePermission can derive the
            // delay from it again.
            return ModulePermission.createFromJSON(WidgetType.fromName(json.optString("type")), json);
        } catch (JSONException e) {
            // Malformed text cannot be returned as a partial permission, so it is rethrown
            // unchecked.
            throw new ParcelerRuntimeException("ModulePermission could not be read", e);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(permission, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ModulePermission getParcel() {
        return permission;
    }
}
