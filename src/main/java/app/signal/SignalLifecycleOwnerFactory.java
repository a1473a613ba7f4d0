/*
 * Returns the module's lifecycle owner and throws NullPointerException when the module holds none.
 */
package app.signal;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Preconditions;

public final class SignalLifecycleOwnerFactory {

    public static LifecycleOwner provideLifecycleOwner(SignalPresenterModule instance) {

        return Preconditions.checkNotNull(instance.getLifecycleOwner(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
