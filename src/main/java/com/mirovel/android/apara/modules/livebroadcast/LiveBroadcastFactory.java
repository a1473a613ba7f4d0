package com.mirovel.android.apara.modules.livebroadcast;

import com.mirovel.android.apara.config.AparaComponents;
import com.mirovel.android.apara.config.RequestExecutor;
import com.mirovel.android.apara.modules.video.VideoRepository;
import app.config.AppConfig;
import d.a.d_2;

/**
 * Builds a LiveBroadcastPresenter. The view module is fixed at build time, while a new
 * VideoRepository is made on every get call.
 */
public final class LiveBroadcastFactory implements LiveBroadcastComponent {
    private final LiveBroadcastView viewModule;

    private final AparaComponents appComponent;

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
     * The request executor and the settings are read from the app component on every call, so each
     * repository sees the values current at that moment.
     */
    private VideoRepository videoPresenter() {
        LiveBroadcastInteractorFactory liveBroadcastModule = this.liveBroadcastModule;
        RequestExecutor requestExecutorRef = appComponent.getProvider();
        d_2.a(requestExecutorRef, "Cannot return null from a non-@Nullable component method");
        RequestExecutor requestExecutor = requestExecutorRef;
        AppConfig appConfigRef = appComponent.getSettings();
        d_2.a(appConfigRef, "Cannot return null from a non-@Nullable component method");
        AppConfig appConfig = appConfigRef;
        return LiveBroadcastProvider.provideVideoPresenter(liveBroadcastModule, requestExecutor, appConfig);
    }

    @Override
    public LiveBroadcastPresenter get() {
        // Every presenter made by this component shares the same view module but gets its own
        // repository.
        return new LiveBroadcastPresenter(viewModule, videoPresenter());
    }

    private static final class LiveBroadcastFactoryBuilder implements LiveBroadcastComponent.Builder {
        private AparaComponents appComponent;

        private LiveBroadcastView viewModule;

        private LiveBroadcastFactoryBuilder() {
        }

        @Override
        public Object appComponent(AparaComponents appComponent) {
            this.setAppComponent(appComponent);
            return this;
        }

        @Override
        public LiveBroadcastComponent.Builder withViewModule(LiveBroadcastView viewModule) {
            this.setViewModule(viewModule);
            return this;
        }

        public LiveBroadcastFactoryBuilder setAppComponent(AparaComponents appComponent) {
            d_2.a(appComponent);
            this.appComponent = (AparaComponents) appComponent;
            return this;
        }

        public LiveBroadcastFactoryBuilder setViewModule(LiveBroadcastView viewModule) {
            d_2.a(viewModule);
            this.viewModule = (LiveBroadcastView) viewModule;
            return this;
        }

        @Override
        public LiveBroadcastComponent build() {
            d_2.a(appComponent, AparaComponents.class);
            d_2.a(viewModule, LiveBroadcastView.class);
            // The interactor factory has no setter, so every build always creates a new one. The
            // constructor order is interactor factory, app component, view.
            return new LiveBroadcastFactory(new LiveBroadcastInteractorFactory(), appComponent, viewModule);
        }
    }
}
