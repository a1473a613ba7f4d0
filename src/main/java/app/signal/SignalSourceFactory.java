/*
 * Gets a new signal source from the module and throws NullPointerException if the module returns
 * null.
 */
package app.signal;

import app.signal.repository.SignalRepository;

import dagger.internal.Preconditions;

public final class SignalSourceFactory {

    public static SignalRepository provideSignalSource(SignalPresenterModule instance) {

        return Preconditions.checkNotNull(instance.createSignalSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
