/*
 * Copies a TradeContractDetail to an Android Parcel and rebuilds it, following the Parceler
 * wrapper pattern. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and pass it to the static write and read methods. Those methods pass it on to
 * the nested wrappers for depth levels, trade prices, module permission and price steps, so an
 * object reached twice is written once and afterwards only by its identity key. read must take
 * values in exactly the order write produces them; changing one side without the other shifts
 * every later value.
 */
package com.mirovel.android.core.configuration.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class TradeContractDetail$$Parcelable
    implements Parcelable, ParcelWrapper<com.mirovel.android.core.configuration.model.TradeContractDetail>
{


  private com.mirovel.android.core.configuration.model.TradeContractDetail tradeContractDetail;

  public TradeContractDetail$$Parcelable(com.mirovel.android.core.configuration.model.TradeContractDetail detail) {
    tradeContractDetail = detail;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(tradeContractDetail, parcel, flags, new org.parceler.IdentityCollection());
  }

  /**
   * Writes the identity key first. If identityMap already holds the object, only that key is
   * written; otherwise put registers it and returns a new key, and every field follows. Nullable
   * values get a leading int marker, -1 for null, so read can tell a missing value from a present
   * one. Booleans are written as 1 or 0.
   */
  public static void write(com.mirovel.android.core.configuration.model.TradeContractDetail detail, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
    int identity = identityMap.getKey(detail);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(detail));
      parcel.writeDouble(detail.buyPrice);
      parcel.writeDouble(detail.floorPrice);
      parcel.writeDouble(detail.ceilPrice);
      parcel.writeInt(detail.isDepthRefresh ? 1 : 0);
      parcel.writeInt(detail.isPermitted ? 1 : 0);
      // A null list is written as count -1 and an empty list as 0, so read restores null and empty
      // as different values.
      if (detail.symbolDepthLevelList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(detail.symbolDepthLevelList.size());
        // Each level goes through the shared identityMap, so a level object that appears twice is
        // fully written once and then only as its key.
        for (com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel symbolDepthLevel : detail.symbolDepthLevelList) {
          com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel$$Parcelable.write(symbolDepthLevel, parcel, flags, identityMap);
        }
      }
      parcel.writeInt(detail.hasDepth ? 1 : 0);
      parcel.writeDouble(detail.sellPrice);
      parcel.writeDouble(detail.dailyDifference);
      com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.write(detail.buyTradePrice, parcel, flags, identityMap);
      com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.write(detail.lastTradePrice, parcel, flags, identityMap);
      parcel.writeString(detail.lastUpdate);
      parcel.writeString(detail.warning);
      com.mirovel.android.core.configuration.model.ModulePermission$$Parcelable.write(detail.depthPermission, parcel, flags, identityMap);
      parcel.writeInt(detail.isPriceRefresh ? 1 : 0);
      parcel.writeInt(detail.depthSize);
      parcel.writeDouble(detail.dailyDifferencePercentage);
      com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.write(detail.sellTradePrice, parcel, flags, identityMap);
      com.mirovel.android.core.modulestrade.model.PriceSteps$$Parcelable.write(detail.priceSteps, parcel, flags, identityMap);
      // The enum is stored as its constant name, or a null string when unset. read turns it back
      // with Enum.valueOf, so renaming a ValueDirection constant stops old parcels from being
      // read.
      com.mirovel.android.core.model.ValueDirection dailyChangeDirection = detail.dailyChangeDirection;
      parcel.writeString(dailyChangeDirection == null ? null : dailyChangeDirection.name());
      parcel.writeDouble(detail.lastPrice);
      parcel.writeString(detail.underlyingSecurity);
      parcel.writeString(detail.futureOpsiyonType);
      // writeParcelable records the class name, so readParcelable can rebuild the object with the
      // class loader it is given.
      parcel.writeParcelable(detail.expireDate, flags);
      parcel.writeString(detail.type);
      parcel.writeString(detail.board);
      parcel.writeString(detail.putCall);
      // A present value is written as marker 1 and then the double, and null as -1 alone; a strike
      // of 12.5 is written as 1, 12.5.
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
      // The cast makes the field access resolve against the declaration seen from Symbol. When a
      // subclass declares a field of the same name, this writes that other copy, and read restores
      // it through the same cast.
      parcel.writeString(((Symbol) detail).underlyingSecurity);
      parcel.writeString(detail.continuousCode);
      parcel.writeString(detail.priceAlarmCode);
      parcel.writeString(detail.searchDisplayDescription);
      if (detail.digitCount == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(detail.digitCount);
      }
      parcel.writeString(detail.searchMarketId);
      parcel.writeString(((Symbol) detail).board);
      parcel.writeString(detail.newsAlarmCode);
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public com.mirovel.android.core.configuration.model.TradeContractDetail getParcel() {
    return tradeContractDetail;
  }

  /**
   * Android uses this static field to rebuild the wrapper, and each top-level read gets its own
   * empty IdentityCollection.
   */
  public static final android.os.Parcelable.Creator<TradeContractDetail$$Parcelable> CREATOR = new Creator<TradeContractDetail$$Parcelable>() {


    @Override
    public TradeContractDetail$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new TradeContractDetail$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override
    public TradeContractDetail$$Parcelable[] newArray(int size) {
      return new TradeContractDetail$$Parcelable[size];
    }
  };

  /**
   * Works as the mirror of write. It reads the identity key and returns the stored instance when
   * identityMap already has that key. Otherwise it reserves a slot and creates the object with the
   * no-argument constructor. It stores the object in that slot before reading any field, so nested
   * reads that point back to it resolve to this same instance.
   */
  public static com.mirovel.android.core.configuration.model.TradeContractDetail read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // An identity that is still only reserved means that object's construction is in progress,
      // so no instance can be returned and reading stops with an exception.
      if (identityMap.isReserved(identity)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.mirovel.android.core.configuration.model.TradeContractDetail) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    com.mirovel.android.core.configuration.model.TradeContractDetail detail = new com.mirovel.android.core.configuration.model.TradeContractDetail();
    identityMap.put(reservation, detail);
    detail.buyPrice = parcel.readDouble();
    detail.floorPrice = parcel.readDouble();
    detail.ceilPrice = parcel.readDouble();
    int depthRefreshFlag = parcel.readInt();
    // Only the exact value 1 becomes true, which matches the 1/0 encoding used by write.
    detail.isDepthRefresh = depthRefreshFlag == 1;
    int permittedFlag = parcel.readInt();
    detail.isPermitted = permittedFlag == 1;
    int depthLevelCount = parcel.readInt();
    java.util.ArrayList depthLevels;
    // A negative count restores a null list in place of the constructor's non-null default;
    // getFirstDepth and updateFromJSON both handle that null.
    if (depthLevelCount < 0) {
      depthLevels = null;
    } else {
      depthLevels = new java.util.ArrayList(depthLevelCount);
      for (int i = 0; i < depthLevelCount; i++) {
        com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel symbolDepthLevel = com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel$$Parcelable.read(parcel, identityMap);
        depthLevels.add(symbolDepthLevel);
      }
    }
    detail.symbolDepthLevelList = depthLevels;
    int hasDepthFlag = parcel.readInt();
    detail.hasDepth = hasDepthFlag == 1;
    detail.sellPrice = parcel.readDouble();
    detail.dailyDifference = parcel.readDouble();
    detail.buyTradePrice = com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.read(parcel, identityMap);
    detail.lastTradePrice = com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.read(parcel, identityMap);
    detail.lastUpdate = parcel.readString();
    detail.warning = parcel.readString();
    detail.depthPermission = com.mirovel.android.core.configuration.model.ModulePermission$$Parcelable.read(parcel, identityMap);
    int priceRefreshFlag = parcel.readInt();
    detail.isPriceRefresh = priceRefreshFlag == 1;
    detail.depthSize = parcel.readInt();
    detail.dailyDifferencePercentage = parcel.readDouble();
    detail.sellTradePrice = com.mirovel.android.core.modulestrade.model.TradePrice$$Parcelable.read(parcel, identityMap);
    detail.priceSteps = com.mirovel.android.core.modulestrade.model.PriceSteps$$Parcelable.read(parcel, identityMap);
    String directionName = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException for a name that no ValueDirection constant has.
    detail.dailyChangeDirection = (directionName == null ? null : (com.mirovel.android.core.model.ValueDirection) Enum.valueOf(com.mirovel.android.core.model.ValueDirection.class, directionName));
    detail.lastPrice = parcel.readDouble();
    detail.underlyingSecurity = parcel.readString();
    detail.futureOpsiyonType = parcel.readString();
    // The class is looked up with this wrapper's class loader, and the result is cast to
    // app.date.DateTime.
    detail.expireDate = (app.date.DateTime) parcel.readParcelable(TradeContractDetail$$Parcelable.class.getClassLoader());
    detail.type = parcel.readString();
    detail.board = parcel.readString();
    detail.putCall = parcel.readString();
    int strikePriceFlag = parcel.readInt();
    java.lang.Double strikePrice;
    // Any negative marker means null; otherwise the double follows the marker.
    if (strikePriceFlag < 0) {
      strikePrice = null;
    } else {
      strikePrice = parcel.readDouble();
    }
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
    ((Symbol) detail).underlyingSecurity = parcel.readString();
    detail.continuousCode = parcel.readString();
    detail.priceAlarmCode = parcel.readString();
    detail.searchDisplayDescription = parcel.readString();
    // Uses the same marker scheme as strikePrice with an int payload: marker 1 and then 4 restores
    // a digitCount of 4.
    int digitCountFlag = parcel.readInt();
    java.lang.Integer digitCount;
    if (digitCountFlag < 0) {
      digitCount = null;
    } else {
      digitCount = parcel.readInt();
    }
    detail.digitCount = digitCount;
    detail.searchMarketId = parcel.readString();
    ((Symbol) detail).board = parcel.readString();
    detail.newsAlarmCode = parcel.readString();
    // Also registers the finished object under the key read from the parcel, so later references
    // to that key in the same read return this instance.
    identityMap.put(identity, detail);
    return detail;
  }
}
