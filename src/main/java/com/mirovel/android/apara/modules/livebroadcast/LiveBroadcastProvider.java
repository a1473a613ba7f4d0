package com.mirovel.android.apara.modules.livebroadcast;

import com.mirovel.android.apara.config.RequestExecutor;
import com.mirovel.android.apara.modules.video.VideoRepository;
import app.config.AparaConfig;
import dagger.internal.Preconditions;

public final class LiveBroadcastProvider {
    /**
     * Static, so component code can call it without an instance. The result of createInteractor
     * passes through Preconditions.checkNotNull and is then cast to VideoRepository.
     */
    public static VideoRepository provideVideoPresenter(LiveBroadcastInteractorFactory instance, RequestExecutor requestExecutor, AparaConfig appConfig) {
        Object object = instance.createInteractor(requestExecutor, appConfig);
        Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return (VideoRepository) object;
    }
}
