/*
 * Runs blocking OkHttp calls inside RxJava Singles and turns each outcome into a value or an
 * exception type. fetch wraps its parser in ParserAdapter, fetchPaged wraps it in PageParser, and
 * both go through fetchWithHeaders into execute. execute checks connectivity, builds the request
 * through requestCreator, maps the status code and hands the body text to the parser. The bearer
 * token lives in the companion object, where TokenParser stores it after getToken's request, so
 * later getToken calls skip the network.
 */
package com.mirovel.android.apara.config

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.core.module.logging.Logger
import com.mirovel.android.apara.util.ApiErrorException
import com.mirovel.android.apara.util.ApiException
import com.mirovel.android.apara.util.EmptyResponseException
import com.mirovel.android.apara.util.HttpErrorException
import com.mirovel.android.apara.util.NoConnectionException
import com.mirovel.android.apara.util.ParseException
import com.mirovel.android.apara.util.RedirectException
import com.mirovel.android.apara.util.UnauthorizedException
import io.reactivex.Single
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject

/**
 * Network isteklerini tek merkezde gerçekleştiren yardımcı sınıftır.
 *
 * Ana sorumlulukları:
 * 1. İstekleri göndermek
 * 2. Gerekli hata durumlarını ApiException türlerine dönüştürmek
 * 3. Response body'yi parse etmek için verilen parser'a iletmek
 * 4. Tüm istekler için logging sağlar
 *
 * @property context: bağlantı kontrolünde kullanılır
 * @property client: http client
 * @property requestCreator: istekleri oluşturur
 */
