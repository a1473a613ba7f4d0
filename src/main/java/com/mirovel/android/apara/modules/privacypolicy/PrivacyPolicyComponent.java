/*
 * Makes PrivacyPolicyPresenter instances from a view and two services from the app-wide
 * AparaComponents. The Builder takes the view through setViewable and also takes the app
 * component. build() requires both values and stores them in an immutable component. Each get()
 * reads the provider and the settings from the app component again and passes them, with the view,
 * into a new presenter.
 */
package com.mirovel.android.apara.modules.privacypolicy;

import com.mirovel.android.apara.config.AparaComponents;

import dagger.internal.Preconditions;

public final class PrivacyPolicyComponent implements PrivacyPolicyComponent2 {

    private final PrivacyPolicyView policyModule;
    private final AparaComponents appComponent;

    private PrivacyPolicyComponent(AparaComponents appComponent, PrivacyPolicyView policyModule) {
        this.policyModule = policyModule;
        this.appComponent = appComponent;
    }

    public static PrivacyPolicyComponent2.Builder builder() {
        return new Builder();
    }

    /**
     * Creates a new presenter on every call. The provider is checked before the settings, and a
     * null from either getter throws a NullPointerException with the message shown.
     */
    @Override
    public PrivacyPolicyPresenter get() {
        return new PrivacyPolicyPresenter(policyModule,
                Preconditions.checkNotNull(appComponent.getProvider(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getSettings(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private static final class Builder implements PrivacyPolicyComponent2.Builder {

        private PrivacyPolicyView policyModule;
        private AparaComponents appComponent;

        /**
         * Forwards to setPolicyModule, which rejects null at once; calling it again replaces the
         * earlier view.
         */
        @Override
        public PrivacyPolicyComponent2.Builder setViewable(PrivacyPolicyView component) {
            return setPolicyModule(component);
        }

        public Builder setAppComponent(AparaComponents component) {
            Preconditions.checkNotNull(component);
            appComponent = component;
            return this;
        }

        public Builder setPolicyModule(PrivacyPolicyView policyModule) {
            Preconditions.checkNotNull(policyModule);
            this.policyModule = policyModule;
            return this;
        }

        /**
         * The app component is checked first. If either value is still null,
         * checkBuilderRequirement throws an IllegalStateException naming that type.
         */
        @Override
        public PrivacyPolicyComponent2 build() {
            Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
            Preconditions.checkBuilderRequirement(policyModule, PrivacyPolicyView.class);
            return new PrivacyPolicyComponent(appComponent, policyModule);
        }

        /**
         * Returns this concrete Builder, so callers can go on to the public setters without
         * casting.
         */
        @Override
        public Builder appComponent(AparaComponents alerts) {
            return setAppComponent(alerts);
        }
    }
}
