package app.market;

import app.settings.ConfigStore;

import com.mirovel.android.core.configuration.model.ServerInfo;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies the server info that the module reads from the config store.
 */
public final class ConfigurationFactory implements b_2<ServerInfo> {

    public static ServerInfo provideConfiguration(MarketModule instance, ConfigStore configStore) {
        return d_2.a(instance.provideConfiguration(configStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
