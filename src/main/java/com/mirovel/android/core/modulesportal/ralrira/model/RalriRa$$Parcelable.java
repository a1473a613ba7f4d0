/*
 * Flattens a RalriRa detail into an Android Parcel and rebuilds it from one. Android components
 * use it through the Parcelable CREATOR, and other wrappers embed it through the static write and
 * read methods. write and read walk the fields in one fixed order and must stay in step. Nested
 * objects and list items go to the matching wrappers' static methods with the same
 * IdentityCollection, so an instance met twice in one parcel is written once and later referenced
 * by its integer key. Fields outside direct reach go through RalriRaFields accessors.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirovel.android.core.configuration.model.ModulePermissionMap$$Parcelable;
import com.mirovel.android.core.configuration.model.RalriRaFields;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RalriRa$$Parcelable
    implements Parcelable, ParcelWrapper<RalriRa> {
  /**
   * Android uses this entry point to rebuild the wrapper. Each call starts a fresh
   * IdentityCollection, so identity keys only mean something within one parcel.
   */
  public static final Parcelable.Creator<RalriRa$$Parcelable> CREATOR
      = new Parcelable.Creator<RalriRa$$Parcelable>() {
    @Override public RalriRa$$Parcelable createFromParcel(Parcel parcel) {
      return new RalriRa$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override public RalriRa$$Parcelable[] newArray(int size) {
      return new RalriRa$$Parcelable[size];
    }
  };

  /**
   * The wrapped detail, exactly as passed to the constructor; getParcel hands it back unchanged.
   */
  private RalriRa ralriRa;

  public RalriRa$$Parcelable(RalriRa ralriRa) {
    this.ralriRa = ralriRa;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    // The top-level write also starts a fresh identity map, matching the fresh map that
    // createFromParcel uses on the reading side.
    write(ralriRa, parcel, flags, new IdentityCollection());
  }

  public static void write(RalriRa detail, Parcel parcel, int flags, IdentityCollection identityMap) {
    // Checks whether this detail was already written into this parcel. -1 means not yet; any other
    // value is its key, and only that key is written so read can return the shared instance.
    int identity = identityMap.getKey(detail);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The detail is registered before its fields are written, so a nested object that refers
      // back to it writes just the key instead of recursing without end.
      parcel.writeInt(identityMap.put(detail));
      RalriRaBasicData$$Parcelable.write(detail.ralriRaBasicData, parcel, flags, identityMap);
      // Lists carry a count prefix where -1 marks null. A null list therefore reads back as null,
      // while an empty list writes 0 and reads back as an empty ArrayList.
      if (detail.symbolNewsTypeList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(detail.symbolNewsTypeList.size());
        for (SymbolNewsType symbolNewsType : detail.symbolNewsTypeList) {
          SymbolNewsType$$Parcelable.write(symbolNewsType, parcel, flags, identityMap);
        }
      }
      parcel.writeString(detail.color);
      // Booleans are stored as the ints 1 or 0, and read treats only 1 as true.
      parcel.writeInt(detail.hasGraph ? 1 : 0);
      parcel.writeInt(detail.showColor ? 1 : 0);
      parcel.writeInt(detail.isRealTime ? 1 : 0);
      ModulePermissionMap$$Parcelable.write(detail.modulePermissionMap, parcel, flags, identityMap);
      RalriRaData$$Parcelable.write(detail.belowGraphData, parcel, flags, identityMap);
      parcel.writeInt(detail.hasNews ? 1 : 0);
      parcel.writeString(detail.licenseDesc);
      parcel.writeInt(detail.isGraphDelayed ? 1 : 0);
      parcel.writeInt(detail.hasAnalysis ? 1 : 0);
      parcel.writeString(detail.percentageDailyDifferenceLabel);
      if (detail.ralriRaDataList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(detail.ralriRaDataList.size());
        for (RalriRaData ralriRaData : detail.ralriRaDataList) {
          RalriRaData$$Parcelable.write(ralriRaData, parcel, flags, identityMap);
        }
      }

      // The remaining fields are reached through RalriRaFields getters. Their order here must
      // match the setters in read exactly, because the parcel carries no field names.
      parcel.writeString(RalriRaFields.getFirstString(detail));
      parcel.writeString(RalriRaFields.getSecondString(detail));
      parcel.writeString(RalriRaFields.getThirdString(detail));
      parcel.writeString(RalriRaFields.getFourthString(detail));
      parcel.writeString(RalriRaFields.getFifthString(detail));
      parcel.writeString(RalriRaFields.getSixthString(detail));
      parcel.writeString(RalriRaFields.getSeventhString(detail));
      parcel.writeString(RalriRaFields.getEighthString(detail));
      parcel.writeString(RalriRaFields.getNinthString(detail));
      parcel.writeString(RalriRaFields.getTenthString(detail));
      parcel.writeString(RalriRaFields.getEleventhString(detail));
      parcel.writeString(RalriRaFields.getTwelfthString(detail));
      parcel.writeString(RalriRaFields.getThirteenthString(detail));
      parcel.writeString(RalriRaFields.getFourteenthString(detail));
      parcel.writeString(RalriRaFields.getFifteenthString(detail));
      parcel.writeString(RalriRaFields.getSixteenthString(detail));
      parcel.writeString(RalriRaFields.getSeventeenthString(detail));
      parcel.writeString(RalriRaFields.getEighteenthString(detail));
      parcel.writeString(RalriRaFields.getNineteenthString(detail));
      parcel.writeString(RalriRaFields.getTwentiethString(detail));
      parcel.writeString(RalriRaFields.getTwentyFirstString(detail));
      parcel.writeString(RalriRaFields.getTwentySecondString(detail));
      // The nullable Integer gets a marker in front. Null writes -1 alone; a value such as 42
      // writes 1 and then 42, so read knows whether a second int follows.
      if (RalriRaFields.getIntValue(detail) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(RalriRaFields.getIntValue(detail));
      }
      parcel.writeString(RalriRaFields.getTwentyThirdString(detail));
      parcel.writeString(RalriRaFields.getTwentyFourthString(detail));
      parcel.writeString(RalriRaFields.getTwentyFifthString(detail));
    }
  }

  public static RalriRa read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is either the key of an instance already built from this parcel or a new key
    // that write assigned.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key with no object behind it means the instance is referenced while it is still
      // being built, which this format cannot resolve, so reading stops with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RalriRa) identityMap.get(identity);
    }
    // The empty detail is stored under a reservation before any field is read. Nested reads that
    // point back to it then get this same, partly filled object.
    int reservation = identityMap.reserve();
    Integer noValue = null;
    RalriRa detail = new RalriRa();
    identityMap.put(reservation, detail);
    detail.ralriRaBasicData = RalriRaBasicData$$Parcelable.read(parcel, identityMap);
    int newsTypeCount = parcel.readInt();
    // A negative count gives a null list and the loop does not run; otherwise the list is presized
    // to the count.
    ArrayList<SymbolNewsType> list = newsTypeCount < 0 ? null : new ArrayList<SymbolNewsType>(newsTypeCount);
    for (int i = 0; i < newsTypeCount; i++) {
      list.add(SymbolNewsType$$Parcelable.read(parcel, identityMap));
    }
    detail.symbolNewsTypeList = list;
    detail.color = parcel.readString();
    detail.hasGraph = parcel.readInt() == 1;
    detail.showColor = parcel.readInt() == 1;
    detail.isRealTime = parcel.readInt() == 1;
    detail.modulePermissionMap = ModulePermissionMap$$Parcelable.read(parcel, identityMap);
    detail.belowGraphData = RalriRaData$$Parcelable.read(parcel, identityMap);
    detail.hasNews = parcel.readInt() == 1;
    detail.licenseDesc = parcel.readString();
    detail.isGraphDelayed = parcel.readInt() == 1;
    detail.hasAnalysis = parcel.readInt() == 1;
    detail.percentageDailyDifferenceLabel = parcel.readString();
    int dataCount = parcel.readInt();
    ArrayList<RalriRaData> dataList = dataCount < 0 ? null : new ArrayList<RalriRaData>(dataCount);
    for (int i = 0; i < dataCount; i++) {
      dataList.add(RalriRaData$$Parcelable.read(parcel, identityMap));
    }
    detail.ralriRaDataList = dataList;
    RalriRaFields.setFirstString(detail, parcel.readString());
    RalriRaFields.setSecondString(detail, parcel.readString());
    RalriRaFields.setThirdString(detail, parcel.readString());
    RalriRaFields.setFourthString(detail, parcel.readString());
    RalriRaFields.setFifthString(detail, parcel.readString());
    RalriRaFields.setSixthString(detail, parcel.readString());
    RalriRaFields.setSeventhString(detail, parcel.readString());
    RalriRaFields.setEighthString(detail, parcel.readString());
    RalriRaFields.setNinthString(detail, parcel.readString());
    RalriRaFields.setTenthString(detail, parcel.readString());
    RalriRaFields.setEleventhString(detail, parcel.readString());
    RalriRaFields.setTwelfthString(detail, parcel.readString());
    RalriRaFields.setThirteenthString(detail, parcel.readString());
    RalriRaFields.setFourteenthString(detail, parcel.readString());
    RalriRaFields.setFifteenthString(detail, parcel.readString());
    RalriRaFields.setSixteenthString(detail, parcel.readString());
    RalriRaFields.setSeventeenthString(detail, parcel.readString());
    RalriRaFields.setEighteenthString(detail, parcel.readString());
    RalriRaFields.setNineteenthString(detail, parcel.readString());
    RalriRaFields.setTwentiethString(detail, parcel.readString());
    RalriRaFields.setTwentyFirstString(detail, parcel.readString());
    RalriRaFields.setTwentySecondString(detail, parcel.readString());
    // Mirrors the marker that write puts down: a negative marker gives null without reading
    // further, otherwise the next int is the value.
    RalriRaFields.setIntValue(detail, parcel.readInt() < 0 ? noValue : Integer.valueOf(parcel.readInt()));
    RalriRaFields.setTwentyThirdString(detail, parcel.readString());
    RalriRaFields.setTwentyFourthString(detail, parcel.readString());
    RalriRaFields.setTwentyFifthString(detail, parcel.readString());
    // Registers the finished detail under the key read from the parcel, so later references in the
    // same parcel resolve to it.
    identityMap.put(identity, detail);
    return detail;
  }

  @Override
  public int describeContents() {
    // No special contents such as file descriptors are declared.
    return 0;
  }

  @Override
  public RalriRa getParcel() {
    return ralriRa;
  }
}
