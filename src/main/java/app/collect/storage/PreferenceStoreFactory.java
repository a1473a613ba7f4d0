/*
 * Each call builds a new PreferenceStore with its own cache, so two stores on the same name don't
 * share cached reads.
 */
package app.collect.storage;

import android.content.Context;

public final class PreferenceStoreFactory {
    /** One store file per name (the core module passes the package name). */
    public static PreferenceStore create(Context context, String name) {
        return PreferenceStore.create(context, name);
    }
}
