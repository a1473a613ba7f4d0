/*
 * Gets server info from the module's config store lookup and throws NullPointerException with the
 * given message when the lookup returns null.
 */
package app.market;

import app.settings.ConfigStore;

import com.mirovel.android.core.configuration.model.ServerInfo;

import dagger.internal.Preconditions;

public final class ConfigurationFactory {

    public static ServerInfo provideConfiguration(MarketModule instance, ConfigStore configStore) {
        return Preconditions.checkNotNull(instance.provideConfiguration(configStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
