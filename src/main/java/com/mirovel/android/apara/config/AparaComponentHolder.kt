/*
 * Holds one lazily built AparaComponents for the app and installs a global RxJava error handler
 * that logs errors.
 */
package com.mirovel.android.apara.config

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import app.core.module.CoreSdk
import app.core.module.logging.Logger

object AparaComponentHolder {
    private var instance: AparaComponents? = null

    /**
     * Built on first read from CoreSdk.getModule(), so CoreSdk.init must have run before that;
     * later reads return the cached instance.
     */
    private val component: AparaComponents?
        get() {
            if (instance != null) {
                return instance
            }

            instance = CoreComponentImpl.builder()
                    .setConfigModule(AparaModuleFactory())
                    .setContextModule(CoreSdk.getModule())
                    .build()

            return instance
        }

    val components: AparaComponents
        get() = component!!

    fun setErrorHandler() {
        // Replaces any earlier global handler, so errors RxJava cannot deliver to a subscriber are
        // logged instead.
        RxJavaPlugins.setErrorHandler(ErrorLogger)
    }

    private object ErrorLogger : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            Logger.logException(e)
        }
    }
}
