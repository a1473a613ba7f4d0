/*
 * Builds SymbolSearchPresenter instances from a SymbolSearchView through a nested builder that
 * requires a config and a view before build. Each get call creates a new presenter from the stored
 * view. The config and permission reach the constructor, but only the view is kept.
 */
package app.symbolsearch.ui;

import com.mirovel.android.apara.config.AparaComponents;
import com.mirovel.android.core.configuration.model.ModulePermission;
import dagger.internal.Preconditions;

public final class PresenterComponent implements PresenterProvider {
  private final SymbolSearchView dependencies;

  private PresenterComponent(AparaComponents config, SymbolSearchView module,
      ModulePermission permission) {

    this.dependencies = module;
  }

  public static PresenterProvider.Builder builder() {
    return new PresenterComponentBuilder();
  }

  @Override
  public SymbolSearchPresenter get(
      ) {
    return new SymbolSearchPresenter(dependencies);
  }

  private static final class PresenterComponentBuilder implements
      PresenterProvider.Builder {
    private AparaComponents config;
    private SymbolSearchView module;
    /**
     * No method in this builder assigns it, so build always passes null.
     */
    private ModulePermission permission;


    @Override
    public PresenterProvider.Builder withView(SymbolSearchView module) {
      this.setModule(module); return this;
    }

    @Override
    public PresenterProvider.Builder appComponent(AparaComponents config) {
      this.setConfig(config); return this;
    }

    public PresenterComponentBuilder setConfig(AparaComponents config) {
      // Rejects null at once, so a null config fails here rather than in build.
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    public PresenterComponentBuilder setModule(SymbolSearchView module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public PresenterProvider build() {
      // Throws if appComponent or withView was not called, before any component is made.
      Preconditions.checkBuilderRequirement(config, AparaComponents.class);
      Preconditions.checkBuilderRequirement(module, SymbolSearchView.class);
      return new PresenterComponent(config, module, permission);
    }
  }
}
