/*
 * Writes a SymbolNewsType as its identity number followed by id and name, and reads them back in
 * that order. An instance already in the IdentityCollection is written as its identity alone and
 * read back as the same object.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;

import org.parceler.IdentityCollection;

/**
 * Parcel form of SymbolNewsType.
 */
public class SymbolNewsType$$Parcelable {

    public static void write(SymbolNewsType type, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(type);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(type));
        parcel.writeString(type.id);
        parcel.writeString(type.name);
    }

    public static SymbolNewsType read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            return (SymbolNewsType) identityMap.get(identity);
        }
        SymbolNewsType type = new SymbolNewsType();
        // The object is registered under its identity before its fields are read, matching write,
        // which puts it in the map before writing the fields.
        identityMap.put(identity, type);
        type.id = parcel.readString();
        type.name = parcel.readString();
        return type;
    }
}
