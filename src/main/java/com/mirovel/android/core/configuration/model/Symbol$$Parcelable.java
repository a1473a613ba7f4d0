/*
 * Carries a Symbol through an Android Parcel as one string holding its toJSON text, and rebuilds
 * it on the other side with Symbol.createFromJSON. Only the keys toJSON writes survive, and the
 * rebuilt object is always a plain Symbol, even when a subclass instance was wrapped.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Symbol (Parcels.wrap(symbol), Parcels.wrap(Symbol.class, detail)): the
 * symbol travels as its JSON form.
 */
public class Symbol$$Parcelable implements Parcelable, ParcelWrapper<Symbol> {
    private final Symbol symbol;

    public static final Parcelable.Creator<Symbol$$Parcelable> CREATOR = new Parcelable.Creator<Symbol$$Parcelable>() {
        @Override
        public Symbol$$Parcelable createFromParcel(Parcel parcel) {
            try {
                // Malformed text surfaces as ParcelerRuntimeException, because Creator methods
                // cannot throw checked exceptions.
                return new Symbol$$Parcelable(Symbol.createFromJSON(new JSONObject(parcel.readString())));
            } catch (JSONException e) {
                throw new ParcelerRuntimeException("Symbol could not be read", e);
            }
        }

        @Override
        public Symbol$$Parcelable[] newArray(int size) {
            return new Symbol$$Parcelable[size];
        }
    };

    public Symbol$$Parcelable(Symbol symbol) {
        this.symbol = symbol;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            // The whole payload is this one string, which must match the single readString in
            // CREATOR.
            parcel.writeString(symbol.toJSON().toString());
        } catch (JSONException e) {
            throw new ParcelerRuntimeException("Symbol could not be written", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Symbol getParcel() {
        return symbol;
    }
}
