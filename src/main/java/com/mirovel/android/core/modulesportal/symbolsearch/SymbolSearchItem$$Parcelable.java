/*
 * Lets a SymbolSearchItem cross a Parcel as one string: writeToParcel writes the item's JSON text,
 * and CREATOR parses it back into a Symbol and wraps it in a new SymbolSearchItem. That
 * constructor only passes the symbol to Symbol's constructor, so matchText, selected, inList and
 * type come back at their defaults. JSON errors in either direction become
 * ParcelerRuntimeException, which is unchecked.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.configuration.model.Symbol;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for SymbolSearchItem (Parcels.wrap(item), e.g. search row → symbol detail): the
 * symbol travels as its JSON form.
 */
public class SymbolSearchItem$$Parcelable implements Parcelable, ParcelWrapper<SymbolSearchItem> {
    private final SymbolSearchItem item;

    public static final Parcelable.Creator<SymbolSearchItem$$Parcelable> CREATOR = new Parcelable.Creator<SymbolSearchItem$$Parcelable>() {
        @Override
        public SymbolSearchItem$$Parcelable createFromParcel(Parcel parcel) {
            try {
                return new SymbolSearchItem$$Parcelable(new SymbolSearchItem(Symbol.createFromJSON(new JSONObject(parcel.readString()))));
            } catch (JSONException e) {
                throw new ParcelerRuntimeException("SymbolSearchItem could not be read", e);
            }
        }

        @Override
        public SymbolSearchItem$$Parcelable[] newArray(int size) {
            return new SymbolSearchItem$$Parcelable[size];
        }
    };

    public SymbolSearchItem$$Parcelable(SymbolSearchItem item) {
        this.item = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            parcel.writeString(item.toJSON().toString());
        } catch (JSONException e) {
            throw new ParcelerRuntimeException("SymbolSearchItem could not be written", e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public SymbolSearchItem getParcel() {
        return item;
    }
}
