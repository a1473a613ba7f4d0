/*
 * Builds MarketDetailPresenter instances from a view, a lifecycle owner, an index, an optional
 * market and symbol, and the app-wide AparaComponents. Callers get a Builder from builder(), set
 * the parts, and call build(). build() checks the required parts and freezes them into an
 * immutable component. Each get() call then creates a fresh presenter from those stored values
 * plus the portal property read from the app component at that moment.
 */
package com.mirovel.android.apara.modules.marketdetail;

import androidx.lifecycle.LifecycleOwner;

import com.mirovel.android.apara.config.AparaComponents;
import com.mirovel.android.core.configuration.model.Market;

import dagger.internal.Preconditions;

public final class MarketDetailComponent implements MarketDetailFactory {

    private final Market market;
    private final String symbol;
    private final MarketDetailView marketDetailModule;
    private final LifecycleOwner lifecycleOwner;
    private final AparaComponents appComponent;
    /**
     * Boxed so that an unset index stays null in the builder and build() can reject it.
     */
    private final Integer index;

    private MarketDetailComponent(AparaComponents appComponent,
                                  MarketDetailView marketDetailModule, Market market, String symbol, LifecycleOwner lifecycleOwner, Integer index) {
        this.lifecycleOwner = lifecycleOwner;
        this.marketDetailModule = marketDetailModule;
        this.market = market;
        this.symbol = symbol;
        this.appComponent = appComponent;
        this.index = index;
    }

    public static MarketDetailFactory.Builder builder() {
        return new Builder();
    }

    /**
     * Returns a new presenter on every call, so nothing is shared between presenters except the
     * objects passed in. If getPortalProperty() returns null, get() throws a NullPointerException
     * with the message shown and builds no presenter.
     */
    @Override
    public MarketDetailPresenter get() {
        return new MarketDetailPresenter(lifecycleOwner,
                marketDetailModule,
                market,
                symbol,
                Preconditions.checkNotNull(appComponent.getPortalProperty(),
                        "Cannot return null from a non-@Nullable component method"),
                index);
    }

    /**
     * Each interface method delegates to a public setter that returns this concrete Builder, so
     * calls can be chained either way. Calling a setter again replaces the earlier value.
     */
    private static final class Builder implements MarketDetailFactory.Builder {
        private Market market;
        private String symbol;
        private MarketDetailView marketDetailModule;
        private LifecycleOwner lifecycleOwner;
        private AparaComponents appComponent;
        private Integer index;

        @Override
        public MarketDetailFactory.Builder index(int index) {
            return setIndex(index);
        }

        /**
         * The int is boxed when stored, so after this call the index counts as set for build().
         */
        public Builder setIndex(int index) {
            Preconditions.checkNotNull(index);
            this.index = index;
            return this;
        }

        @Override
        public MarketDetailFactory.Builder symbol(String symbol) {
            return setSymbol(symbol);
        }

        /**
         * Takes null without complaint, which leaves the symbol unset for the presenter.
         */
        public Builder setSymbol(String symbol) {
            this.symbol = symbol;
            return this;
        }

        @Override
        public MarketDetailFactory.Builder market(Market market) {
            return setMarket(market);
        }

        @Override
        public MarketDetailFactory.Builder lifecycleOwner(LifecycleOwner lifecycleOwner) {
            return setLifecycleOwner(lifecycleOwner);
        }

        public Builder setMarketDetailModule(MarketDetailView marketDetailModule) {
            Preconditions.checkNotNull(marketDetailModule);
            this.marketDetailModule = marketDetailModule;
            return this;
        }

        public Builder setAppComponent(AparaComponents component) {
            Preconditions.checkNotNull(component);
            appComponent = component;
            return this;
        }

        @Override
        public MarketDetailFactory.Builder view(MarketDetailView module) {
            return setMarketDetailModule(module);
        }

        @Override
        public MarketDetailFactory.Builder appComponent(AparaComponents module) {
            return setAppComponent(module);
        }

        /**
         * No null check, unlike the view, lifecycle owner and app component setters, so a null
         * market is passed through to the presenter.
         */
        public Builder setMarket(Market market) {
            this.market = market;
            return this;
        }

        public Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            Preconditions.checkNotNull(lifecycleOwner);
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        // Market and symbol are optional; everything else must be set.
        @Override
        public MarketDetailFactory build() {
            // Each checkBuilderRequirement throws an IllegalStateException naming the class whose
            // value is still null. For example, a builder that never had index() called fails on
            // the fourth check, after the first three pass.
            Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
            Preconditions.checkBuilderRequirement(marketDetailModule, MarketDetailView.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
            Preconditions.checkBuilderRequirement(index, Integer.class);
            return new MarketDetailComponent(appComponent,
                    marketDetailModule,
                    market, symbol, lifecycleOwner, index);
        }
    }
}
