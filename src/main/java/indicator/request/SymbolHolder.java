/*
 * Dagger module that supplies the symbol it was built with when the request component constructs
 * the request.
 */
package indicator.request;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.Module;
import dagger.Provides;

@Module
public class SymbolHolder {


    protected Symbol symbol;

    public SymbolHolder(Symbol symbol) {
        this.symbol = symbol;
    }

    @Provides
    public Symbol getSymbol() {
        return symbol;
    }
}
