/*
 * Supplies the GraphModule's data callback to the graph component, throwing a NullPointerException
 * with the given message when the module holds no callback, so no helper is built without one.
 */
package app.ralrira.graph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphCallbackProvider implements Factory<GraphDataCallback> {
  private final GraphModule graphModule;

  public GraphCallbackProvider(GraphModule graphModule) {
    this.graphModule = graphModule;
  }

  @Override
  public GraphDataCallback get() {
    return provideCallback(graphModule);
  }

  public static GraphDataCallback provideCallback(GraphModule instance) {
    return Preconditions.checkNotNull(instance.getCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
