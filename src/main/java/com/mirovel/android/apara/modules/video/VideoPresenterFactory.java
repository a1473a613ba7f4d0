/*
 * Asks an InteractorFactory for a VideoRepository using the given request executor and config. If
 * the factory returns null, it throws NullPointerException with a fixed message instead.
 */
package com.mirovel.android.apara.modules.video;

import app.config.AparaConfig;

import com.mirovel.android.apara.config.RequestExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPresenterFactory {
  public static VideoRepository provideVideoPresenter(InteractorFactory module, RequestExecutor requestExecutor, AparaConfig appConfig) {
    return Preconditions.checkNotNull(module.createInteractor(requestExecutor, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