class RequestExecutor(
    private val context: Context,
    private val client: OkHttpClient,
    private val requestCreator: RequestBuilder
) {

    companion object {
        /**
         * Shared by all instances; while it is empty, getToken makes a token request.
         */
        private var bearerToken = ""

        /**
         * Sent as the username and password fields of the token request.
         */
        private var apiUser = "YOUR_API_USERNAME"
        private var apiPassword = "YOUR_API_PASSWORD"

        fun setBearerToken(token: String) {
            this.bearerToken = token
        }
    }

    // Bearer token'ı döndürür; henüz alınmamışsa API'den ister
    fun getToken(): Single<String> {
        if (bearerToken.isEmpty()) {
            val params = mapOf<String, String>(
                "username" to apiUser,
                "password" to apiPassword,
                "grant_type" to "password"
            )
            // The credentials travel as the headers argument, not as a body; TokenParser stores
            // the returned access_token, so the next call takes the Single.just branch.
            return fetchWithParams("https://api.media-group.example/token", headers = params, parser = TokenParser)
        } else {
            return Single.just(bearerToken)
        }
    }


    fun <T> fetchPaged(url: String, parser: (JSONObject, Int?) -> T): Single<T> {
        // PageParser turns the two-argument parser into one over the raw text, so the meta status
        // check applies to every paged call.
        return fetchWithHeaders(url, parser = PageParser(parser))
    }

    fun <T> fetch(url: String, parser: (JSONObject) -> T): Single<T> {
        // ParserAdapter drops the page number, so plain fetch calls still go through the envelope
        // check.
        return fetchPaged(url, ParserAdapter(parser))
    }


    fun <T> fetchWithHeaders(url: String, body: Map<String, String>? = null, contentType: String? = null, parser: (String) -> T): Single<T> {
        return Single.create<T> { emitter ->
            try {
                val postBody = body?.let { Headers.of(it) }
                val response = execute(url, postBody, contentType, null, parser)
                if (response != null) {
                    emitter.onSuccess(response)
                } else {
                    // Reached when execute returns null, including when the parser itself returns
                    // null, because a Single cannot emit null.
                    emitter.onError(ApiErrorException(""))
                }
            } catch (ex: Exception) {
                // An InterruptedException is dropped without any signal; every other exception,
                // including the typed ones from execute, reaches onError.
                if (ex !is InterruptedException) emitter.onError(ex)
            }
        }
    }

    fun <T> fetchWithParams(url: String, params: Map<String, String>? = null, headers: Map<String, String>? = null, parser: (String) -> T): Single<T> {
        return Single.create<T> { emitter ->
            try {
                val body = params?.let { Headers.of(it) }
                // Unlike fetchWithHeaders, this passes a headers map and never a content type.
                val response = execute(url, body, null, headers, parser)
                if (response != null) {
                    emitter.onSuccess(response)
                } else {
                    emitter.onError(ApiErrorException(""))
                }
            } catch (ex: Exception) {
                if (ex !is InterruptedException) emitter.onError(ex)
            }
        }
    }

    /**
     * Verilen URL'e HTTP isteği gönderir, HTTP durum kodunu denetler, gövdeyi parse eder,
     * beklenmeyen durumlarda uygun ApiException türlerini fırlatır.
     *
     * @param url İsteğin gideceği URL
     * @param parser Yanıt gövdesini T türüne çeviren fonksiyon
     * @return Parse edilmiş T tipi değer, yanıt yoksa null
     * @throws ApiException farklı HTTP hataları için
     */
    private fun <T> execute(url: String, body: Headers?, contentType: String?, headers: Map<String, String>? = null, parser: (String) -> T): T? {
        // Thrown before anything is logged; below API 21 this check always passes.
        if (!isConnected(context)) throw NoConnectionException()

        val response: Response?

        try {
            val request = requestCreator.buildRequest(url, body, contentType, headers)
            response = client.newCall(request).execute()
        } catch (ex: Exception) {
            logBlock(describeRequest(url, body, contentType, headers))
            Logger.log(ex)
            // A failed call becomes HttpErrorException if the device still seems online, otherwise
            // NoConnectionException.
            throw createConnectionError(context)
        }

        response?.let {
            when (it.code()) {
                200, 201 -> {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close.
                    val content = it.body()?.string()

                    // HTTP 200 ama boş gövde → EmptyResponseException
                    if (content.isNullOrEmpty()) {
                        logBlock(describeRequest(url, body, contentType, headers))
                        throw EmptyResponseException()
                    }

                    try {
                        logBlock(describeRequest(url, body, contentType, headers))
                        return parser(content)
                    } catch (ex: Exception) {
                        logBlock("${describeRequest(url, body, contentType, headers)}$content")
                        Logger.log(ex)
                        // ApiException types thrown by the parser keep their type; any other
                        // failure becomes ParseException.
                        throw (ex as? ApiException) ?: ParseException()
                    }
                }

                300 -> {
                    // The unread body is closed so the connection can be released.
                    it.body()?.close()
                    logBlock(describeRequest(url, body, contentType, headers))
                    throw RedirectException()
                }

                401 -> {
                    it.body()?.close()
                    logBlock(describeRequest(url, body, contentType, headers))
                    throw UnauthorizedException()
                }

                // A 204 is reported the same way as a 200 with an empty body.
                204 -> {
                    logBlock(describeRequest(url, body, contentType, headers))
                    throw EmptyResponseException()
                }

                else -> {
                    it.body()?.close()
                    logBlock(describeRequest(url, body, contentType, headers))
                    throw HttpErrorException()
                }
            }
        }
        return null
    }

    private fun describeRequest(url: String, body: Headers?, contentType: String?, headers: Map<String, String>?): String {
        // Only the body names and header keys are logged, never their values; a token request logs
        // its URL, then a blank line, a blank content type and [username, password, grant_type].
        return "$url\n${body?.names() ?: ""}\n${contentType ?: ""}\n${headers?.keys ?: ""}\n"
    }

    private fun logBlock(message: String) {
        logChunked("**************************************************************\n$message\n**************************************************************")
    }

    private fun logChunked(message: String) {
        // Splits long text recursively, so a 9000-character message is logged as parts of 4000,
        // 4000 and 1000.
        if (message.length > 4000) {

            Logger.debug("RequestExecutor", message.substring(0, 4000))
            logChunked(message.substring(4000))
        } else {
            Logger.debug("RequestExecutor", message)
        }
    }

    private fun createConnectionError(context: Context): Throwable {
        return if (isOnline(context)) HttpErrorException() else NoConnectionException()
    }

    // Ağ bağlantısı görünmüyorsa ping ile erişimi dener
    private fun isOnline(context: Context): Boolean {
        // A reported connection counts as online without a ping; otherwise one ping packet is
        // sent, and exit code 0 means the host answered, while any failure to run it counts as
        // offline.
        return if (isConnected(context)) true else try {
            val timeoutCount = 1
            val runtime = Runtime.getRuntime()
            val process = runtime.exec("ping -c $timeoutCount google.com")
            process.waitFor() == 0
        } catch (e: Exception) {
            Logger.log(e)
            false
        }
    }

    private fun isConnected(context: Context): Boolean {
        // On versions below API 21 the device is always treated as connected.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // No active network means not connected.
            activeNetwork?.isConnected == true
        } else true
    }
}
