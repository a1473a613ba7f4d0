/*
 * Builds OkHttp requests from a URL, optional headers and either form parameters or a JSON string
 * body.
 */
package com.mirovel.android.apara.config

import java.net.MalformedURLException
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class RequestBuilder {
    fun buildRequest(
        url: String?,
        headers: Headers?,
        service: String?,
        params: Map<String, String>?
    ): Request {
        // A null or empty URL fails early with MalformedURLException instead of failing inside
        // OkHttp.
        if (url == null || url.isEmpty()) {
            throw MalformedURLException()
        }

        val builder = Request.Builder()

        if (headers != null) {
            // headers() replaces the whole header set rather than adding to it.
            builder.headers(headers)
        }

        builder.url(url)

        // Form parameters win over service: when params is non-null, service is ignored. An empty
        // map still gives a POST with an empty form body.
        if (params != null) {
            val formBuilder = FormBody.Builder()
            for ((key, value) in params) {
                formBuilder.add(key, value)
            }
            builder.post(formBuilder.build())
        } else {
            if (service == null || service.isEmpty()) {
                builder.get()
            } else {
                val body = RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON), service)
                builder.post(body)
            }
        }

        return builder.build()
    }

    companion object {
        private const val CONTENT_TYPE_JSON: String = "application/json; charset=utf-8"
    }
}
