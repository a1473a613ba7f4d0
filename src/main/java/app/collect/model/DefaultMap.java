/*
 * HashMap whose get returns a fixed fallback both for absent keys and for keys mapped to null,
 * since super.get yields null in both cases.
 */
package app.collect.model;

import java.util.HashMap;

public class DefaultMap<K, V> extends HashMap<K, V> {

    @Override
    public V get(Object index) {
        V t = super.get(index);
        return (t == null) ? defaultValue : t;
    }

    public DefaultMap(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    private V defaultValue = null;
}
