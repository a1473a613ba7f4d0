/*
 * Makes NetworkSchedulePresenter instances from a view and two services taken from the app-wide
 * AparaComponents. A Builder collects the view and the app component, and build() rejects the
 * builder if either is missing. The component then holds both values and builds a new presenter on
 * each get() call. Each presenter receives the request provider and the settings, which are read
 * from the app component at that moment.
 */
package com.mirovel.android.apara.modules.networkschedule;

import com.mirovel.android.apara.config.AparaComponents;

import dagger.internal.Preconditions;

public final class NetworkScheduleComponent implements NetworkScheduleComponent2 {

    private final NetworkScheduleView networkComponent;
    private final AparaComponents appComponent;

    private NetworkScheduleComponent(AparaComponents appComponent, NetworkScheduleView networkComponent) {
        this.networkComponent = networkComponent;
        this.appComponent = appComponent;
    }

    public static NetworkScheduleComponent2.Builder builder() {
        return new Builder();
    }

    /**
     * The provider is read and checked before the settings, because Java evaluates arguments from
     * left to right. If either getter returns null, a NullPointerException with the message shown
     * is thrown and no presenter is created.
     */
    @Override
    public NetworkSchedulePresenter get() {
        return new NetworkSchedulePresenter(networkComponent,
                Preconditions.checkNotNull(appComponent.getProvider(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getSettings(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private static final class Builder implements NetworkScheduleComponent2.Builder {

        private NetworkScheduleView module;
        private AparaComponents appComponent;

        /**
         * Forwards to setModule, so a null view fails here with a NullPointerException rather than
         * later in build().
         */
        @Override
        public NetworkScheduleComponent2.Builder setView(NetworkScheduleView component) {
            return setModule(component);
        }

        public Builder setAppComponent(AparaComponents component) {
            Preconditions.checkNotNull(component);
            appComponent = component;
            return this;
        }

        public Builder setModule(NetworkScheduleView module) {
            Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }

        /**
         * Requires both values; the first one still null makes checkBuilderRequirement throw an
         * IllegalStateException naming its class.
         */
        @Override
        public NetworkScheduleComponent2 build() {
            Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
            Preconditions.checkBuilderRequirement(module, NetworkScheduleView.class);
            return new NetworkScheduleComponent(appComponent, module);
        }

        @Override
        public Builder appComponent(AparaComponents module) {
            return setAppComponent(module);
        }

    }
}
