/*
 * Supplies the app component for start-up. The callback goes to BaseAppInitializer, and
 * createComponent builds AppComponentImpl with CoreSdk.getModule() as the context module and
 * CoreSdk.getLogger() as the network module.
 */
package com.mirovel.android.apara.modules.splash

import app.core.module.CoreSdk
import app.common.base.core.init.app.base.AppInitializeCallback
import app.common.base.core.init.app.base.BaseAppInitializer
import app.common.base.core.init.app.component.AppComponent
import com.mirovel.android.apara.config.AppComponentImpl

class SplashAppInitializer(appInitializeCallback: AppInitializeCallback) :
    BaseAppInitializer(appInitializeCallback) {

    override fun createComponent(): AppComponent {
        val component = AppComponentImpl.builder()
        component.setContextModule(CoreSdk.getModule())
        component.setNetworkModule(CoreSdk.getLogger())
        return component.build()
    }

}
