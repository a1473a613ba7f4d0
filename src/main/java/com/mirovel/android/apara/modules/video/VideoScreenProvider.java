/*
 * Assembles a VideoDetailPresenter for one video. The builder takes the app component, the detail
 * view and the video id, null-checking each on entry; build requires all three and pairs them with
 * a new InteractorFactory. Each get builds a fresh VideoRepository through VideoPresenterFactory
 * from that factory and the app component's request executor and config. It then passes the video
 * id, the repository, the view and the portal property to a new presenter, in that order.
 */
package com.mirovel.android.apara.modules.video;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import com.mirovel.android.apara.config.AparaComponents;

import dagger.internal.Preconditions;

public final class VideoScreenProvider implements PresenterProvider {
  /**
   * Holds the id passed to setVideoId.
   */
  private final String title;
  private final AparaComponents appComponent;

  private final InteractorFactory videoModule;

  /**
   * Holds the VideoDetailView passed to setView.
   */
  private final VideoDetailView params;


  private VideoScreenProvider(InteractorFactory videoModuleParam,
      AparaComponents appComponentParam,
      VideoDetailView paramsParam, String titleParam) {
    videoModule = videoModuleParam;
    appComponent = appComponentParam;
    params = paramsParam;
    title = titleParam;
  }

  public static PresenterProvider.Builder builder() {
    return new VideoScreenProviderBuilder();
  }

  /**
   * Runs on every get, so each presenter gets its own repository. A null from getProvider or
   * getSettings throws NullPointerException before the factory is asked.
   */
  private VideoRepository buildPresenter() {
    return VideoPresenterFactory.provideVideoPresenter(videoModule,
        Preconditions.checkNotNull(appComponent.getProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions
            .checkNotNull(appComponent.getSettings(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public VideoDetailPresenter get(){
    // Here the repository comes before the view, unlike the list screen's presenter, so keep this
    // order when changing the constructor.
    return new VideoDetailPresenter(this.title, buildPresenter(),
        this.params,
        Preconditions.checkNotNull(appComponent.getPortalProperty(), "Cannot return null from a non-@Nullable component method"));
  }

  private static final class VideoScreenProviderBuilder implements
      PresenterProvider.Builder {
    private AparaComponents appComponent;

    private VideoDetailView params;

    private String title;

    @Override
    public PresenterProvider.Builder appComponent(AparaComponents element) {
      this.setAppComponent(element);
      return this;
    }

    @Override
    public PresenterProvider.Builder setView(VideoDetailView view) {
      this.setParams(view);
      return this;
    }

    @Override
    public PresenterProvider.Builder setVideoId(String id) {
      this.setTitle(id);
      return this;
    }

    public VideoScreenProviderBuilder setTitle(String title) {
      this.title = checkNotNull(title);
      return this;
    }

    public VideoScreenProviderBuilder setAppComponent(AparaComponents appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public VideoScreenProviderBuilder setParams(VideoDetailView params) {
      this.params = checkNotNull(params);
      return this;
    }

    @Override
    public PresenterProvider build() {
      checkBuilderRequirement(appComponent, AparaComponents.class);
      checkBuilderRequirement(params, VideoDetailView.class);
      // A missing app component, view or id throws IllegalStateException naming its type.
      checkBuilderRequirement(title, String.class);
      return new VideoScreenProvider(new InteractorFactory(), appComponent, params,
          title);
    }
  }
}
