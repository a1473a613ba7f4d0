/*
 * Makes MyWatchListSymbolRemovePresenter instances through a builder. The builder requires both a
 * view and the app-wide AparaComponents before build() succeeds. The built component keeps only
 * the view, and each get() wraps that view in a new presenter.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove;

import com.mirovel.android.apara.config.AparaComponents;

import dagger.internal.Preconditions;

public final class MyWatchListSymbolRemoveComponent implements MyWatchListComponent {

    private final MyWatchListView component;

    private MyWatchListSymbolRemoveComponent(AparaComponents appComponent,
                                             MyWatchListView component) {
        this.component = component;
    }

    public static MyWatchListComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Each call gives a separate presenter instance that shares the same view.
     */
    @Override
    public MyWatchListSymbolRemovePresenter get() {
        return new MyWatchListSymbolRemovePresenter(component);
    }

    private static final class Builder implements MyWatchListComponent.Builder {
        private MyWatchListView module;
        private AparaComponents appComponent;

        /**
         * Delegates to setModule, so a null view throws immediately instead of at build().
         */
        @Override
        public MyWatchListComponent.Builder withView(MyWatchListView component) {
            return setModule(component);
        }

        public Builder setAppComponent(AparaComponents component) {
            Preconditions.checkNotNull(component);
            appComponent = component;
            return this;
        }

        public Builder setModule(MyWatchListView module) {
            Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }

        /**
         * Throws IllegalStateException if either appComponent or the view was never set; the app
         * component is checked first.
         */
        @Override
        public MyWatchListComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
            Preconditions.checkBuilderRequirement(module, MyWatchListView.class);
            return new MyWatchListSymbolRemoveComponent(appComponent, module);
        }

        /**
         * Narrows the return type to this Builder, so further calls can reach the public setters
         * directly.
         */
        @Override
        public Builder appComponent(AparaComponents alerts) {
            return setAppComponent(alerts);
        }

    }
}
