/*
 * Returns the module's symbol and throws NullPointerException only on null; an empty string passes
 * through.
 */
package app.signal;

import dagger.internal.Preconditions;

public final class SymbolIdFactory {

    public static String provideSymbolId(SignalPresenterModule instance) {

        return Preconditions.checkNotNull(instance.getSymbol(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
