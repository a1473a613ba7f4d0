/*
 * Assembles a HomeMarketPresenter from four inputs gathered by a builder, plus two stores looked
 * up on an AparaComponents instance. The nested builder stores each input after a null check.
 * build confirms all four are present and passes them to the private constructor. get then
 * combines those held inputs with a ConfigStore and a SymbolStore fetched at call time. Nothing is
 * cached, so each get call yields a new presenter that shares the same view, market type and
 * lifecycle owner.
 */
package com.mirovel.android.apara.modules.home;

import androidx.lifecycle.LifecycleOwner;
import com.mirovel.android.apara.config.AparaComponents;
import app.settings.ConfigStore;
import app.settings.SymbolStore;
import dagger.internal.Preconditions;

public final class HomeFactory implements HomeComponent {
    private final LifecycleOwner lifecycleOwner;

    private final HomeMarketType marketType;

    private final HomeView dataModule;

    /**
     * Source of the ConfigStore and SymbolStore. Neither store is held in a field; get asks the
     * component for both on each call, so it sees whatever the component returns at that moment.
     */
    private final AparaComponents appComponent;

    /**
     * Private, so instances come only through build, which has already confirmed that none of the
     * four arguments is missing.
     */
    private HomeFactory(
            AparaComponents appComponent,
            LifecycleOwner lifecycleOwner,
            HomeView dataModule,
            HomeMarketType marketType
    ){
        this.lifecycleOwner = lifecycleOwner;
        this.marketType = marketType;
        this.dataModule = dataModule;
        this.appComponent = appComponent;
    }

    /**
     * Returns a fresh builder on each call; builder fields are per instance, so components built
     * from separate builders share no inputs.
     */
    public static HomeComponent.Builder builder() {
        return new HomeFactoryBuilder();
    }

    @Override
    public HomeMarketPresenter get() {
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        HomeMarketType marketType = this.marketType;
        HomeView dataModule = this.dataModule;
        ConfigStore configStoreRef = appComponent.getPortalProperty();
        Preconditions.checkNotNull(configStoreRef, "Cannot return null from a non-@Nullable component method");
        ConfigStore configStore = configStoreRef;
        SymbolStore symbolStoreRef = appComponent.getSymbolProperty();
        Preconditions.checkNotNull(symbolStoreRef, "Cannot return null from a non-@Nullable component method");
        SymbolStore symbolStore = symbolStoreRef;
        return new HomeMarketPresenter(lifecycleOwner, marketType, dataModule, configStore, symbolStore);
    }

    private static final class HomeFactoryBuilder implements HomeComponent.Builder {
        private AparaComponents appComponent;

        private LifecycleOwner lifecycleOwner;

        private HomeMarketType marketType;

        private HomeView dataModule;

        private HomeFactoryBuilder() {
        }

        @Override
        public HomeComponent.Builder appComponent(AparaComponents appComponent) {
            this.setAppComponent(appComponent);
            return this;
        }

        @Override
        public HomeComponent.Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.setLifecycleOwner2(lifecycleOwner);
            return this;
        }

        public HomeFactoryBuilder setAppComponent(AparaComponents appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.appComponent = (AparaComponents) appComponent;
            return this;
        }

        public HomeFactoryBuilder setLifecycleOwner2(LifecycleOwner lifecycleOwner) {
            Preconditions.checkNotNull(lifecycleOwner);
            this.lifecycleOwner = (LifecycleOwner) lifecycleOwner;
            return this;
        }

        @Override
        public HomeComponent.Builder setType(HomeMarketType type) {
            this.setMarketType(type);
            return this;
        }

        @Override
        public HomeComponent.Builder setView(HomeView view) {
            this.setDataModule(view);
            return this;
        }

        public HomeFactoryBuilder setDataModule(HomeView dataModule) {
            Preconditions.checkNotNull(dataModule);
            this.dataModule = (HomeView) dataModule;
            return this;
        }

        public HomeFactoryBuilder setMarketType(HomeMarketType marketType) {
            Preconditions.checkNotNull(marketType);
            this.marketType = (HomeMarketType) marketType;
            return this;
        }

        @Override
        public HomeComponent build() {
            // All four inputs pass through Preconditions.checkBuilderRequirement with their class before construction. A setter
            // called more than once keeps only the last value.
            Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
            Preconditions.checkBuilderRequirement(dataModule, HomeView.class);
            Preconditions.checkBuilderRequirement(marketType, HomeMarketType.class);
            // Argument order follows the private constructor: component, lifecycle owner, view,
            // then market type.
            return new HomeFactory(appComponent, lifecycleOwner, dataModule, marketType);
        }
    }
}
