/*
 * Keeps values reachable by key through a HashMap and by insertion position through parallel key
 * and value lists, which put appends to together. Lookups by key or position fall back to
 * defaultValue, which nothing here assigns, so misses return null. nextKey and previousKey find
 * neighbours by scanning the key list.
 */
package app.collect.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderedMap<K, V> {
    private V defaultValue = null;

    private Map<K, V> indexMap = new HashMap<K, V>();
    private List<V> valueList = new ArrayList<V>();
    private List<K> keyList = new ArrayList<K>();

    /**
     * Putting an existing key again appends a second entry to both lists while the map keeps only
     * the newest value, so size counts puts, not distinct keys.
     */
    public boolean put(K k, V v) {
        keyList.add(k);
        valueList.add(v);
        indexMap.put(k, v);
        return true;
    }

    public V get(K k) {
        V v = indexMap.get(k);
        return (v != null) ? v : defaultValue;
    }

    public V firstValue() {
        return valueList.size() > 0 ? valueList.get(0) : null;
    }

    public V lastValue() {
        return valueList.size() > 0 ? valueList.get(valueList.size() - 1) : null;
    }

    public V getValue(int index) {
        return valueAt(index);
    }

    public int size() {
        return valueList.size();
    }

    /**
     * @return next key or null if current is last key
     */
    public K nextKey(K current) {
        // indexOf finds the first occurrence; an unknown key gives -1, so nextIndex becomes 0 and
        // the first key is returned when the list is non-empty.
        int nextIndex = keyList.indexOf(current) + 1;
        if (nextIndex >= keyList.size() || nextIndex < 0) {
            return null;
        }
        return keyList.get(nextIndex);
    }

    /**
     * @return previous key or null if current is first item.
     */
    public K previousKey(K current) {
        // An unknown key gives -1 - 1 = -2, which the bounds check turns into null.
        int previousIndex = keyList.indexOf(current) - 1;
        if (previousIndex < 0 || previousIndex >= keyList.size()) {
            return null;
        }
        return keyList.get(previousIndex);
    }

    public K lastKey() {
        return (keyList.size() > 0) ? keyList.get(keyList.size() - 1) : null;
    }

    public K keyAt(int i) {
        // Unlike valueAt, this does no bounds check, so an out-of-range i throws
        // IndexOutOfBoundsException.
        return (K) keyList.get(i);
    }

    public V valueAt(int i) {
        return (i >= 0 && i < valueList.size()) ? valueList.get(i) : defaultValue;
    }

    public boolean containsKey(K o) {
        return indexMap.containsKey(o);
    }

    @Override
    public String toString() {
        return "";
    }

    public K firstKey() {
        return keyList.size() > 0 ? keyList.get(0) : null;
    }
}
