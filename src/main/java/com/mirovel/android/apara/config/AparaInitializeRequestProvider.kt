package com.mirovel.android.apara.config

import app.common.base.core.init.app.component.AppComponent

interface AparaInitializeRequestProvider : AppComponent {
    /**
     * Returns the start-up settings request with its members injected.
     */
    override fun get(): AparaAppInitializeRequest
}
