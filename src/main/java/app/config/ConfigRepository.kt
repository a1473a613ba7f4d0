/*
 * Loads the remote app configuration through a chain of RxJava requests and works out which
 * privacy policy applies to the user's country. fetchAparaConfig fetches the main config, then its
 * ad zones, then the privacy policy config. It builds an AparaConfig, caches it in
 * AparaPreferences, and finally calls the IP check URL, whose response decides the result. The
 * private parser objects turn each response into model objects. If any request or parse fails, the
 * whole Single fails.
 */
package app.config

import app.core.module.logging.Logger
import app.settings.ConfigStore
import app.settings.ServiceUrls
import app.ui.extensions.isNotEmptyOrNullText
import app.ui.extensions.mapToList
import app.ui.extensions.optMappedList
import app.ui.extensions.optStringOrEmpty
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.modules.privacypolicy.PrivacyPolicyConfig
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class ConfigRepository(
        val requestExecutor: RequestExecutor,
        val portalProperty: ConfigStore,
        private val urlProperty: ServiceUrls
) {

    /**
     * Null when the given ConfigStore is not an AparaPreferences; then the config is not cached
     * and the dialog flag in the result is always false.
     */
    private val preferenceStore: AparaPreferences? = portalProperty as? AparaPreferences

    /**
     * Emits the index of the first privacy policy item that lists the country from the IP check,
     * paired with whether its dialog should show, or (-1, false) when no item matches. The steps
     * run in this order because each later URL comes from an earlier response.
     */
    fun fetchAparaConfig(): Single<Pair<Int, Boolean>> {
        // The config URL comes from ServiceUrls, but a blank result falls back to the fixed
        // address.
        return requestExecutor.fetch(
                urlProperty.resolveUrl("aparaConfigUrl")
                        .takeIf { it.isNotEmptyOrNullText() } ?: "https://api.portal.example/config/143",
                ConfigParser::parse
        ).flatMap { (appConfigEditable, zonesUrl) ->
            requestExecutor.fetchWithParams(
                    url = zonesUrl,
                    params = null,
                    headers = null,
                    parser = ZonesParser::parse
            ).map { zones ->
                appConfigEditable.adZones = zones
                appConfigEditable
            }
        }.flatMap { appConfigEditable ->
            requestExecutor.fetch(
                    appConfigEditable.urls.privacyPolicyConfigUrl,
                    PrivacyPolicyParser::parse
            ).map { privacyPolicyConfig ->
                appConfigEditable.privacyPolicyConfig = privacyPolicyConfig
                appConfigEditable
            }
        }.map { appConfigEditable ->
            AparaConfig(
                    appConfigEditable.appInfo,
                    appConfigEditable.urls,
                    appConfigEditable.videoCategories,
                    appConfigEditable.privacyPolicyConfig,
                    appConfigEditable.adZones
            ).also {
                // The config is cached before the IP check runs, so it stays stored even if that
                // last request fails.
                preferenceStore?.aparaConfig = it
            }
        }.flatMap { appConfig ->
            requestExecutor.fetchWithParams(
                    url = appConfig.privacyPolicyConfig.ipCheckUrl,
                    params = null,
                    headers = null,
                    parser = { response: String ->
                        findPrivacyPolicyIndex(appConfig, response)
                    }
            )
        }
    }

    /**
     * DOT_MATCHES_ALL lets the greedy first group span line breaks and reach the last CountryCode
     * element, so "<r>\n<CountryCode>DE</CountryCode></r>" gives "DE". With no such element
     * nothing is replaced, and the whole response is looked up as the code, giving (-1, false)
     * unless some item lists that exact text.
     */
    private fun findPrivacyPolicyIndex(appConfig: AparaConfig, response: String): Pair<Int, Boolean> {
        // The country code is the content of the <CountryCode> element of the response
        val countryCode = response.replace(
                Regex("(.*)<CountryCode>(.*)</CountryCode>(.*)", RegexOption.DOT_MATCHES_ALL), "$2")
        Logger.debug("AparaConfig", "CountryCode = $countryCode - Response: $response")

        var index = 0
        for (policyItem in appConfig.privacyPolicyConfig.items) {
            if (policyItem.countryList.contains(countryCode)) {
                Logger.debug("AparaConfig", "PrivacyPolicyItem: $policyItem")
                // Only the first match counts: for a code listed in items 0 and 2, the index is 0.
                return Pair(index, preferenceStore?.isShowPrivacyDialog(policyItem.type) ?: false)
            }
            index++
        }

        return Pair(-1, false)
    }


    private object ConfigParser {
        /**
         * Returns the editable config together with the ad zones URL that fetchAparaConfig
         * requests next.
         */
        fun parse(json: JSONObject): Pair<AparaConfigEditable, String> {

            // A missing Info object gives a default AparaAppInfo rather than failing the parse.
            val appInfo = json.optJSONObject("Info")?.let { info ->
                val version = info.optStringOrEmpty("AppVersion") ?: ""
                val appUrl = info.optStringOrEmpty("AppUrl") ?: ""
                val forceUpdate = info.optBoolean("ForceUpdate", false)
                val title = info.optJSONObject("ForceMessage")?.optStringOrEmpty("Title") ?: ""
                val message = info.optJSONObject("ForceMessage")?.optStringOrEmpty("Message") ?: ""
                AparaAppInfo(version, appUrl, forceUpdate, title, message)
            } ?: AparaAppInfo()

            // When DataContentUrl is missing, every URL below becomes an empty string. That string
            // is passed explicitly, so it replaces the ContentUrls default instead of falling back
            // to it.
            val dataContentUrl = json.optJSONObject("DataContentUrl")

            val articleListUrl = dataContentUrl?.optStringOrEmpty("ArtcileListByCategoryId") ?: ""
            val articleDetailUrl = dataContentUrl?.optStringOrEmpty("ArticleDetailByArticleId") ?: ""
            val galleryListUrl = dataContentUrl?.optStringOrEmpty("GalleryList") ?: ""
            val galleryDetailUrl = dataContentUrl?.optStringOrEmpty("GalleryDetailByGalleryId") ?: ""
            val videoDetailUrl = dataContentUrl?.optStringOrEmpty("VideoDetailById") ?: ""
            val liveBroadcastUrl = dataContentUrl?.optStringOrEmpty("AparaLiveUrl") ?: ""
            val networkScheduleUrl = dataContentUrl?.optStringOrEmpty("AparaYayinAkisi") ?: ""

            // videoListUrl and privacyPolicyConfigUrl are not passed, so they keep their
            // ContentUrls defaults.
            val aparaContentUrl = ContentUrls(
                    articleListUrl,
                    articleDetailUrl,
                    galleryListUrl,
                    galleryDetailUrl,
                    videoDetailUrl = videoDetailUrl,
                    networkScheduleUrl = networkScheduleUrl,
                    liveBroadcastUrl = liveBroadcastUrl
            )

            val videoCategories = dataContentUrl.optMappedList(
                    fieldName = "VideoCategories",
                    mapMethodRef = CategoryParser::parse
            )

            // The fixed address is used when Advertorial is absent or the lookup yields null.
            val zonesUrl = json.optJSONObject("Advertorial")
                    ?.optStringOrEmpty("GoogleDFP") ?: "http://api.portal.example/b/1c2ecfe1-ec83-4b4b-ba39-3af0e845f456"

            return Pair(AparaConfigEditable(appInfo, aparaContentUrl, videoCategories), zonesUrl)
        }

        object CategoryParser {
            fun parse(json: JSONObject): VideoCategory {
                // org.json optString gives an empty string for a missing key.
                val title = json.optString("title")
                val cid = json.optString("cid")
                return VideoCategory(
                        title,
                        cid
                )
            }
        }
    }

    private object ZonesParser {
        /**
         * Expects a JSON array whose first object holds a Zones array; an empty array or a missing
         * Zones key throws a JSONException, which fails the chain.
         */
        fun parse(json: String): List<AdvertorialZone> {
            return JSONArray(json)
                    .getJSONObject(0)
                    .getJSONArray("Zones")
                    .mapToList(::parseAdvertorialZone)
        }

        private fun parseAdvertorialZone(json: JSONObject): AdvertorialZone {
            val zone = json.optStringOrEmpty("Zone") ?: ""
            val value = json.optStringOrEmpty("Value") ?: ""
            val valueMobile = json.optStringOrEmpty("ValueMobile") ?: ""

            return AdvertorialZone(zone, value, valueMobile)
        }
    }

    private object PrivacyPolicyParser {
        fun parse(json: JSONObject): PrivacyPolicyConfig {
            return PrivacyPolicyConfig.parse(json)
        }
    }
}
