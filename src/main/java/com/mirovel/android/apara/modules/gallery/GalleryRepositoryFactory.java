package com.mirovel.android.apara.modules.gallery;

import com.mirovel.android.apara.config.RequestExecutor;
import app.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider-based factory for the list interactor; both dependencies are resolved on every get.
 */
public final class GalleryRepositoryFactory implements Factory<GalleryListInteractor> {
  private final GalleryListInteractorFactory module;

  private final Provider<RequestExecutor> providerProvider;

  private final Provider<AppConfig> settingsProvider;

  public GalleryRepositoryFactory(
      GalleryListInteractorFactory module,
      Provider<RequestExecutor> providerProvider, Provider<AppConfig> settingsProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GalleryListInteractor get() {
    return proxyProvideRepository(module, providerProvider.get(), settingsProvider.get());
  }

  /**
   * A null from create throws NullPointerException rather than being passed on.
   */
  public static GalleryListInteractor proxyProvideRepository(
      GalleryListInteractorFactory instance, RequestExecutor provider, AppConfig settings) {
    return Preconditions
        .checkNotNull(instance.create(provider, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
