/*
 * Builds a new SymbolGraphIndicatorRequestImpl for the holder's symbol on each call of get, and
 * returns it after Requests.inject. The component keeps only the SymbolHolder. Because getSymbol
 * is read at get time rather than at build time, a symbol the holder gives later reaches later
 * requests.
 */
package indicator.request;

import app.collect.cloud.CloudGraphModule;
import app.core.common.module.symbol.detail.data.Requests;
import app.core.module.CoreSdkModule;

import dagger.internal.Preconditions;

/**
 * Hand-written form of the Dagger component: a request for the holder's symbol with its members set.
 */
public final class DaggerSymbolGraphIndicatorRequestComponent implements SymbolGraphIndicatorRequestComponent {
    private final SymbolHolder symbolHolder;

    private DaggerSymbolGraphIndicatorRequestComponent(SymbolHolder symbolHolder) {
        this.symbolHolder = symbolHolder;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public SymbolGraphIndicatorRequestImpl get() {
        return Requests.inject(new SymbolGraphIndicatorRequestImpl(symbolHolder.getSymbol()));
    }

    public static final class Builder {
        private CoreSdkModule mirovelCoreModule;
        private CloudGraphModule cloudGraphModule;
        private SymbolHolder symbolHolder;

        private Builder() {
        }

        public Builder mirovelCoreModule(CoreSdkModule module) {
            this.mirovelCoreModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder cloudGraphModule(CloudGraphModule module) {
            this.cloudGraphModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder symbolHolder(SymbolHolder symbolHolder) {
            this.symbolHolder = Preconditions.checkNotNull(symbolHolder);
            return this;
        }

        /**
         * The setters already reject null, so these checks catch a setter that was never called.
         * Either missing value makes build throw an IllegalStateException.
         */
        public SymbolGraphIndicatorRequestComponent build() {
            Preconditions.checkBuilderRequirement(mirovelCoreModule, CoreSdkModule.class);
            Preconditions.checkBuilderRequirement(symbolHolder, SymbolHolder.class);
            return new DaggerSymbolGraphIndicatorRequestComponent(symbolHolder);
        }
    }
}
