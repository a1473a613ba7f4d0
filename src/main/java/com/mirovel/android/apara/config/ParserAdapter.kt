package com.mirovel.android.apara.config

import org.json.JSONObject

// Tek parametreli parser'ı sayfa numarası da alan parser biçimine uyarlar

class ParserAdapter<T>(private val parser: (JSONObject) -> T) : (JSONObject, Int?) -> T {

    /**
     * The page number is accepted only to fit the two-argument signature and is ignored.
     */
    override operator fun invoke(content: JSONObject, integer: Int?): T {
        return parseData(content, integer)
    }

    fun parseData(content: JSONObject, integer: Int?): T {
        return parser(content)
    }
}
