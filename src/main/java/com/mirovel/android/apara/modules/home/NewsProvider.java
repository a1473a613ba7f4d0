package com.mirovel.android.apara.modules.home;

import com.mirovel.android.apara.config.RequestExecutor;
import com.mirovel.android.apara.modules.news.NewsListInteractor;
import app.config.AppConfig;
import d.a.b_2;
import d.a.d_2;

public final class NewsProvider implements b_2<NewsListInteractor> {
    /**
     * Static, so component code can call it without an instance. The created interactor passes
     * through d_2.a and is then cast to NewsListInteractor.
     */
    public static NewsListInteractor provideNews(HomeInteractorFactory instance, RequestExecutor provider, AppConfig settings) {
        Object object = instance.createNewsInteractor(provider, settings);
        d_2.a(object, "Cannot return null from a non-@Nullable @Provides method");
        return (NewsListInteractor) object;
    }
}
