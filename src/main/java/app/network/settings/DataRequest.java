/*
 * Loads the column layout for one list and delivers it asynchronously to a single listener. The
 * Builder sets the storage key on the instance it already holds. setListener then posts a
 * main-thread task that reads the user's saved column ids for that key, falling back to the
 * definition's default selection, and wraps them in a ColumnList.
 */
package app.network.settings;

import android.os.Handler;
import android.os.Looper;

import app.collect.model.DefaultMap;
import app.collect.model.IndexedList;
import app.settings.UserPreferences;

import com.mirovel.android.core.configuration.model.Column;
import com.mirovel.android.core.configuration.model.ColumnList;

import org.json.JSONArray;

/**
 * Column configuration of a market or my-page list, stored under a key ("MARKET_<id>" or the app
 * flavor); its listener receives the user's selected columns.
 */
public class DataRequest {
    private final UserPreferences userPreferences;
    /**
     * The full set of available columns; the saved ids are looked up in it by Column.getIndex,
     * which is the column id.
     */
    private final IndexedList<Column> columns;
    private String key = "";
    private DataRequestListener listener;

    private DataRequest(UserPreferences userPreferences, IndexedList<Column> columns) {
        this.userPreferences = userPreferences;
        this.columns = columns;
    }

    public static Builder builder(UserPreferences userPreferences, IndexedList<Column> columns) {
        return new Builder(userPreferences, columns);
    }

    /**
     * The listener is told once, on the main thread after the current task, so the caller that
     * sets it in its constructor has finished that constructor.
     */
    public void setListener(DataRequestListener listener) {
        this.listener = listener;
        // The task reads this.listener only when it runs, so two setListener calls before it runs
        // make the later listener receive two loads. Every call posts a new load.
        new Handler(Looper.getMainLooper()).post(() -> this.listener.onColumnsLoaded(load()));
    }

    /** The user's columns stored under the key, slot by slot; without any, the definition's selected ones. */
    private ColumnList load() {
        // A null result means the key has no saved entry, and the definition's defaults are used
        // instead.
        JSONArray chosen = userPreferences.getSelectedColumnMap().get(key);
        DefaultMap<Integer, Column> selected = new DefaultMap<>(null);
        if (chosen == null) {
            // Slots are numbered by the map's current size, so selected columns keep their
            // definition order. For example, A selected, B not and C selected gives {0: A, 1: C}.
            for (Column column : columns.getItems()) if (column.isSelected()) selected.put(selected.size(), column);
        } else {
            // Saved ids fill slots 0..n-1 in their stored order, so the user's ordering survives
            // reloads.
            for (int i = 0; i < chosen.length(); i++) selected.put(i, columns.getByIndex(chosen.optString(i)));
        }
        return ColumnList.create(columns, selected);
    }

    public static class Builder {
        private final DataRequest request;

        /**
         * Package-private, so outside code reaches it only through DataRequest.builder.
         */
        Builder(UserPreferences userPreferences, IndexedList<Column> columns) {
            request = new DataRequest(userPreferences, columns);
        }

        public Builder setKey(String key) {
            // Writes straight into the request being built, so calling it after build still
            // changes that same request.
            request.key = key;
            return this;
        }

        /**
         * Returns the same instance on every call, not a copy.
         */
        public DataRequest build() {
            return request;
        }
    }

    public interface DataRequestListener {
        void onColumnsLoaded(ColumnList columns);
    }
}
