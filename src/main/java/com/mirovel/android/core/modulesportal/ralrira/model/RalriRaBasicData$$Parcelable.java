/*
 * Writes a RalriRaBasicData into a Parcel and reads it back. It works either as a standalone
 * Parcelable through CREATOR or nested inside other wrappers through the static methods, which
 * share the caller's IdentityCollection. Field order in write and read must match exactly. That
 * order includes the previous-price and previous-time state, so a restored object carries on with
 * direction and update detection where it left off.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.model.ValueDirection;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RalriRaBasicData$$Parcelable
    implements Parcelable, ParcelWrapper<RalriRaBasicData> {
  private RalriRaBasicData ralriRaBasicData;
  public static final Parcelable.Creator<RalriRaBasicData$$Parcelable> CREATOR
      = new Parcelable.Creator<RalriRaBasicData$$Parcelable>() {
    @Override public RalriRaBasicData$$Parcelable createFromParcel(Parcel parcel) {
      return new RalriRaBasicData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override public RalriRaBasicData$$Parcelable[] newArray(int size) {
      return new RalriRaBasicData$$Parcelable[size];
    }
  };

  public RalriRaBasicData$$Parcelable(RalriRaBasicData data) {
    this.ralriRaBasicData = data;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    write(ralriRaBasicData, parcel, flags, new IdentityCollection());
  }

  public static void write(RalriRaBasicData data, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A data object already written into this parcel is stored as its key alone, and read returns
    // that same instance.
    int identity = identityMap.getKey(data);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(data));
      parcel.writeString(data.buyPrice);
      parcel.writeDouble(data.beforeLast);
      parcel.writeInt(data.beforeUpdate);
      parcel.writeInt(data.isUpdated ? 1 : 0);
      parcel.writeString(data.sellPrice);
      parcel.writeString(data.dailyDifference);
      parcel.writeString(data.time);
      parcel.writeInt(data.type);
      // Enums travel as their constant name, with a null string for null. Renaming a
      // ValueDirection constant would make Enum.valueOf throw IllegalArgumentException on a parcel
      // that holds the old name.
      parcel.writeString(data.updateDirection == null ? null : data.updateDirection.name());
      parcel.writeString(data.dailyDifferencePercentage);
      parcel.writeString(data.dailyChangeDirection == null ? null : data.dailyChangeDirection.name());
      parcel.writeString(data.lastPrice);
    }
  }

  public static RalriRaBasicData read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RalriRaBasicData) identityMap.get(identity);
    }
    // The object is registered under a reservation before its fields are read, then registered
    // again under the parcel key once it is complete.
    int reservation = identityMap.reserve();
    RalriRaBasicData data = new RalriRaBasicData();
    identityMap.put(reservation, data);
    data.buyPrice = parcel.readString();
    data.beforeLast = parcel.readDouble();
    data.beforeUpdate = parcel.readInt();
    data.isUpdated = parcel.readInt() == 1;
    data.sellPrice = parcel.readString();
    data.dailyDifference = parcel.readString();
    data.time = parcel.readString();
    data.type = parcel.readInt();
    String enumName = parcel.readString();
    // A null name restores null, not the NEUTRAL default that the constructor sets.
    data.updateDirection = enumName == null ? null : (ValueDirection) Enum.valueOf(ValueDirection.class, enumName);
    data.dailyDifferencePercentage = parcel.readString();
    enumName = parcel.readString();
    data.dailyChangeDirection = enumName == null ? null : (ValueDirection) Enum.valueOf(ValueDirection.class, enumName);
    data.lastPrice = parcel.readString();
    identityMap.put(identity, data);
    return data;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public RalriRaBasicData getParcel() {
    return ralriRaBasicData;
  }
}
