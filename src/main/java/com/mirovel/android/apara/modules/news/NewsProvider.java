/*
 * Wraps NewsDetailInteractorFactory.createInteractor, passing the language, request executor and
 * config straight through.
 */
package com.mirovel.android.apara.modules.news;

import app.config.AparaConfig;
import com.mirovel.android.apara.config.RequestExecutor;

import dagger.internal.Preconditions;

public final class NewsProvider {

    /**
     * Throws a NullPointerException with the given message if the factory returns null, so callers
     * always receive a non-null interactor.
     */
    public static NewsDetailInteractor provideInteractor(NewsDetailInteractorFactory factory,
                                                         String language,
                                                         RequestExecutor provider, AparaConfig appConfig) {
        return Preconditions.checkNotNull(
                factory.createInteractor(language,
                        provider,
                        appConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }


}
