/*
 * Builds a new SecureStore, with its own cache, on every call.
 */
package app.collect.storage;

import android.content.Context;

public final class SecureStoreFactory {
    public static SecureStore create(Context context) {
        return new SecureStore(context);
    }
}
