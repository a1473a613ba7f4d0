/*
 * Groups app info, content URLs, video categories, privacy policy settings and ad zones, and every
 * property has a default, so AparaConfig() is valid.
 */
package app.config

import com.mirovel.android.apara.modules.privacypolicy.PrivacyPolicyConfig

data class AparaConfig(
    val appInfo: AparaAppInfo = AparaAppInfo(),

    val urls:ContentUrls = ContentUrls(),

    val videoCategories:List<VideoCategory> = ArrayList(),

    val privacyPolicyConfig: PrivacyPolicyConfig = PrivacyPolicyConfig(),

    val adZones: List<AdvertorialZone> = ArrayList()
)
