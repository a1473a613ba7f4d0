/*
 * Returns the module's lifecycle owner and throws NullPointerException when it is null, so a
 * module must be built with one.
 */
package app.market;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Preconditions;

public final class MarketLifecycleOwnerFactory {

    public static LifecycleOwner provideLifecycleOwner(MarketModule instance) {
        return Preconditions.checkNotNull(instance.getLifecycleOwner(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
