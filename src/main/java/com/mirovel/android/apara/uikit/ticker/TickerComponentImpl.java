/*
 * Assembles a MainTickerPresenter from a lifecycle owner, a TickerModule and a ConfigStore taken
 * from AparaComponents. Callers get a builder, set all three inputs and call build. Each setter
 * rejects null, and build rejects any input left unset. Each get call creates a new presenter and
 * reads the config store afresh.
 */
package com.mirovel.android.apara.uikit.ticker;

import androidx.lifecycle.LifecycleOwner;

import app.settings.ConfigStore;

import com.mirovel.android.apara.config.AparaComponents;

/**
 * Component implementation that creates the main ticker presenter.
 */
public final class TickerComponentImpl implements MainTickerComponent {

    private final LifecycleOwner owner;
    private final TickerModule module;
    private final AparaComponents components;

    public static MainTickerComponent.Builder builder() {
        return new ComponentBuilder();
    }

    @Override
    public MainTickerPresenter get() {
        LifecycleOwner owner = this.owner;
        TickerModule module = this.module;
        // The store is fetched on every get; a null return fails here with a NullPointerException
        // rather than reaching the presenter.
        ConfigStore configStore = components.getPortalProperty();
        dagger.internal.Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable component method");
        return new MainTickerPresenter(owner, module, configStore);
    }

    /**
     * Private, so instances come only from ComponentBuilder.build, which has already checked all
     * three arguments.
     */
    private TickerComponentImpl(AparaComponents components, TickerModule module, LifecycleOwner owner) {
        this.owner = owner;
        this.module = module;
        this.components = components;
    }

    private static final class ComponentBuilder implements MainTickerComponent.Builder {
        private AparaComponents components;
        private TickerModule module;
        private LifecycleOwner owner;

        @Override
        public ComponentBuilder appComponent(AparaComponents components) {
            dagger.internal.Preconditions.checkNotNull(components);
            this.components = components;
            return this;
        }

        @Override
        public ComponentBuilder module(TickerModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }

        @Override
        public ComponentBuilder owner(LifecycleOwner owner) {
            dagger.internal.Preconditions.checkNotNull(owner);
            this.owner = owner;
            return this;
        }

        @Override
        public MainTickerComponent build() {
            // Each check throws IllegalStateException naming the type whose setter was never
            // called, so a half-configured builder cannot produce a component.
            dagger.internal.Preconditions.checkBuilderRequirement(components, AparaComponents.class);
            dagger.internal.Preconditions.checkBuilderRequirement(module, TickerModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(owner, LifecycleOwner.class);
            return new TickerComponentImpl(components, module, owner);
        }
    }
}
