package app.signal;

import app.signal.repository.SignalRepository;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies a new SignalRepository for each presenter.
 */
public final class SignalSourceFactory implements b_2<SignalRepository> {

    public static SignalRepository provideSignalSource(SignalPresenterModule instance) {

        return d_2.a(instance.createSignalSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
