/*
 * ArrayList whose get returns a stored fallback instead of throwing for an index below 0 or at or
 * past size; the no-arg constructor leaves that fallback null.
 */
package app.collect.model;

import java.util.ArrayList;

public class DefaultList<T> extends ArrayList<T> {
    private T defaultValue;

    @Override
    public T get(int index) {
        if (index < 0 || index >= size()) {
            return defaultValue;
        }
        return super.get(index);
    }

    public DefaultList(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public DefaultList() {
    }
}
