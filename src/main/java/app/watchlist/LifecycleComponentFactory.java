/*
 * Supplies WatchListPresenter instances built from a lifecycle owner, a view, a limited flag and
 * the data property of an AparaComponents config. A nested builder collects all four through
 * interface methods that delegate to null-checking setters, and build refuses to create the
 * component unless each one was set. Every get call makes a new presenter and reads the data
 * property from config at that moment.
 */
package app.watchlist;

import androidx.lifecycle.LifecycleOwner;
import com.mirovel.android.apara.config.AparaComponents;
import dagger.internal.Preconditions;

public final class LifecycleComponentFactory implements WatchListComponent {
  private final LifecycleOwner lifecycleOwner;

  private final WatchListView view;

  private final Boolean flag;

  private final AparaComponents config;

  private LifecycleComponentFactory(AparaComponents config, WatchListView view, Boolean flag,
      LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;

    this.view = view;

    this.flag = flag;

    this.config = config;
  }

  public static WatchListComponentBuilder builder() {
    return new WatchListComponentBuilderImpl();
  }

  @Override
  public WatchListPresenter get() {
    // A null data property throws with this message instead of reaching the presenter, and the
    // check repeats on every call.
    return new WatchListPresenter(lifecycleOwner, view, flag,
        Preconditions.checkNotNull(config.getDataProperty(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private static final class WatchListComponentBuilderImpl implements
      WatchListComponentBuilder {
    private AparaComponents config;
    private WatchListView view;
    /**
     * Boxed so that build can tell an unset flag (null) from false.
     */
    private Boolean flag;
    private LifecycleOwner lifecycleOwner;

    @Override
    public WatchListComponentBuilder setViewable(WatchListView viewable) {
      // Each interface method returns the builder typed as the interface, so callers can chain the
      // four setters in any order before build.
      this.setView(viewable); return this;
    }

    @Override
    public WatchListComponentBuilder appComponent(AparaComponents config) {
      this.setConfig(config); return this;
    }

    @Override
    public WatchListComponentBuilder setLimited(boolean limited) {
      this.setFlag(limited); return this;
    }

    @Override
    public WatchListComponentBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      this.setLifecycle(lifecycleOwner); return this;
    }

    public WatchListComponentBuilderImpl setConfig(AparaComponents config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    public WatchListComponentBuilderImpl setView(WatchListView module) {
      this.view = Preconditions.checkNotNull(module);
      return this;
    }

    public WatchListComponentBuilderImpl setFlag(boolean flag) {
      // The boolean is autoboxed to a non-null Boolean, so either true or false marks the flag as
      // set for build.
      this.flag = Preconditions.checkNotNull(flag);
      return this;
    }

    public WatchListComponentBuilderImpl setLifecycle(LifecycleOwner module) {
      this.lifecycleOwner = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public WatchListComponent build() {
      // Checks run in this order, so when several inputs are missing the error names the config
      // first.
      Preconditions.checkBuilderRequirement(config, AparaComponents.class);
      Preconditions.checkBuilderRequirement(view, WatchListView.class);
      // Fails when setLimited was never called, even though false would otherwise be accepted.
      Preconditions.checkBuilderRequirement(flag, Boolean.class);
      Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner.class);
      return new LifecycleComponentFactory(config, view, flag, lifecycleOwner);
    }
  }
}
