/*
 * Lets Android pass a TradeStockDetail through a Parcel. write puts the wrapped detail's fields
 * into the parcel, and read builds a new detail from them. The parcel carries no field names, so
 * write and read must visit the same fields in exactly the same order with the same encodings. A
 * field added to one side needs the same position and encoding on the other. One
 * IdentityCollection is threaded through the nested SymbolDepthLevel, TradePrice, ModulePermission
 * and PriceSteps calls. An object already seen is written as its identity number alone, so shared
 * references come back shared.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel;
import com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel$$Parcelable;
import com.mirovel.android.core.modulestrade.model.PriceSteps$$Parcelable;
import com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable;
import app.date.DateTime;
import com.mirovel.android.core.model.ValueDirection;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TradeStockDetail$$Parcelable implements Parcelable, ParcelWrapper<TradeStockDetail> {
    private TradeStockDetail tradeStockDetail;

    /**
     * Android calls this to rebuild the wrapper; each parcel gets a fresh IdentityCollection, so
     * identity numbers never carry over between parcels.
     */
    public static final Parcelable.Creator<TradeStockDetail$$Parcelable> CREATOR = new Parcelable.Creator<TradeStockDetail$$Parcelable>() {
        @Override
        public TradeStockDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new TradeStockDetail$$Parcelable(TradeStockDetail$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TradeStockDetail$$Parcelable[] newArray(int size) {
            return new TradeStockDetail$$Parcelable[size];
        }
    };

    /**
     * Keeps the reference without copying, so changes made to the detail before writeToParcel
     * appear in the parcel.
     */
    public TradeStockDetail$$Parcelable(TradeStockDetail detail) {
        tradeStockDetail = detail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new IdentityCollection for each top-level write, matching the fresh one CREATOR
        // uses on read.
        TradeStockDetail$$Parcelable.write(tradeStockDetail, parcel, flags, new IdentityCollection());
    }

    public static void write(TradeStockDetail detail, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written in this parcel; a known instance is
        // written as its identity int alone, and read resolves it from its own map.
        int identity = identityMap.getKey(detail);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The detail is registered before any field is written, so a nested object pointing
            // back to it is written as a reference instead of recursing.
            parcel.writeInt(identityMap.put(detail));
            // Booleans travel as ints 1 or 0; read treats only 1 as true.
            parcel.writeInt(detail.isPermitted ? 1 : 0);
            List<SymbolDepthLevel> symbolDepthLevelList = detail.symbolDepthLevelList;
            if (symbolDepthLevelList == null) {
                // A null list is written as size -1 and read back as null; an empty list writes 0
                // and comes back as an empty ArrayList, not the DefaultList the class starts with.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(symbolDepthLevelList.size());
                for (SymbolDepthLevel symbolDepthLevel : detail.symbolDepthLevelList) {
                    SymbolDepthLevel$$Parcelable.write(symbolDepthLevel, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(detail.isInBist30 ? 1 : 0);
            parcel.writeDouble(detail.sellPrice);
            TradePrice$$Parcelable.write(detail.buyTradePrice, parcel, flags, identityMap);
            TradePrice$$Parcelable.write(detail.lastTradePrice, parcel, flags, identityMap);
            parcel.writeString(detail.warning);
            ModulePermission$$Parcelable.write(detail.depthPermission, parcel, flags, identityMap);
            parcel.writeString(detail.stockGroupType);
            parcel.writeInt(detail.isPriceRefresh ? 1 : 0);
            ValueDirection valueDirection = detail.dailyChangeDirection;
            // Enums travel by name(); read uses Enum.valueOf, which throws
            // IllegalArgumentException for a name ValueDirection lacks, and null stays null.
            parcel.writeString(valueDirection == null ? null : valueDirection.name());
            parcel.writeDouble(detail.buyPrice);
            parcel.writeDouble(detail.floorPrice);
            parcel.writeDouble(detail.ceilPrice);
            parcel.writeString(detail.stockBistMarketCode);
            parcel.writeInt(detail.isDepthRefresh ? 1 : 0);
            parcel.writeInt(detail.hasDepth ? 1 : 0);
            parcel.writeDouble(detail.dailyDifference);
            parcel.writeString(detail.stockMirovelMarketCode);
            parcel.writeString(detail.lastUpdate);
            parcel.writeInt(detail.depthSize);
            parcel.writeDouble(detail.dailyDifferencePercentage);
            TradePrice$$Parcelable.write(detail.sellTradePrice, parcel, flags, identityMap);
            PriceSteps$$Parcelable.write(detail.priceSteps, parcel, flags, identityMap);
            parcel.writeDouble(detail.lastPrice);
            // DateTime goes through writeParcelable, so it must itself be Parcelable; read casts
            // the result back.
            parcel.writeParcelable(detail.expireDate, flags);
            parcel.writeString(detail.type);
            parcel.writeInt(detail.isGrossSettl ? 1 : 0);
            parcel.writeString(detail.putCall);
            // Boxed numbers get a presence flag: -1 for null, else 1 followed by the value.
            // Example: a null strikePrice writes only -1, while 12.5 writes 1 and then 12.5.
            if (detail.strikePrice == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.strikePrice);
            }
            parcel.writeString(detail.code);
            parcel.writeString(detail.riskLevel);
            parcel.writeString(detail.historicalCode);
            parcel.writeString(detail.groupId);
            parcel.writeString(detail.description);
            parcel.writeString(detail.serialCode);
            parcel.writeString(detail.searchDescription);
            parcel.writeString(detail.issuer);
            parcel.writeString(detail.cloudCode);
            parcel.writeString(detail.displayDesc);
            parcel.writeString(detail.fcmNewsAlarmCode);
            parcel.writeString(detail.mobileCode);
            parcel.writeString(detail.displayCode);
            parcel.writeString(detail.symbolLastPrice);
            parcel.writeString(detail.symbolDailyDifferencePercentage);
            parcel.writeString(detail.searchCode);
            parcel.writeString(detail.searchDisplayCode);
            parcel.writeString(detail.putOrCall);
            parcel.writeString(detail.underlyingSecurity);
            parcel.writeString(detail.continuousCode);
            parcel.writeString(detail.priceAlarmCode);
            parcel.writeString(detail.searchDisplayDescription);
            // Same flag scheme as strikePrice, with the value written as an int.
            if (detail.digitCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(detail.digitCount);
            }
            parcel.writeString(detail.searchMarketId);
            parcel.writeString(detail.board);
            parcel.writeString(detail.newsAlarmCode);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public TradeStockDetail getParcel() {
        return tradeStockDetail;
    }

    public static TradeStockDetail read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is either a number already in the map, meaning a back-reference, or the
        // number of a new object whose fields follow.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved number with no instance yet means the object was referenced while still
            // being built. Here the empty detail is put into the map right after reserving, so
            // back-references reach it instead of this error.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TradeStockDetail) identityMap.get(identity);
        }
        // Reserve a slot, construct with the no-arg constructor, then register before reading
        // fields, so nested objects referring back get this partly filled instance.
        int reservation = identityMap.reserve();
        TradeStockDetail detail = new TradeStockDetail();
        identityMap.put(reservation, detail);
        detail.isPermitted = parcel.readInt() == 1;
        int size = parcel.readInt();
        // size -1 gives null, matching the writer; for size 0 the loop does not run and the list
        // is empty.
        List<SymbolDepthLevel> symbolDepthLevelList = size < 0 ? null : new ArrayList<SymbolDepthLevel>(size);
        for (int i = 0; i < size; i++) {
            symbolDepthLevelList.add(SymbolDepthLevel$$Parcelable.read(parcel, identityMap));
        }
        detail.symbolDepthLevelList = symbolDepthLevelList;
        detail.isInBist30 = parcel.readInt() == 1;
        detail.sellPrice = parcel.readDouble();
        detail.buyTradePrice = TradePrice$$Parcelable.read(parcel, identityMap);
        detail.lastTradePrice = TradePrice$$Parcelable.read(parcel, identityMap);
        detail.warning = parcel.readString();
        detail.depthPermission = ModulePermission$$Parcelable.read(parcel, identityMap);
        detail.stockGroupType = parcel.readString();
        detail.isPriceRefresh = parcel.readInt() == 1;
        String directionName = parcel.readString();
        detail.dailyChangeDirection = directionName == null ? null : Enum.valueOf(ValueDirection.class, directionName);
        detail.buyPrice = parcel.readDouble();
        detail.floorPrice = parcel.readDouble();
        detail.ceilPrice = parcel.readDouble();
        detail.stockBistMarketCode = parcel.readString();
        detail.isDepthRefresh = parcel.readInt() == 1;
        detail.hasDepth = parcel.readInt() == 1;
        detail.dailyDifference = parcel.readDouble();
        detail.stockMirovelMarketCode = parcel.readString();
        detail.lastUpdate = parcel.readString();
        detail.depthSize = parcel.readInt();
        detail.dailyDifferencePercentage = parcel.readDouble();
        detail.sellTradePrice = TradePrice$$Parcelable.read(parcel, identityMap);
        detail.priceSteps = PriceSteps$$Parcelable.read(parcel, identityMap);
        detail.lastPrice = parcel.readDouble();
        // Uses this wrapper's class loader to find DateTime; a null written by writeParcelable
        // reads back as null.
        detail.expireDate = (DateTime) parcel.readParcelable(TradeStockDetail$$Parcelable.class.getClassLoader());
        detail.type = parcel.readString();
        detail.isGrossSettl = parcel.readInt() == 1;
        detail.putCall = parcel.readString();
        int strikePriceIndicator = parcel.readInt();
        // The flag decides whether a double follows; reading a value after a -1 would shift every
        // later field out of step.
        Double strikePrice = strikePriceIndicator < 0 ? null : parcel.readDouble();
        detail.strikePrice = strikePrice;
        detail.code = parcel.readString();
        detail.riskLevel = parcel.readString();
        detail.historicalCode = parcel.readString();
        detail.groupId = parcel.readString();
        detail.description = parcel.readString();
        detail.serialCode = parcel.readString();
        detail.searchDescription = parcel.readString();
        detail.issuer = parcel.readString();
        detail.cloudCode = parcel.readString();
        detail.displayDesc = parcel.readString();
        detail.fcmNewsAlarmCode = parcel.readString();
        detail.mobileCode = parcel.readString();
        detail.displayCode = parcel.readString();
        detail.symbolLastPrice = parcel.readString();
        detail.symbolDailyDifferencePercentage = parcel.readString();
        detail.searchCode = parcel.readString();
        detail.searchDisplayCode = parcel.readString();
        detail.putOrCall = parcel.readString();
        detail.underlyingSecurity = parcel.readString();
        detail.continuousCode = parcel.readString();
        detail.priceAlarmCode = parcel.readString();
        detail.searchDisplayDescription = parcel.readString();
        int digitCountIndicator = parcel.readInt();
        // Same flag handling as strikePrice, with an int value.
        Integer digitCount = digitCountIndicator < 0 ? null : parcel.readInt();
        detail.digitCount = digitCount;
        detail.searchMarketId = parcel.readString();
        detail.board = parcel.readString();
        detail.newsAlarmCode = parcel.readString();
        // Stores the finished detail under the number read from the parcel, so later references to
        // that number resolve to it.
        identityMap.put(identity, detail);
        return detail;
    }
}
