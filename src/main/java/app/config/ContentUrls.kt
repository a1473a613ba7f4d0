/*
 * Holds the content and streaming endpoint URLs as one immutable value. Each field has a built-in
 * default that applies whenever a caller leaves it out, as ConfigParser does for videoListUrl and
 * privacyPolicyConfigUrl.
 */
package app.config

data class ContentUrls(
        val articleListUrl: String = "https://api.portal.example/v1/link/285",
        val articleDetailUrl: String = "https://api.portal.example/v1/link/286",
        val galleryListUrl: String = "https://api.portal.example/v1/link/308",
        val galleryDetailUrl: String = "https://api.portal.example/v1/link/308",
        val videoListUrl: String = "https://api.portal.example/v1/link/306",
        val videoDetailUrl: String = "https://api.portal.example/v1/link/309",
        val networkScheduleUrl: String = "https://api.portal.example/v1/link/329",
        val liveBroadcastUrl: String = "http://live.portal.example/live/stream.m3u8",
        val privacyPolicyConfigUrl: String = "https://api.portal.example/config/168"
) {

    /**
     * Lists all nine fields under the AparaContentUrl label, in place of the text a data class
     * generates.
     */
    override fun toString(): String {
        return "AparaContentUrl(" +
                "articleListUrl=$articleListUrl, " +
                "articleDetailUrl=$articleDetailUrl, " +
                "galleryListUrl=$galleryListUrl, " +
                "galleryDetailUrl=$galleryDetailUrl, " +
                "videoListUrl=$videoListUrl, " +
                "videoDetailUrl=$videoDetailUrl, " +
                "networkScheduleUrl=$networkScheduleUrl, " +
                "liveBroadcastUrl=$liveBroadcastUrl, " +
                "privacyPolicyConfigUrl=$privacyPolicyConfigUrl" +
                ")"
    }
}
