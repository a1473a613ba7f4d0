package com.mirovel.android.apara.config

interface AparaInitializeRequestProvider {
    /**
     * Operator get lets callers write provider() to obtain the request.
     */
    operator fun get(): AparaAppInitializeRequest
}
