/*
 * marshall wraps the object with Parceler, writes it into a pooled Parcel and returns the raw
 * bytes. unmarshall loads those bytes, rewinds, reads the Parcelable back with this class's loader
 * and unwraps it. Both methods recycle their Parcel.
 */
package lib.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.Parcels;

/** A Parceler object as marshalled parcel bytes (an extra that travels as a byte array), and back. */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static byte[] marshall(Object item) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(item), 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static <T> T unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Without this rewind, reading would start at the end of the loaded data.
        parcel.setDataPosition(0);
        Parcelable parcelable = parcel.readParcelable(ParcelUtils.class.getClassLoader());
        parcel.recycle();
        return Parcels.unwrap(parcelable);
    }
}
