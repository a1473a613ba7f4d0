/*
 * Has the same properties and defaults as AparaConfig but declares them as var, so each section
 * can be reassigned one at a time.
 */
package app.config

import com.mirovel.android.apara.modules.privacypolicy.PrivacyPolicyConfig

data class AparaConfigEditable(
    var appInfo: AparaAppInfo = AparaAppInfo(),
    var urls: ContentUrls = ContentUrls(),
    var videoCategories:List<VideoCategory> = ArrayList(),
    var privacyPolicyConfig: PrivacyPolicyConfig = PrivacyPolicyConfig(),
    var adZones: List<AdvertorialZone> = ArrayList()
)
