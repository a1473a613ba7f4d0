/*
 * Moves a Market across a Parcel as one JSON string. writeToParcel serializes the whole market,
 * and CREATOR parses that string back into a new Market through Market.createFromJSON. getParcel
 * hands the wrapped instance to Parceler callers.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Market (Parcels.wrap(Market.class, market)): the market travels as its JSON
 * form, sub-markets included.
 */
public class Market$$Parcelable implements Parcelable, ParcelWrapper<Market> {
    private final Market market;

    public static final Parcelable.Creator<Market$$Parcelable> CREATOR = new Parcelable.Creator<Market$$Parcelable>() {
        @Override
        public Market$$Parcelable createFromParcel(Parcel parcel) {
            try {
                // Parses the string that writeToParcel wrote. Parcelable callbacks cannot throw
                // checked exceptions, so a JSONException is rethrown as the unchecked
                // ParcelerRuntimeException.
                return new Market$$Parcelable(Market.createFromJSON(new JSONObject(parcel.readString())));
            } catch (JSONException e) {
                throw new ParcelerRuntimeException("Market could not be read", e);
            }
        }

        @Override
        public Market$$Parcelable[] newArray(int size) {
            return new Market$$Parcelable[size];
        }
    };

    public Market$$Parcelable(Market market) {
        this.market = market;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            // Market.toJSON nests each sub-market's own JSON, so the whole tree goes into one
            // string and comes back in one parse.
            parcel.writeString(market.toJSON().toString());
        } catch (JSONException e) {
            throw new ParcelerRuntimeException("Market could not be written", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Market getParcel() {
        return market;
    }
}
