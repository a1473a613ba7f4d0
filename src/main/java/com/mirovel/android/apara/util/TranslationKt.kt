package com.mirovel.android.apara.util

import app.lib.kit.core.AppCore
import app.settings.ConfigStore

fun getTranslation(key: String): String {

    // Resolves the key from the cached config's label list.
    val configStore: ConfigStore = AppCore.getCacheManager()
    return configStore.labelList.translate(key)

}
