/*
 * Writes a PriceSteps as its price count followed by each TradePrice through
 * TradePrice$$Parcelable, and reads them back in the same order into a new PriceSteps. Unlike the
 * identity-based parcels, no identity is written, and -1 marks null. An empty ladder writes 0 and
 * reads back as a non-null empty list.
 */
package com.mirovel.android.core.modulestrade.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;

/**
 * Parcel form of PriceSteps, written and read by the trade detail parcels: -1 for null, else the price count and prices.
 */
public class PriceSteps$$Parcelable {

    public static void write(PriceSteps steps, Parcel parcel, int flags, IdentityCollection identityMap) {
        if (steps == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(steps.tradePriceList.size());
        for (TradePrice price : steps.tradePriceList) {
            TradePrice$$Parcelable.write(price, parcel, flags, identityMap);
        }
    }

    public static PriceSteps read(Parcel parcel, IdentityCollection identityMap) {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        List<TradePrice> prices = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            prices.add(TradePrice$$Parcelable.read(parcel, identityMap));
        }
        PriceSteps steps = PriceSteps.create();
        // Sets the package-private field directly, replacing the empty list that create made.
        steps.tradePriceList = prices;
        return steps;
    }
}
