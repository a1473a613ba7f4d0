/*
 * Makes NewsDetailPresenter instances. A Builder takes a view, a string and the app component.
 * build() checks all three, then adds a new NewsDetailInteractorFactory. Each get() call first
 * creates an interactor through NewsProvider, passing the factory, the string, and the provider
 * and settings from the app component. It then combines that interactor with the view and the app
 * component's portal property into a new presenter.
 */
package com.mirovel.android.apara.modules.news;

import com.mirovel.android.apara.config.AparaComponents;

import dagger.internal.Preconditions;

public final class NewsComponent implements NewsDetailComponent {

    private final NewsDetailInteractorFactory newsModule;
    private final NewsDetailView newsFeed;
    private final String language;
    private final AparaComponents appComponent;

    private NewsComponent(NewsDetailInteractorFactory newsModule, AparaComponents appComponent, NewsDetailView newsFeed, String language) {
        this.language = language;
        this.appComponent = appComponent;
        this.newsModule = newsModule;
        this.newsFeed = newsFeed;
    }

    public static NewsDetailComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Runs on every get(), so each presenter gets its own interactor even though all of them share
     * the one factory stored in this component.
     */
    private NewsDetailInteractor newsDetailInteractor() {
        return NewsProvider.provideInteractor(newsModule,
                language,
                Preconditions.checkNotNull(appComponent.getProvider(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getSettings(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public NewsDetailPresenter get() {
        // The interactor argument is built first, so a null provider or null settings fails before
        // the portal property is read.
        return new NewsDetailPresenter(newsDetailInteractor(),
                newsFeed,
                Preconditions.checkNotNull(appComponent.getPortalProperty(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private static final class Builder implements NewsDetailComponent.Builder {
        private NewsDetailView newsFeed;
        private String language;
        private AparaComponents appComponent;

        /**
         * The value passed in as an article id is stored in the language field, and it is the
         * string later passed to createInteractor. Null is rejected at once.
         */
        @Override
        public NewsDetailComponent.Builder setArticleId(String articleId) {
            return setLanguage(articleId);
        }

        public Builder setLanguage(String language) {
            Preconditions.checkNotNull(language);
            this.language = language;
            return this;
        }

        @Override
        public NewsDetailComponent.Builder setView(NewsDetailView newsFeed) {
            return setNewsFeed(newsFeed);
        }

        public Builder setAppComponent(AparaComponents component) {
            Preconditions.checkNotNull(component);
            appComponent = component;
            return this;
        }

        public Builder setNewsFeed(NewsDetailView newsFeed) {
            Preconditions.checkNotNull(newsFeed);
            this.newsFeed = newsFeed;
            return this;
        }

        /**
         * Checks the app component, then the view, then the string; the first one missing throws
         * an IllegalStateException.
         */
        @Override
        public NewsDetailComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
            Preconditions.checkBuilderRequirement(newsFeed, NewsDetailView.class);
            Preconditions.checkBuilderRequirement(language, String.class);
            // A new factory is created on every build(), so separately built components never
            // share one.
            return new NewsComponent(new NewsDetailInteractorFactory(), appComponent, newsFeed, language);
        }

        @Override
        public Builder appComponent(AparaComponents alerts) {
            return setAppComponent(alerts);
        }

    }
}
