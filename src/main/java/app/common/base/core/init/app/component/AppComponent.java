/*
 * AppInitializeHelper calls get once for each settings attempt, including every retry.
 */
package app.common.base.core.init.app.component;

import lib.platform.common.core.request.settings.startup.AppInitializeRequest;

/** Supplies a new, injected start-up settings request on each call. */
public interface AppComponent {
    AppInitializeRequest get();
}
