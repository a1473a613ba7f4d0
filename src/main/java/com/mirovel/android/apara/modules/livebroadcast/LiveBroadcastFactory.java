/*
 * Supplies a LiveBroadcastPresenter built from a view and a VideoRepository. The builder gathers
 * the app component and the view, and build adds a fresh LiveBroadcastInteractorFactory. Each get
 * call asks the component for a request executor and settings, passes them to
 * LiveBroadcastProvider, and wraps the result with the view in a new presenter.
 */
package com.mirovel.android.apara.modules.livebroadcast;

import com.mirovel.android.apara.config.AparaComponents;
import com.mirovel.android.apara.config.RequestExecutor;
import com.mirovel.android.apara.modules.video.VideoRepository;
import app.config.AparaConfig;
import dagger.internal.Preconditions;

public final class LiveBroadcastFactory implements LiveBroadcastComponent {
    private final LiveBroadcastView viewModule;

    private final AparaComponents appComponent;

    /**
     * Made in build and reused for every VideoRepository request this component makes.
     */
    private final LiveBroadcastInteractorFactory liveBroadcastModule;

    private LiveBroadcastFactory(
            LiveBroadcastInteractorFactory liveBroadcastModule,
            AparaComponents appComponent,
            LiveBroadcastView viewModule

    ){
        this.viewModule = viewModule;
        this.appComponent = appComponent;
        this.liveBroadcastModule = liveBroadcastModule;
    }

    public static LiveBroadcastComponent.Builder builder() {
        return new LiveBroadcastFactoryBuilder();
    }

    /**
     * The executor is fetched and checked before settings. A null from either fails with
     * NullPointerException, as does a null result from the provider.
     */
    private VideoRepository videoPresenter() {
        LiveBroadcastInteractorFactory liveBroadcastModule = this.liveBroadcastModule;
        RequestExecutor requestExecutorRef = appComponent.getProvider();
        Preconditions.checkNotNull(requestExecutorRef, "Cannot return null from a non-@Nullable component method");
        RequestExecutor requestExecutor = requestExecutorRef;
        AparaConfig appConfigRef = appComponent.getSettings();
        Preconditions.checkNotNull(appConfigRef, "Cannot return null from a non-@Nullable component method");
        AparaConfig appConfig = appConfigRef;
        return LiveBroadcastProvider.provideVideoPresenter(liveBroadcastModule, requestExecutor, appConfig);
    }

    @Override
    public LiveBroadcastPresenter get() {
        return new LiveBroadcastPresenter(viewModule, videoPresenter());
    }

    private static final class LiveBroadcastFactoryBuilder implements LiveBroadcastComponent.Builder {
        private AparaComponents appComponent;

        private LiveBroadcastView viewModule;

        private LiveBroadcastFactoryBuilder() {
        }

        @Override
        public LiveBroadcastComponent.Builder appComponent(AparaComponents appComponent) {
            this.setAppComponent(appComponent);
            return this;
        }

        @Override
        public LiveBroadcastComponent.Builder view(LiveBroadcastView viewModule) {
            this.setViewModule(viewModule);
            return this;
        }

        public LiveBroadcastFactoryBuilder setAppComponent(AparaComponents appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.appComponent = (AparaComponents) appComponent;
            return this;
        }

        public LiveBroadcastFactoryBuilder setViewModule(LiveBroadcastView viewModule) {
            Preconditions.checkNotNull(viewModule);
            this.viewModule = (LiveBroadcastView) viewModule;
            return this;
        }

        @Override
        public LiveBroadcastComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AparaComponents.class);
            Preconditions.checkBuilderRequirement(viewModule, LiveBroadcastView.class);
            return new LiveBroadcastFactory(new LiveBroadcastInteractorFactory(), appComponent, viewModule);
        }
    }
}
