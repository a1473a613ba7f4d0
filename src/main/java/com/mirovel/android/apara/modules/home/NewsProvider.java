package com.mirovel.android.apara.modules.home;

import com.mirovel.android.apara.config.RequestExecutor;
import com.mirovel.android.apara.modules.news.NewsListInteractor;
import app.config.AparaConfig;
import dagger.internal.Preconditions;

public final class NewsProvider {
    /**
     * Static, so component code can call it without an instance. The created interactor passes
     * through Preconditions.checkNotNull and is then cast to NewsListInteractor.
     */
    public static NewsListInteractor provideNews(HomeInteractorFactory instance, RequestExecutor provider, AparaConfig settings) {
        Object object = instance.createNewsInteractor(provider, settings);
        Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return (NewsListInteractor) object;
    }
}
