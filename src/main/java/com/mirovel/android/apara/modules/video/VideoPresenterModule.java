/*
 * Turns VideoInteractorFactory.create, given a request executor and config, into a
 * VideoRepository. A null result is rejected with NullPointerException rather than returned.
 */
package com.mirovel.android.apara.modules.video;

import app.config.AparaConfig;

import com.mirovel.android.apara.config.RequestExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPresenterModule {
  public static VideoRepository provideVideoPresenter(VideoInteractorFactory dataSource, RequestExecutor provider, AparaConfig settings) {
    return Preconditions.checkNotNull(dataSource.create(provider, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
