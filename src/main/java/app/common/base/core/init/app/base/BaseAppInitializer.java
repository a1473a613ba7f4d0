/*
 * Abstract holder of the start-up callback; a subclass supplies createComponent, which
 * AppInitializeHelper calls again for every settings request it sends.
 */
package app.common.base.core.init.app.base;

import app.common.base.core.init.app.component.AppComponent;

/** Gives the start-up its request component and its callback. */
public abstract class BaseAppInitializer {
    private final AppInitializeCallback callback;

    public BaseAppInitializer(AppInitializeCallback callback) {
        this.callback = callback;
    }

    public abstract AppComponent createComponent();

    public AppInitializeCallback getCallback() {
        return callback;
    }
}
