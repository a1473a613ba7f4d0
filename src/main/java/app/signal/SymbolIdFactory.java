package app.signal;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies the module's symbol. create passes "", which SignalPresenter replaces with the flavor.
 */
public final class SymbolIdFactory implements b_2<String> {

    public static String provideSymbolId(SignalPresenterModule instance) {

        return d_2.a(instance.getSymbol(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
