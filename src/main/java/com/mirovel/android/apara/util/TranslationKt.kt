/*
 * Returns the translated label for a key from the config store's label list, which is fetched from
 * CoreSdk on each call.
 */
package com.mirovel.android.apara.util

import app.core.module.CoreSdk
import app.settings.ConfigStore

fun getTranslation(key: String): String {

    val configStore: ConfigStore = CoreSdk.getConfigStore()
    return configStore.labelList.translate(key)

}
