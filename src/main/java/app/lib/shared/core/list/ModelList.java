/*
 * Generic base for JSON-backed models that keep an ordered list of items plus a fixed fallback
 * item given by the subclass constructor.
 */
package app.lib.shared.core.list;

import app.collect.storage.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of models stored as one JSON object; lookups that find nothing give the empty item.
 */
public abstract class ModelList<T> extends BaseJsonModel {
    private final List<T> items = new ArrayList<>();
    private final T emptyItem;

    protected ModelList(T emptyItem) {
        this.emptyItem = emptyItem;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public List<T> getItems() {
        // Returns the live list, not a copy, so changes made by callers show up in the model.
        return items;
    }

    public T getEmptyItem() {
        return emptyItem;
    }
}
