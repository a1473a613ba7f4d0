/*
 * Builds TutorialPresenter instances from an application component and a TutorialView. The nested
 * builder collects both values and rejects null at each setter; build fails if either value was
 * never set. The built provider's get creates a new presenter on every call and reads the data
 * property from the app component each time.
 */
package com.mirovel.android.apara.modules.tutorial;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import com.mirovel.android.apara.config.AparaComponents;

import dagger.internal.Preconditions;

public final class TutorialProvider implements TutorialComponent {

  private final AparaComponents appComponent;

  private final TutorialView module;

  private TutorialProvider(AparaComponents appComponent, TutorialView moduleParam1) {
    this.appComponent = appComponent;
    module = moduleParam1;
  }

  public static TutorialComponent.Builder builder() {
    return new TutorialProviderBuilder();
  }

  @Override
  public TutorialPresenter get(){
    // A null from getDataProperty raises NullPointerException with this message and never reaches
    // the presenter.
    return new TutorialPresenter(Preconditions.checkNotNull(appComponent.getDataProperty(), "Cannot return null from a non-@Nullable component method"), module);
  }

  private static final class TutorialProviderBuilder implements TutorialComponent.Builder {

    private AparaComponents appComponent;

    private TutorialView module;

    @Override
    public TutorialComponent.Builder appComponent(AparaComponents component) {
      this.setAppComponent(component);
      // Returns the builder itself, so the calls can be chained.
      return this;
    }

    @Override
    public TutorialComponent.Builder setView(TutorialView moduleParam1) {
      this.setModule(moduleParam1);
      return this;
    }

    public TutorialProviderBuilder setAppComponent(AparaComponents appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public TutorialProviderBuilder setModule(TutorialView module) {
      this.module = checkNotNull(module);
      return this;
    }

    @Override
    public TutorialComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type, so calling
      // build before both appComponent and setView fails here.
      checkBuilderRequirement(appComponent, AparaComponents.class);
      checkBuilderRequirement(module, TutorialView.class);
      return new TutorialProvider(appComponent, module);
    }
  }
}
