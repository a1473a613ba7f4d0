package com.mirovel.android.apara.modules.livebroadcast;

import com.mirovel.android.apara.config.RequestExecutor;
import com.mirovel.android.apara.modules.video.VideoRepository;
import app.config.AppConfig;
import d.a.b_2;
import d.a.d_2;

public final class LiveBroadcastProvider implements b_2<VideoRepository> {
    /**
     * Static, so component code can call it without an instance. The result of createInteractor
     * passes through d_2.a and is then cast to VideoRepository.
     */
    public static VideoRepository provideVideoPresenter(LiveBroadcastInteractorFactory instance, RequestExecutor requestExecutor, AppConfig appConfig) {
        Object object = instance.createInteractor(requestExecutor, appConfig);
        d_2.a(object, "Cannot return null from a non-@Nullable @Provides method");
        return (VideoRepository) object;
    }
}
