package app.signal;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies a new RefreshOptions for each presenter.
 */
public final class SignalOptionsFactory implements b_2<RefreshOptions> {

    public static RefreshOptions provideOptions(SignalPresenterModule instance) {

        return d_2.a(instance.createOptions(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
