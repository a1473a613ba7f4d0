/*
 * Holds Indexed items both in insertion order and in a map keyed by getIndex, so they can be read
 * by position or by key, with a fallback item for misses. add, addAll and clear keep both
 * structures in step, while sort reorders only the list and leaves key lookup unchanged. As a
 * Parcelable it writes an item-class flag, then the item count with each item wrapped by Parceler,
 * then a default-item flag; the Parcel constructor must read these in the same order.
 */
package app.collect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.ParcelWrapper;
import org.parceler.Parcels;

public class IndexedList<O extends Indexed> implements Parcelable {

    private List<O> items = new ArrayList<O>();
    /**
     * A later item with a duplicate index replaces the earlier one here while the list keeps both,
     * so size() can exceed the number of distinct keys.
     */
    private Map<String, O> itemsByIndex = new HashMap<String, O>();

    private O defaultItem = null;

    /**
     * Taken from the default item or the first item passed to add; on unparcelling, its class
     * loader is used to read the wrapped items back.
     */
    private Class<?> itemClass = null;

    public IndexedList(O defaultItem) {
        this();
        this.defaultItem = defaultItem;
        // A null default leaves itemClass unset until add supplies one.
        itemClass = (defaultItem != null) ? defaultItem.getClass() : null;
    }


    public IndexedList() {
    }

    public void sort(Comparator<O> c) {
        Collections.sort(items, c);
    }

    /**
     * Returns the live backing list; adding or removing through it leaves itemsByIndex unchanged.
     */
    public List<O> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public void add(O item) {
        // addAll never sets itemClass, so a list filled only through addAll with no default writes
        // a 0 class flag.
        if (itemClass == null) {
            itemClass = item.getClass();
        }
        items.add(item);
        itemsByIndex.put(item.getIndex(), item);
    }

    public O getByIndex(String index) {
        return getByIndex(index, defaultItem);
    }

    public void addAll(Collection<? extends O> items) {
        this.items.addAll(items);
        for (O item1 : items) {
            itemsByIndex.put(item1.getIndex(), item1);
        }
    }


    /**
     * Only a missing or null mapping falls back, e.g. getByIndex("x", d) returns d when nothing
     * was added under "x".
     */
    public O getByIndex(String index, O defaultValue) {
        O found = (O) itemsByIndex.get(index);
        if (found != null) {
            return found;
        }
        return defaultValue;
    }

    public O getAt(int index) {
        return getAt(index, defaultItem);
    }

    /**
     * A negative position, or one at or past size, returns the supplied fallback instead of
     * throwing.
     */
    public O getAt(int index, O defaultItem) {
        if (index < items.size() && index >= 0) {
            return items.get(index);
        }
        return defaultItem;
    }

    public boolean containsIndex(String index) {
        return itemsByIndex.containsKey(index);
    }

    public void clear() {
        items.clear();
        itemsByIndex.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (itemClass != null) {
            dest.writeInt(1);
            dest.writeSerializable(itemClass);
        } else {
            dest.writeInt(0);
        }

        int count = items.size();
        dest.writeInt(count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Each item is wrapped by Parcels.wrap before writing; the reader unwraps with the same
                // call.
                dest.writeParcelable(Parcels.wrap(items.get(i)), flags);
            }
        }
        if (defaultItem != null) {
            dest.writeInt(1);
            dest.writeParcelable(Parcels.wrap(defaultItem), flags);

        } else {
            dest.writeInt(0);
        }
    }



    protected IndexedList(Parcel in) {
        this();
        int hasItemClass = in.readInt();
        if (hasItemClass > 0) {
            itemClass = (Class<?>) in.readSerializable();
        }
        // Without a recorded item class, the loader of IndexedList itself is used to read the
        // wrapped items.
        Class<?> clsforclassloader=(itemClass == null)?IndexedList.class:itemClass;
        ClassLoader classLoader = clsforclassloader.getClassLoader();
        int size = in.readInt();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Parcelable rval = in.readParcelable(classLoader);
                // Entries that are null or not ParcelWrapper are skipped, so the result may hold fewer items
                // than the written count.
                if (rval != null && rval instanceof ParcelWrapper) {

                    // Each unwrapped item goes into both the list and the key map, as add would
                    // do.
                    O val = (O) Parcels.unwrap(rval);
                    items.add(val);
                    itemsByIndex.put(val.getIndex(), val);
                }
            }

        }
        // The flag variable is reused here; a positive value means a wrapped default item follows.
        hasItemClass = in.readInt();
        if (hasItemClass > 0) {
            Parcelable val = in.readParcelable(classLoader);
            defaultItem = (O) Parcels.unwrap(val);
        }
    }

    /**
     * The creator is raw-typed, so restored items are cast to O unchecked.
     */
    public static final Creator<IndexedList> CREATOR = new Creator<IndexedList>() {
        @Override
        public IndexedList createFromParcel(Parcel in) {
            return new IndexedList(in);
        }

        @Override
        public IndexedList[] newArray(int size) {
            return new IndexedList[size];
        }
    };
}
