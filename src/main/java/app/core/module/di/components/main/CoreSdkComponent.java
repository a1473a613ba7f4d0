/*
 * Hands out four stores by delegating to the CoreSdkModule that CoreSdk.getModule returns when
 * create() is called.
 */
package app.core.module.di.components.main;

import app.core.module.CoreSdk;
import app.core.module.CoreSdkModule;
import app.settings.ConfigStore;
import app.settings.SymbolStore;
import app.settings.TradeSession;
import app.settings.UserPreferences;

/**
 * Exposes the stores of the module stored by CoreSdk.init; each getter reads the module's current field.
 */
public final class CoreSdkComponent {

    private final CoreSdkModule module;

    private CoreSdkComponent(CoreSdkModule module) {
        this.module = module;
    }

    /**
     * The module reference is fixed here. A component made before CoreSdk holds its module keeps
     * whatever getModule returned at that moment, so create it again once the module is set.
     */
    public static CoreSdkComponent create() {
        return new CoreSdkComponent(CoreSdk.getModule());
    }

    public ConfigStore getConfigStore() {
        return module.getConfigStore();
    }

    public SymbolStore getSymbolStore() {
        return module.getSymbolStore();
    }

    public TradeSession getTradeSession() {
        return module.getTradeSession();
    }

    public UserPreferences getUserPreferences() {
        return module.getUserPreferences();
    }
}
