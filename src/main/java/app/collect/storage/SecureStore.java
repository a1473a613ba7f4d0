/*
 * Wraps a private-mode PreferenceStore over a file named after the package name plus ".secure",
 * with access as another name for put. Only code in this package can build it, since the
 * constructor is package-private. Each instance has its own cache.
 */
package app.collect.storage;

import android.content.Context;

/** Store for values kept apart from the plain preferences, in a file of its own. */
public class SecureStore {
    private final PreferenceStore store;

    SecureStore(Context context) {
        store = PreferenceStore.create(context, context.getPackageName() + ".secure");
    }

    public <T> T get(Class<T> type, String key) {
        return store.get(type, key);
    }

    public <T> void put(Class<T> type, String key, T value) {
        store.put(type, key, value);
    }

    public <T> void access(Class<T> type, String key, T value) {
        store.put(type, key, value);
    }
}
