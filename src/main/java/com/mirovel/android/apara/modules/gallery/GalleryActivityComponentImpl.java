/*
 * Builds GalleryDetailPresenter objects for one gallery, identified by the galleryId given to the
 * builder. get() first assembles a GalleryDetailInteractor from the app component's
 * RequestExecutor and AparaConfig plus the gallery id. It then pairs that interactor with the view
 * and the ConfigStore. The builder requires the app component, the view and the id; the interactor
 * factory is always a new GalleryDetailInteractorFactory. Each get() yields a new interactor and a
 * new presenter.
 */
package com.mirovel.android.apara.modules.gallery;

import com.mirovel.android.apara.config.AparaComponents;
import com.mirovel.android.apara.config.RequestExecutor;
import app.config.AparaConfig;
import app.settings.ConfigStore;

import dagger.internal.Preconditions;

public final class GalleryActivityComponentImpl implements GalleryDetailComponent {
  private final GalleryDetailView galleryModule;

  private final GalleryDetailInteractorFactory presenterModule;

  /**
   * Boxed id, unboxed to int when it is passed to GalleryPresenterFactory.proxyProvideComponent.
   */
  private final Integer galleryId;

  private final AparaComponents appComponent;

  private GalleryActivityComponentImpl(GalleryDetailInteractorFactory presenterModuleParam,
      AparaComponents appComponentParam, GalleryDetailView galleryModuleParam,
      Integer galleryIdParam) {

    this.galleryModule = galleryModuleParam;
    this.appComponent = appComponentParam;
    this.galleryId = galleryIdParam;
    this.presenterModule = presenterModuleParam;

  }

  public static GalleryDetailComponentBuilder builder() {
    return new GalleryActivityComponentImplBuilder();
  }

  private GalleryDetailInteractor provideComponent() {
    // The checks run in order, so a null executor is reported before settings are even requested.
    RequestExecutor provider = Preconditions.checkNotNull(appComponent.getProvider(), "Cannot return null from a non-@Nullable component method");
    AparaConfig settings = Preconditions.checkNotNull(appComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    return GalleryPresenterFactory.proxyProvideComponent(presenterModule, provider, settings, galleryId);
  }

  private static final class GalleryActivityComponentImplBuilder implements GalleryDetailComponentBuilder {
    private AparaComponents appComponent;

    private GalleryDetailView galleryModule;

    private Integer galleryId;

    private GalleryActivityComponentImplBuilder() {
    }

    @Override
    public GalleryDetailComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AparaComponents.class.getCanonicalName() + " must be set");
      }
      if (galleryModule == null) {
        throw new IllegalStateException(GalleryDetailView.class.getCanonicalName() + " must be set");
      }
      // Only catches an id that was never set; setGalleryIdValue takes an int, so it cannot store
      // null.
      if (galleryId == null) {
        throw new IllegalStateException(Integer.class.getCanonicalName() + " must be set");
      }
      return new GalleryActivityComponentImpl(new GalleryDetailInteractorFactory(), appComponent, galleryModule, galleryId);
    }

    public GalleryActivityComponentImplBuilder setAppComponent(AparaComponents appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public GalleryDetailComponentBuilder appComponent(AparaComponents appComponents) {
      setAppComponent(appComponents);
      return this;
    }

    public GalleryActivityComponentImplBuilder setGalleryModule(GalleryDetailView galleryModule) {
      this.galleryModule = Preconditions.checkNotNull(galleryModule);
      return this;
    }

    @Override
    public GalleryDetailComponentBuilder setView(GalleryDetailView view) {
      setGalleryModule(view);
      return this;
    }

    public GalleryActivityComponentImplBuilder setGalleryIdValue(int galleryId) {
      // The int is autoboxed, so this check always passes; its only effect here is to yield the
      // Integer to store.
      this.galleryId = Preconditions.checkNotNull(galleryId);
      return this;
    }

    @Override
    public GalleryDetailComponentBuilder setGalleryId(int galleryId) {
      setGalleryIdValue(galleryId);
      return this;
    }
  }

  @Override
  public GalleryDetailPresenter get() {
    // The interactor is built before the config store is fetched, so an executor or settings
    // failure surfaces first.
    GalleryDetailInteractor interactor = provideComponent();
    ConfigStore config = Preconditions.checkNotNull(appComponent.getPortalProperty(), "Cannot return null from a non-@Nullable component method");
    return new GalleryDetailPresenter(galleryModule, interactor, config);
  }
}
