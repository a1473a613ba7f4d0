/*
 * Writes a SymbolDepthLevel into an Android Parcel and rebuilds it from one, so a level can travel
 * wrapped in a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * pass it to the static write and read. Those two methods must keep the same field order. The
 * identity map lets a level already seen in the same pass be written once and then referenced only
 * by its key.
 */
package com.mirovel.android.core.modulesportal.symboldepth.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SymbolDepthLevel$$Parcelable implements Parcelable, ParcelWrapper<SymbolDepthLevel> {

	/**
	 * The wrapped level, and the same reference that getParcel hands back.
	 */
	private SymbolDepthLevel symbolDepthLevel;

	public SymbolDepthLevel$$Parcelable(SymbolDepthLevel wrappedLevel) {
		symbolDepthLevel = wrappedLevel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Each top-level write gets its own identity map, so keys only mean something within this
		// one parcel.
		write(symbolDepthLevel, parcel, flags, new IdentityCollection());
	}

	@Override
	public com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel getParcel() {
		return symbolDepthLevel;
	}

	public static final Creator<SymbolDepthLevel$$Parcelable> CREATOR =
			new Creator<SymbolDepthLevel$$Parcelable>() {
				@Override
				public SymbolDepthLevel$$Parcelable createFromParcel(Parcel parcel) {
					return new SymbolDepthLevel$$Parcelable(read(parcel, new IdentityCollection()));
				}

				@Override
				public SymbolDepthLevel$$Parcelable[] newArray(int size) {
					return new SymbolDepthLevel$$Parcelable[size];
				}
			};

	public static SymbolDepthLevel read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// Every record starts with an identity key. A known key means the level was already read,
		// so the same instance is returned. A key that is still only reserved means the level is
		// being read right now, which is a cycle.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (SymbolDepthLevel) identityMap.get(identity);
			}
		} else {
			// The slot is reserved before any field is read, so a nested reference back to this
			// level counts as a loop instead of being read a second time.
			int reservation = identityMap.reserve();
			SymbolDepthLevel level = new SymbolDepthLevel();
			identityMap.put(reservation, level);
			// This order must match write field for field; one mismatch shifts every later read.
			level.buyHash = parcel.readLong();
			level.amountBuy = parcel.readString();
			level.lastUpdateSell = parcel.readString();
			level.isBuyUpdated = parcel.readInt() == 1;
			level.orderCountBuy = parcel.readString();
			level.valueBuy = parcel.readString();
			level.orderCountSell = parcel.readString();
			level.valueSell = parcel.readString();
			level.isSellUpdated = parcel.readInt() == 1;
			level.lastUpdateBuy = parcel.readString();
			level.amountSell = parcel.readString();
			level.sellHash = parcel.readLong();
			// a negative marker means digitCount was written as null
			int digitCountMarker = parcel.readInt();
			// Otherwise the next int is the value; for example, marker 1 followed by 4 gives
			// digitCount 4.
			level.digitCount = digitCountMarker < 0 ? null : parcel.readInt();
			// Storing the level under the key read from the parcel makes later records with that
			// key return this same instance.
			identityMap.put(identity, level);
			return level;
		}
	}

	public static void write(SymbolDepthLevel level, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey returns -1 for a level not yet in the map. A known level is written as just its
		// key, with no fields after it.
		int identity = identityMap.getKey(level);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// put assigns the key that read will see first for this record.
			parcel.writeInt(identityMap.put(level));
			parcel.writeLong(level.buyHash);
			parcel.writeString(level.amountBuy);
			parcel.writeString(level.lastUpdateSell);
			parcel.writeInt(level.isBuyUpdated ? 1 : 0);
			parcel.writeString(level.orderCountBuy);
			parcel.writeString(level.valueBuy);
			parcel.writeString(level.orderCountSell);
			parcel.writeString(level.valueSell);
			parcel.writeInt(level.isSellUpdated ? 1 : 0);
			parcel.writeString(level.lastUpdateBuy);
			parcel.writeString(level.amountSell);
			parcel.writeLong(level.sellHash);
			// Null becomes a single -1. A value becomes 1 followed by the value, which matches the
			// < 0 test in read.
			if (level.digitCount == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(level.digitCount);
			}
		}
	}
}
