/*
 * Writes and reads RalriRaData field by field through a Parcel. It uses an IdentityCollection so
 * an instance met a second time is written only as its identity number. -1 stands for null. read
 * must consume values in exactly the order write produced them.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import android.os.Parcel;

import com.mirovel.android.core.utilities.model.NameValue;

import org.parceler.IdentityCollection;

/**
 * Parcel form of RalriRaData (null-safe: the below-graph section is optional).
 */
public class RalriRaData$$Parcelable {

    public static void write(RalriRaData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        if (data == null) {
            parcel.writeInt(-1);
            return;
        }
        // The instance was already written to this parcel, so only its identity goes out, and read
        // returns the stored instance.
        int identity = identityMap.getKey(data);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the instance before its fields are written. This matches read, which
        // stores the new object under the identity before reading its fields.
        parcel.writeInt(identityMap.put(data));
        parcel.writeString(data.title);
        parcel.writeString(data.subTitle);
        parcel.writeInt(data.type);
        // keys and dataList are parallel lists of equal size, because updateFromJSON and read add
        // to both for each entry. One count therefore covers both, and each entry is written as
        // key, name, value.
        parcel.writeInt(data.keys.size());
        for (int i = 0; i < data.keys.size(); i++) {
            parcel.writeString(data.keys.get(i));
            parcel.writeString(data.dataList.get(i).getName());
            parcel.writeString(data.dataList.get(i).getValue());
        }
    }

    public static RalriRaData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identity == -1) {
            return null;
        }
        if (identityMap.containsKey(identity)) {
            return (RalriRaData) identityMap.get(identity);
        }
        RalriRaData data = new RalriRaData();
        identityMap.put(identity, data);
        data.title = parcel.readString();
        data.subTitle = parcel.readString();
        data.type = parcel.readInt();
        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            data.keys.add(parcel.readString());
            // The name is read before the value, in the order write used, since Java evaluates
            // arguments left to right.
            data.dataList.add(NameValue.create(parcel.readString(), parcel.readString()));
        }
        return data;
    }
}
