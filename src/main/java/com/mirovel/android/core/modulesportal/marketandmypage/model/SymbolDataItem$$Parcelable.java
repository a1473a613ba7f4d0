/*
 * Sends a SymbolDataItem through a Parcel as the string form of its toJSON, which is Symbol's
 * because SymbolDataItem does not override it. Reading builds a Symbol from that string and wraps
 * it in a new SymbolDataItem. As a result, index comes back as 0, both directions as NEUTRAL, and
 * lastUpdate as empty.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.configuration.model.Symbol;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for SymbolDataItem (Parcels.wrap(item), read back as a Symbol): the symbol
 * travels as its JSON form; the field values stay behind.
 */
public class SymbolDataItem$$Parcelable implements Parcelable, ParcelWrapper<SymbolDataItem> {
    private final SymbolDataItem item;

    public static final Parcelable.Creator<SymbolDataItem$$Parcelable> CREATOR = new Parcelable.Creator<SymbolDataItem$$Parcelable>() {
        @Override
        public SymbolDataItem$$Parcelable createFromParcel(Parcel parcel) {
            try {
                // Makes two JSON hops: the string becomes a Symbol, whose toJSON is then read
                // again by the SymbolDataItem copy constructor. Malformed text becomes
                // ParcelerRuntimeException.
                return new SymbolDataItem$$Parcelable(new SymbolDataItem(Symbol.createFromJSON(new JSONObject(parcel.readString()))));
            } catch (JSONException e) {
                throw new ParcelerRuntimeException("SymbolDataItem could not be read", e);
            }
        }

        @Override
        public SymbolDataItem$$Parcelable[] newArray(int size) {
            return new SymbolDataItem$$Parcelable[size];
        }
    };

    public SymbolDataItem$$Parcelable(SymbolDataItem item) {
        this.item = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            // One string is the whole parcel payload, matching the single readString in CREATOR.
            parcel.writeString(item.toJSON().toString());
        } catch (JSONException e) {
            throw new ParcelerRuntimeException("SymbolDataItem could not be written", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SymbolDataItem getParcel() {
        return item;
    }
}
