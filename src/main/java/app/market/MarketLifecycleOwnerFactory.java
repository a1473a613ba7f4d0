package app.market;

import androidx.lifecycle.k_2;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies the module's lifecycle owner to DaggerMarketComponent.
 */
public final class MarketLifecycleOwnerFactory implements b_2<k_2> {

    public static k_2 provideLifecycleOwner(MarketModule instance) {
        return d_2.a(instance.getLifecycleOwner(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
