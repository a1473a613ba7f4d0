/*
 * Wraps GalleryListInteractorFactory.create as a Dagger Factory, resolving the executor and
 * AparaConfig providers again on every get(), with no caching. GalleryFragmentComponentImpl calls
 * the static proxyProvideRepository directly instead of creating this factory.
 */
package com.mirovel.android.apara.modules.gallery;

import com.mirovel.android.apara.config.RequestExecutor;
import app.config.AparaConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryRepositoryFactory implements Factory<GalleryListInteractor> {
  private final GalleryListInteractorFactory module;

  private final Provider<RequestExecutor> providerProvider;

  private final Provider<AparaConfig> settingsProvider;

  public GalleryRepositoryFactory(
      GalleryListInteractorFactory module,
      Provider<RequestExecutor> providerProvider, Provider<AparaConfig> settingsProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GalleryListInteractor get() {
    // Both providers are read on each call, so repeated get() calls pass whatever values they
    // currently supply.
    return proxyProvideRepository(module, providerProvider.get(), settingsProvider.get());
  }

  public static GalleryListInteractor proxyProvideRepository(
      GalleryListInteractorFactory instance, RequestExecutor provider, AparaConfig settings) {
    // Turns a null interactor from create into a NullPointerException with this message.
    return Preconditions
        .checkNotNull(instance.create(provider, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
