/*
 * Builds video requests from configured URLs and turns their JSON replies into VideoEntity lists
 * or a playable live stream URL. Category and id lookups pass a URL and a parser object to
 * RequestExecutor. The live path first gets a token, then sends it with the configured live URL to
 * a token service and parses the URL that comes back. It stores the result in a companion-level
 * cache, so later calls on any instance reuse it without another request.
 */
package com.mirovel.android.apara.modules.video

import app.config.AparaConfig
import app.ui.extensions.optJSONObjectEither
import app.ui.extensions.optMappedList
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.util.ApiErrorException
import com.mirovel.android.apara.util.EmptyResponseException
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.net.HttpURLConnection
import org.json.JSONObject

class VideoRepository(
    private val requestExecutor: RequestExecutor,
    private val aparaConfig: AparaConfig
) {

    /**
     * Shared by all VideoRepository instances. An empty string means nothing is cached yet and
     * makes fetchLiveBroadcastUrl go to the network.
     */
    companion object LiveUrlCache {
        private var liveBroadcastUrlWithToken = ""

        fun setLiveBroadcastUrlWithToken(token: String) {
            liveBroadcastUrlWithToken = token
        }
    }

    /**
     * Passed to doOnSuccess, so the URL is cached only after the token request, the token-service
     * call and parsing all succeed. A failed Single leaves the cache as it was.
     */
    object LiveUrlStorer : Consumer<String> {
        override fun accept(url: String) {
            setLiveBroadcastUrlWithToken(url)
        }
    }

    fun fetchVideosByCategory(cid: String): Single<List<VideoEntity>> {
        return requestExecutor.fetch(
            "${aparaConfig.urls.videoListUrl}?cid=$cid",
            CategoryVideoListParser
        )
    }

    fun fetchVideosById(id: String): Single<List<VideoEntity>> {
        return requestExecutor.fetch(
            "${aparaConfig.urls.videoDetailUrl}?id=$id",
            IdVideoListParser
        )
    }

    fun fetchLiveBroadcastUrl(): Single<String> {
        return if (liveBroadcastUrlWithToken.isEmpty()) {
            // flatMap runs the token-service call only after getToken emits, so an error from
            // getToken fails the whole Single.
            requestExecutor.getToken().flatMap { token ->
                requestExecutor.fetchWithParams(
                    "https://api.videoservice.example/videotoken",
                    mapOf("Authorization" to "Bearer $token"),
                    mapOf("url" to aparaConfig.urls.liveBroadcastUrl),
                    LiveUrlParser
                )
            }.doOnSuccess(LiveUrlStorer)
        } else Single.just(liveBroadcastUrlWithToken)
    }

    object LiveUrlParser : Function1<String, String> {
        override fun invoke(responseText: String): String {
            val response = JSONObject(responseText)
            val metaJson = response.getJSONObject("meta")
            // A missing status_code reads as 0, which is not 200, so the reply counts as an error.
            // getString then requires a message key and throws if it is absent.
            if (metaJson.optInt("status_code") != HttpURLConnection.HTTP_OK) throw ApiErrorException(
                metaJson.getString("message")
            )
            val dataJson = response.getJSONObject("data")
            return dataJson.getString("Url")
        }
    }

    object CategoryVideoListParser : Function1<JSONObject, List<VideoEntity>> {
        object CategoryVideoEntityParser : Function1<JSONObject, VideoEntity> {
            override fun invoke(jsonObject: JSONObject): VideoEntity = VideoEntity.fromJson(jsonObject)
        }

        override fun invoke(jsonObject: JSONObject): List<VideoEntity> {
            // Accepts either wrapper key, so list and detail replies parse the same way. A null at
            // either step raises EmptyResponseException instead of returning an empty list.
            return jsonObject.optJSONObjectEither("videoListByCategoryId", "VideoDetailByVideoId")
                ?.optMappedList("Response", CategoryVideoEntityParser)
                ?: throw EmptyResponseException()
        }
    }

    object IdVideoListParser : Function1<JSONObject, List<VideoEntity>> {
        object IdVideoEntityParser : Function1<JSONObject, VideoEntity> {
            override fun invoke(jsonObject: JSONObject): VideoEntity = VideoEntity.fromJson(jsonObject)
        }

        override fun invoke(jsonObject: JSONObject): List<VideoEntity> {
            return jsonObject.optJSONObjectEither("videoListByCategoryId", "VideoDetailByVideoId")
                ?.optMappedList("Response", IdVideoEntityParser)
                ?: throw EmptyResponseException()
        }
    }
}
