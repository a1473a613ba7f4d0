/*
 * Wraps GalleryDetailInteractorFactory.create as a Dagger Factory for one gallery id, resolving
 * the executor and AparaConfig providers on each get(). GalleryActivityComponentImpl does not
 * create this factory and calls the static proxyProvideComponent directly.
 */
package com.mirovel.android.apara.modules.gallery;

import com.mirovel.android.apara.config.RequestExecutor;
import app.config.AparaConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryPresenterFactory implements Factory<GalleryDetailInteractor> {
  private final GalleryDetailInteractorFactory module;

  private final Provider<RequestExecutor> providerProvider;

  private final Provider<AparaConfig> settingsProvider;

  /**
   * Must be non-null: get() unboxes it to int for proxyProvideComponent, and a null would throw
   * NullPointerException.
   */
  private final Integer galleryId;

  public GalleryPresenterFactory(
      GalleryDetailInteractorFactory module,
      Provider<RequestExecutor> providerProvider, Provider<AparaConfig> settingsProvider,
      Integer galleryId) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.settingsProvider = settingsProvider;
    this.galleryId = galleryId;
  }

  @Override
  public GalleryDetailInteractor get() {
    return proxyProvideComponent(module, providerProvider.get(), settingsProvider.get(), galleryId);
  }

  public static GalleryDetailInteractor proxyProvideComponent(
      GalleryDetailInteractorFactory instance, RequestExecutor provider, AparaConfig appConfig,
      int galleryId) {
    // Rejects a null interactor from create with a NullPointerException carrying this message.
    return Preconditions
        .checkNotNull(instance.create(provider, appConfig, galleryId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
