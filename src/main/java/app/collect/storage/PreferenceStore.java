/*
 * Stores every value as a string under its key in one SharedPreferences file, with a memory cache
 * in front. put encodes by the value's class, writes with apply and caches the object it was
 * given; get returns a cached object first, otherwise decodes by the requested class and caches
 * the result. The public methods are synchronized on the store, and the many get and put aliases
 * all lead to these two. Cached objects are returned by reference, so changing a returned model
 * changes later reads but is not saved until put runs again.
 */
package app.collect.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.collect.storage.model.BaseJsonModel;
import app.collect.storage.model.JsonModelList;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Typed key/value store over one SharedPreferences file. Holds String, Integer, Long, Boolean,
 * Float, List (of plain values) and JSON models (BaseJsonModel / JsonModelList, rebuilt through
 * their no-arg constructor). Read values are kept in memory until the key is written again.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;
    /**
     * Holds the same instances put received or get decoded, which is why later reads return that
     * very object.
     */
    private final Map<String, Object> cache = new HashMap<>();

    protected PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceStore create(Context context, String name) {
        return new PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public synchronized <T> T get(Class<T> type, String key) {
        // type.cast throws ClassCastException when the key was cached as another class, e.g.
        // put(Integer.class, "k", 5) then get(String.class, "k").
        if (cache.containsKey(key)) return type.cast(cache.get(key));
        // A missing key returns null and leaves nothing in the cache.
        if (!prefs.contains(key)) return null;
        // The value must have been written as a string, as put does.
        T value = decode(type, prefs.getString(key, null));
        cache.put(key, value);
        return value;
    }

    public <T> T get(Class<T> type, String key, T defaultValue) {
        T value = get(type, key);
        // put removes the key for null values, so the default applies only when the key is
        // missing.
        return value == null ? defaultValue : value;
    }

    public <T> T getOrDefault(Class<T> type, String key, T defaultValue) {
        return get(type, key, defaultValue);
    }

    public <T> T getValue(Class<T> type, String key, T defaultValue) {
        return get(type, key, defaultValue);
    }

    public <T> T getObject(Class<T> type, String key) {
        return get(type, key);
    }

    public <T> T access(Class<T> type, String key, T defaultValue) {
        return get(type, key, defaultValue);
    }

    public synchronized <T> void put(Class<T> type, String key, T value) {
        // Null deletes the key, so no stored value is ever null and a null from get means absent.
        if (value == null) {
            remove(type, key);
            return;
        }
        // apply writes to disk asynchronously; the cache is updated at once, so reads in this
        // process see the new value right away.
        prefs.edit().putString(key, encode(value)).apply();
        cache.put(key, value);
    }

    public <T> void set(Class<T> type, String key, T value) {
        put(type, key, value);
    }

    public <T> void save(Class<T> type, String key, T value) {
        put(type, key, value);
    }

    public <T> void putValue(Class<T> type, String key, T value) {
        put(type, key, value);
    }

    public <T> void putObject(Class<T> type, String key, T value) {
        put(type, key, value);
    }

    public <T> void putModel(Class<T> type, String key, T value) {
        put(type, key, value);
    }

    public <T> void accessEntry(Class<T> type, String key, T value) {
        put(type, key, value);
    }

    public synchronized <T> void remove(Class<T> type, String key) {
        // Clears both the file entry and the cache so the next get reports the key as absent.
        prefs.edit().remove(key).apply();
        cache.remove(key);
    }

    private static String encode(Object value) {
        try {
            // Model checks come before the generic List check so a model's own toJSON form is what
            // gets stored.
            if (value instanceof BaseJsonModel) return ((BaseJsonModel) value).toJSON().toString();
            if (value instanceof JsonModelList) return ((JsonModelList) value).toJSON().toString();
            // A plain list becomes a JSON array, e.g. ["a", 1] is stored as ["a",1].
            if (value instanceof List) return new JSONArray((List<?>) value).toString();
            // Other values use String.valueOf, so true is stored as "true" and 5L as "5".
            return String.valueOf(value);
        } catch (Exception e) {
            // Wraps JSON failures from a model's toJSON.
            throw new IllegalArgumentException("Cannot store " + value.getClass(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(Class<T> type, String text) {
        try {
            if (type == String.class) return (T) text;
            if (type == Integer.class) return (T) Integer.valueOf(text);
            if (type == Long.class) return (T) Long.valueOf(text);
            // Boolean.valueOf gives false for any text other than "true" in any case, instead of
            // failing.
            if (type == Boolean.class) return (T) Boolean.valueOf(text);
            if (type == Float.class) return (T) Float.valueOf(text);
            // List elements come back as whatever org.json parsed, not as the classes originally
            // stored.
            if (List.class.isAssignableFrom(type)) {
                JSONArray array = new JSONArray(text);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) list.add(array.get(i));
                return (T) list;
            }
            // Any other type needs a no-arg constructor of any visibility, since setAccessible is
            // called, and must be a BaseJsonModel or JsonModelList; otherwise the cast below
            // throws.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            if (model instanceof BaseJsonModel) ((BaseJsonModel) model).fromJSON(new JSONObject(text));
            else ((JsonModelList) model).fromJSON(new JSONArray(text));
            return model;
        } catch (Exception e) {
            // Every decoding failure, including bad number text, surfaces as
            // IllegalStateException.
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        }
    }
}
