/*
 * Builds GalleryPresenter objects for the gallery list view. get() creates a GalleryListInteractor
 * through GalleryRepositoryFactory, using the app component's RequestExecutor and AparaConfig. It
 * then combines that interactor with the view and the ConfigStore. The builder needs the app
 * component and the view; the interactor factory is always created fresh in build(). Every get()
 * returns a new presenter with a new interactor.
 */
package com.mirovel.android.apara.modules.gallery;

import com.mirovel.android.apara.config.AparaComponents;
import com.mirovel.android.apara.config.RequestExecutor;
import app.config.AparaConfig;
import app.settings.ConfigStore;

import dagger.internal.Preconditions;

public final class GalleryFragmentComponentImpl implements GalleryComponent {
  private final GalleryView fragmentModule;

  /**
   * Always a new GalleryListInteractorFactory from build(); the builder offers no way to supply
   * another.
   */
  private final GalleryListInteractorFactory presenterModule;

  private final AparaComponents appComponent;

  private GalleryFragmentComponentImpl(GalleryListInteractorFactory presenterModuleParam,
      AparaComponents appComponentParam, GalleryView fragmentModuleParam) {

    this.fragmentModule = fragmentModuleParam;
    this.appComponent = appComponentParam;
    this.presenterModule = presenterModuleParam;

  }

  public static Builder builder() {
    return new GalleryFragmentComponentImplBuilder();
  }

  private static final class GalleryFragmentComponentImplBuilder implements Builder {
    private AparaComponents appComponent;

    private GalleryView fragmentModule;

    private GalleryFragmentComponentImplBuilder() {
    }

    @Override
    public GalleryComponent build() {
      // Both inputs are required; a missing app component is reported before a missing view.
      if (appComponent == null) {
        throw new IllegalStateException(AparaComponents.class.getCanonicalName() + " must be set");
      }
      if (fragmentModule == null) {
        throw new IllegalStateException(GalleryView.class.getCanonicalName() + " must be set");
      }
      return new GalleryFragmentComponentImpl(new GalleryListInteractorFactory(), appComponent, fragmentModule);
    }

    public GalleryFragmentComponentImplBuilder setAppComponent(AparaComponents appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder appComponent(AparaComponents appComponents) {
      setAppComponent(appComponents);
      return this;
    }

    public GalleryFragmentComponentImplBuilder setFragmentModule(GalleryView fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    @Override
    public Builder withView(GalleryView galleryView) {
      setFragmentModule(galleryView);
      return this;
    }
  }

  /**
   * Resolves both dependencies now and lets the module create the interactor; a null at any step
   * throws NullPointerException with the given message.
   */
  private GalleryListInteractor provideRepository() {
    RequestExecutor provider = Preconditions.checkNotNull(appComponent.getProvider(), "Cannot return null from a non-@Nullable component method");
    AparaConfig settings = Preconditions.checkNotNull(appComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    return GalleryRepositoryFactory.proxyProvideRepository(presenterModule, provider, settings);
  }

  @Override
  public GalleryPresenter get() {
    // Interactor dependencies are checked before the config store, so their failures are reported
    // first.
    GalleryListInteractor interactor = provideRepository();
    ConfigStore config = Preconditions.checkNotNull(appComponent.getPortalProperty(), "Cannot return null from a non-@Nullable component method");
    return new GalleryPresenter(fragmentModule, interactor, config);
  }
}
