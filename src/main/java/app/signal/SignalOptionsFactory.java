/*
 * Returns new refresh options from the module and throws NullPointerException on null.
 */
package app.signal;

import dagger.internal.Preconditions;

public final class SignalOptionsFactory {

    public static RefreshOptions provideOptions(SignalPresenterModule instance) {

        return Preconditions.checkNotNull(instance.createOptions(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
