package app.ralrira.graph;

import com.mirovel.android.core.modulesportal.ralrira.model.GraphModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the graph settings model from a GraphModule, which returns the default GraphModel; a
 * null model throws a NullPointerException with the given message instead of reaching the helper.
 */
public final class GraphModelProvider implements Factory<GraphModel> {
  private final GraphModule graphModule;

  public GraphModelProvider(GraphModule graphModule) {
    this.graphModule = graphModule;
  }

  @Override
  public GraphModel get() {
    return provideModel(graphModule);
  }

  public static GraphModel provideModel(GraphModule instance) {
    return Preconditions.checkNotNull(instance.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
