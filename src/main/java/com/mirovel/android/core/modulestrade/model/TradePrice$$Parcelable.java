/*
 * Writes a marker int (-1 for null, 1 when present), then the value, then the digit count with -1
 * standing for a null count. read takes them in the same order. No identity map is used, so equal
 * instances are written separately.
 */
package com.mirovel.android.core.modulestrade.model;

import android.os.Parcel;

import org.parceler.IdentityCollection;

/**
 * Parcel form of TradePrice, written and read by the trade detail parcels: -1 for null, else 1, value, digit count.
 */
public class TradePrice$$Parcelable {

    public static void write(TradePrice price, Parcel parcel, int flags, IdentityCollection identityMap) {
        if (price == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeDouble(price.value);
        parcel.writeInt(price.digitCount == null ? -1 : price.digitCount);
    }

    public static TradePrice read(Parcel parcel, IdentityCollection identityMap) {
        if (parcel.readInt() < 0) {
            return null;
        }
        double value = parcel.readDouble();
        int digitCount = parcel.readInt();
        // Any negative count read back becomes null, matching the -1 write uses for a null count.
        return TradePrice.create(value, digitCount < 0 ? null : digitCount);
    }
}
