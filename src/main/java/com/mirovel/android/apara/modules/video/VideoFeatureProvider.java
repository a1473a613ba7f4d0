/*
 * Assembles a VideoListPresenter for one video category. The builder takes the app component, the
 * list view and the category id, null-checking each on entry; build requires all three and adds a
 * fresh VideoInteractorFactory. Every get builds a new VideoRepository through
 * VideoPresenterModule from that factory and the app component's request executor and config. It
 * then passes that repository to a new presenter along with the category id, the view and the
 * portal property.
 */
package com.mirovel.android.apara.modules.video;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import com.mirovel.android.apara.config.AparaComponents;

import dagger.internal.Preconditions;

public final class VideoFeatureProvider implements VideoListComponent {
  /**
   * Holds the value passed to setVideoCategoryId; it becomes the presenter's first argument.
   */
  private final String title;
  /**
   * Holds the VideoListView passed to setView.
   */
  private final VideoListView settings;
  private final AparaComponents appComponent;

  private final VideoInteractorFactory dataSource;


  private VideoFeatureProvider(VideoInteractorFactory data, AparaComponents appComponentParam,
      VideoListView settingsParam, String videoCategoryId) {
    dataSource = data;
    appComponent = appComponentParam;
    settings = settingsParam;
    title = videoCategoryId;
  }

  public static VideoListComponent.Builder builder() {
    return new VideoFeatureProviderBuilder();
  }

  /**
   * Runs on every get, so presenters never share a repository. A null provider or settings from
   * the app component throws NullPointerException before the module is called.
   */
  private VideoRepository buildPresenter() {
    return VideoPresenterModule.provideVideoPresenter(dataSource,
        Preconditions.checkNotNull(appComponent.getProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions
        .checkNotNull(appComponent.getSettings(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public VideoListPresenter get() {
    return new VideoListPresenter(this.title, settings, buildPresenter(),
        Preconditions.checkNotNull(appComponent.getPortalProperty(), "Cannot return null from a non-@Nullable component method"));
  }

  private static final class VideoFeatureProviderBuilder implements
      VideoListComponent.Builder {
    private AparaComponents appComponent;

    private VideoListView settings;

    private String title;

    @Override
    public VideoListComponent.Builder appComponent(AparaComponents element) {
      this.setAppComponent(element);
      return this;
    }

    @Override
    public VideoListComponent.Builder setView(VideoListView view) {
      this.setSettings(view);
      return this;
    }

    @Override
    public VideoListComponent.Builder setVideoCategoryId(String id) {
      this.setTitle(id);
      return this;
    }

    public VideoFeatureProviderBuilder setTitle(String title) {
      this.title = checkNotNull(title);
      return this;
    }

    public VideoFeatureProviderBuilder setAppComponent(AparaComponents appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public VideoFeatureProviderBuilder setSettings(VideoListView settings) {
      this.settings = checkNotNull(settings);
      return this;
    }

    @Override
    public VideoListComponent build() {
      checkBuilderRequirement(appComponent, AparaComponents.class);
      checkBuilderRequirement(settings, VideoListView.class);
      // All three values must have been set; a missing one throws IllegalStateException naming its
      // type.
      checkBuilderRequirement(title, String.class);
      // Each build gets its own VideoInteractorFactory, so separately built providers never share
      // one.
      return new VideoFeatureProvider(new VideoInteractorFactory(), appComponent, settings,
          title);
    }
  }
}
