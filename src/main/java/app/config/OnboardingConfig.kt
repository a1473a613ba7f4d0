/*
 * Adds a tutorial-seen flag on top of UserPreferences, kept under the key SP_IS_TUTORIAL_SHOWN in
 * the inherited prefs store.
 */
package app.config

import android.content.Context
import app.collect.storage.PreferenceStore
import app.collect.storage.SecureStore
import app.settings.AppInfo
import app.settings.ConfigStore
import app.settings.UserPreferences

class OnboardingConfig(
    appInfo: AppInfo, context: Context, storageManager: PreferenceStore,
    portalProperty: ConfigStore, sessionDataManager: SecureStore
) : UserPreferences(appInfo, context, storageManager, portalProperty, sessionDataManager) {

    // The flag is stored as the string "true" or "false".
    fun isTutorialShown(): Boolean =
        prefs.get(String::class.java, "SP_IS_TUTORIAL_SHOWN", "false") == "true"

    /**
     * Stores the exact string "true", the only value isTutorialShown treats as shown. Until this
     * is called, the default "false" applies.
     */
    fun markTutorialShown() {
        prefs.put(String::class.java, "SP_IS_TUTORIAL_SHOWN", "true")
    }
}
