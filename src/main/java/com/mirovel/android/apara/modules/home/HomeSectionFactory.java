/*
 * Builds a HomePresenter2 that combines a view with a news interactor and a market symbol list
 * loader, both obtained through one HomeInteractorFactory created in build. The builder takes the
 * app component, view and lifecycle owner. get then pulls a RequestExecutor, an AparaConfig and a
 * ConfigStore from the app component on every call and feeds them to the static NewsProvider and
 * MarketDetailProvider methods. Only the HomeInteractorFactory instance persists across get calls;
 * the presenter is new each time, and both collaborators are requested again from the factory.
 */
package com.mirovel.android.apara.modules.home;

import androidx.lifecycle.LifecycleOwner;
import com.mirovel.android.apara.config.AparaComponents;
import com.mirovel.android.apara.config.RequestExecutor;
import com.mirovel.android.apara.modules.marketdetail.MarketSymbolListLoader;
import com.mirovel.android.apara.modules.news.NewsListInteractor;
import app.config.AparaConfig;
import app.settings.ConfigStore;
import dagger.internal.Preconditions;

public final class HomeSectionFactory implements HomeComponent2 {
    private final HomeView2 sectionModule;

    private final AparaComponents appComponent;

    /**
     * Created in build rather than supplied by callers. Every get call reuses it for both the news
     * interactor and the market loader.
     */
    private final HomeInteractorFactory repositoryModule;

    private final LifecycleOwner lifecycleOwner;

    private HomeSectionFactory(
            HomeInteractorFactory repositoryModule,
            AparaComponents appComponent,
            HomeView2 sectionModule,
            LifecycleOwner lifecycleOwner
    ){
        this.sectionModule = sectionModule;
        this.appComponent = appComponent;
        this.repositoryModule = repositoryModule;
        this.lifecycleOwner = lifecycleOwner;
    }

    public static HomeComponent2.Builder builder() {
        return new HomeSectionFactoryBuilder();
    }

    /**
     * Obtains the market loader through MarketDetailProvider, which rejects a null result. The
     * lifecycle owner passes through unchanged.
     */
    private MarketSymbolListLoader marketDetailPresenter() {
        HomeInteractorFactory repositoryModule = this.repositoryModule;
        ConfigStore configStoreRef = appComponent.getPortalProperty();
        Preconditions.checkNotNull(configStoreRef, "Cannot return null from a non-@Nullable component method");
        ConfigStore configStore = configStoreRef;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        return MarketDetailProvider.provideMarketDetail(repositoryModule, configStore, lifecycleOwner);
    }

    /**
     * Asks the component for the request executor first, then for settings, so a null executor
     * fails before settings are read. NewsProvider then turns a null interactor into a
     * NullPointerException.
     */
    private NewsListInteractor newsPresenter() {
        HomeInteractorFactory repositoryModule = this.repositoryModule;
        RequestExecutor requestExecutorRef = appComponent.getProvider();
        Preconditions.checkNotNull(requestExecutorRef, "Cannot return null from a non-@Nullable component method");
        RequestExecutor requestExecutor = requestExecutorRef;
        AparaConfig appConfigRef = appComponent.getSettings();
        Preconditions.checkNotNull(appConfigRef, "Cannot return null from a non-@Nullable component method");
        AparaConfig appConfig = appConfigRef;
        return NewsProvider.provideNews(repositoryModule, requestExecutor, appConfig);
    }

    @Override
    public HomePresenter2 get() {
        HomeView2 sectionModule = this.sectionModule;
        NewsListInteractor newsListInteractor = newsPresenter();
        AparaConfig appConfigRef = appComponent.getSettings();
        Preconditions.checkNotNull(appConfigRef, "Cannot return null from a non-@Nullable component method");
        AparaConfig appConfig = appConfigRef;
        ConfigStore configStoreRef = appComponent.getPortalProperty();
        Preconditions.checkNotNull(configStoreRef, "Cannot return null from a non-@Nullable component method");
        ConfigStore configStore = configStoreRef;
        MarketSymbolListLoader marketSymbolListLoader = marketDetailPresenter();
        return new HomePresenter2(sectionModule, newsListInteractor, appConfig, configStore, marketSymbolListLoader);
    }

    private static final class HomeSectionFactoryBuilder implements HomeComponent2.Builder {
        private AparaComponents appComponent;

        private HomeView2 sectionModule;

        private LifecycleOwner lifecycleOwner;

        private HomeSectionFactoryBuilder() {
        }

        @Override
        public HomeComponent2.Builder appComponent(AparaComponents appComponent) {
            this.setAppComponent(appComponent);
            return this;
        }

        @Override
        public HomeComponent2.Builder withLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.setLifecycleOwner(lifecycleOwner);
            return this;
        }

        public HomeSectionFactoryBuilder setAppComponent(AparaComponents appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.appComponent = (AparaComponents) appComponent;
            return this;
        }

        @Override
        public HomeComponent2.Builder withView(HomeView2 view) {
            this.setSectionModule(view);
            return this;
        }

        public HomeSectionFactoryBuilder setSectionModule(HomeView2 sectionModule) {
            Preconditions.checkNotNull(sectionModule);
            this.sectionModule = (HomeView2) sectionModule;
            return this;
        }

        public HomeSectionFactoryBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            Preconditions.checkNotNull(lifecycleOwner);
            this.lifecycleOwner = (LifecycleOwner) lifecycleOwner;
            return this;
        }

        @Override
        public HomeComponent2 build() {
            Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
            Preconditions.checkBuilderRequirement(sectionModule, HomeView2.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
            return new HomeSectionFactory(new HomeInteractorFactory(), appComponent, sectionModule, lifecycleOwner);
        }
    }
}
