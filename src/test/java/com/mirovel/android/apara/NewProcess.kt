/*
 * Robolectric lifecycle hook that runs before each test's application state is set up. It loads
 * two classes by name with the test's context class loader and sets each listed static field to
 * null through reflection.
 */
package com.mirovel.android.apara

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host's part (registered in META-INF/services): Android runs each start in a new process, but
 * Robolectric keeps static state between tests, so the app's process-wide singletons are emptied
 * before each test's Application is created (CoreSdk.init refuses a second init).
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val loader = Thread.currentThread().contextClassLoader
        for ((type, fields) in listOf("app.core.module.CoreSdk" to listOf("instance", "component", "logger", "loggerFactory"),
                "com.mirovel.android.apara.config.AparaComponentHolder" to listOf("instance"))) {
            // initialize is false, so a class is loaded here without running its static
            // initializer. A listed field that does not exist makes getDeclaredField throw and
            // stops the setup.
            val c = Class.forName(type, false, loader)
            for (name in fields) c.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
