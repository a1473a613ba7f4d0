package com.mirovel.android.apara.config

import com.mirovel.android.apara.util.EmptyResponseException
import org.json.JSONObject

// Token response u için global değişkene access_token değerini aktaran global parser
object TokenParser : (String) -> String {
    override operator fun invoke(it: String): String {
        try {
            val res = JSONObject(it)
            val token = res.getString("access_token")
            // Stores the token globally so that later getToken calls skip the network request.
            RequestExecutor.setBearerToken(token)
            return token
        } catch (e: Exception) {
            // Any failure here, including a missing access_token, is reported as an empty
            // response.
            throw EmptyResponseException()
        }
    }
}
